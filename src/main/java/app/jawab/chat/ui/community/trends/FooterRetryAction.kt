/*
 * Footer retry callback: invoking it calls the given adapter's retry.
 */
package app.jawab.chat.ui.community.trends

import app.feed.adapter.PostAdapter

class FooterRetryAction(private val adapter: PostAdapter) : () -> Unit {
    override fun invoke() {
        adapter.retry()
    }
}
