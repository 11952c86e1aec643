/*
 * Routes a tapped auto-link in the chat screen to the shared post-link handler, passing the chat
 * fragment, the link mode, the link text and the host activity's root layout.
 */
package app.chat.adapter

import android.widget.LinearLayout
import app.jawab.chat.R
import app.jawab.chat.ui.base.HomeActivity
import app.jawab.chat.ui.chat.ChatFragment
import app.post.links.PostLinkHandler
import app.text.link.LinkMode

class ChatAutoLinkHandler(private val fragment: ChatFragment): (LinkMode, String) -> Unit {
    override fun invoke(autoLinkMode: LinkMode, link: String) {
        val homeActivity = fragment.requireActivity() as HomeActivity
        val root = homeActivity.findViewById<LinearLayout>(R.id.root)
        PostLinkHandler.handlePostLinkClick(
            fragment,
            autoLinkMode,
            link,
            root
        )
    }
}
