package app.jawab.chat.utils

import app.jawab.chat.di.BaseDeepLinkFragment
import app.jawab.chat.model.PostData

// Community helpers that need the post-link helpers or the deep-link fragment base.

/** A count in the compact form of the post screens, e.g. 1234 gives "1K". */
fun Int.formatCount(): String = app.post.links.formatCount(this)

/** Shares the post's link when it has one. */
fun BaseDeepLinkFragment.sharePost(postData: PostData) {
    postData.deep_link?.let { shareContent("${postData.id}", it, "post") }
}
