/*
 * Retries failed loads of the paged post list for its footer.
 */
package app.jawab.chat.ui.community.account

import app.feed.adapter.PostAdapter

class FooterRetryAction(private val adapter: PostAdapter) : () -> Unit {
    override fun invoke() {
        adapter.retry()
    }
}
