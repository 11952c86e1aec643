/*
 * Retries failed loads of the paged post list for its header.
 */
package app.jawab.chat.ui.community.account

import app.feed.adapter.PostAdapter

class HeaderRetryAction(private val adapter: PostAdapter) : () -> Unit {
    override fun invoke() {
        adapter.retry()
    }
}
