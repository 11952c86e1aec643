package app.jawab.chat.repository.hashtag

import androidx.paging.DataSource
import androidx.paging.PagingSource

/**
 * The invalidation listener HashTagViewModel puts on a hashtag paging source: when the source is
 * invalidated it hands on to the screen's callback, once, and takes itself off the source.
 */
class StartSyncLambda(
    private val invalidatedCallback: DataSource.InvalidatedCallback,
    private val pagingSource: PagingSource<*, *>
) : () -> Unit {
    override fun invoke() {
        pagingSource.unregisterInvalidatedCallback(this)
        invalidatedCallback.onInvalidated()
    }
}
