/*
 * On a successful result, launches PostDetailsObserverCoroutine on the fragment's lifecycle scope
 * with this observer and the result. Error and loading results start nothing.
 */
package app.jawab.chat.coroutines.post;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import app.jawab.chat.ui.community.post.PostDetailsFragment;

import app.jawab.chat.util.Result;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ViewStateObserver<T> implements Observer<Result<?>> {
    public final PostDetailsFragment fragment;

    public ViewStateObserver(PostDetailsFragment postDetailsFragment) {
        this.fragment = postDetailsFragment;
    }

    @Override
    public void onChanged(Result<?> result) {
        Result<?> result2 = result;
        if (result2 instanceof Result.Success) {
            // The whole result, not just its data, goes to the coroutine, and a new coroutine
            // starts for every success delivered.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PostDetailsObserverCoroutine(this, result2, null));
        } else if (!(result2 instanceof Result.Error)) {
            boolean z = result2 instanceof Result.Loading;
        }
    }
}
