/*
 * Runs after HashTagLoadingObserver gets a Success: HashTagPagingContinuation is invoked in a
 * coroutine, casts the result and hands it to subscribeHashTagPaging. That function first hides
 * the loading and error views and shows the app bar. It then collects the paging flow, creating
 * the fragment's adapter if there is none, stopping the swipe refresh and submitting each page.
 * The fragment is reached through the observer's `this$0`.
 */
package app.jawab.chat.observers

import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagingData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.jawab.chat.HashTagFragment
import app.jawab.chat.R
import app.jawab.chat.util.Result
import app.jawab.chat.ui.community.trends.helpers.ListItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.jawab.chat.utils.makeGone
import app.jawab.chat.utils.makeInvisible
import app.jawab.chat.utils.makeVisible
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

/**
 * The caller must pass a Result.Success, or the cast throws ClassCastException; collect suspends
 * until the flow completes or the coroutine is cancelled.
 */
private suspend fun subscribeHashTagPaging(hpo: HashTagLoadingObserver<*>, result: Result<Flow<PagingData<ListItem>>>) {
    val v = hpo.hashTagFragment.view
    // Leave the loading and error states and show the content header
    val loadingLayout: RelativeLayout? = v?.findViewById(R.id.pb_loading_layout)
    loadingLayout?.makeInvisible()
    val errorLayout: ConstraintLayout? = v?.findViewById(R.id.error_layout)
    errorLayout?.makeGone()
    val appBarLayout: AppBarLayout? = v?.findViewById(R.id.appBarLayout)
    appBarLayout?.makeVisible()
    (result as Result.Success).data.collect { value ->
        if (hpo.hashTagFragment.pagingAdapter == null) {
            hpo.hashTagFragment.setupAdapter()
        }
        // Runs on every emitted page: it clears any refresh spinner and re-enables
        // pull-to-refresh, looking the view up each time and skipping the step when the view is
        // null.
        hpo.hashTagFragment.view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = false
        hpo.hashTagFragment.view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isEnabled = true
        hpo.hashTagFragment.pagingAdapter?.submitData(value)
    }
}

private val HashTagLoadingObserver<*>.hashTagFragment get() = `this$0`

/** The coroutine that HashTagLoadingObserver launches on the fragment's lifecycle scope on Success. */
@Suppress("UNCHECKED_CAST")
class HashTagPagingContinuation(
    private val hpo: HashTagLoadingObserver<*>, private val result: Result<*>, completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        subscribeHashTagPaging(hpo, result as Result<Flow<PagingData<ListItem>>>)
}
