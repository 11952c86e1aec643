package app.jawab.chat.coroutines.post;

import androidx.lifecycle.Observer;

import app.jawab.chat.ui.community.post.PostDetailsFragment;

import app.jawab.chat.util.Result;

/**
 * Only a Success result starts work, by launching PostDetailsObserverCoroutine with that result.
 * Error and Loading change nothing.
 */
public final class ViewStateObserver<T> implements Observer<Result<?>> {
    public final PostDetailsFragment fragment;

    public ViewStateObserver(PostDetailsFragment postDetailsFragment) {
        this.fragment = postDetailsFragment;
    }

    @Override
    public void onChanged(Result<?> result) {
        Result<?> result2 = result;
        if (result2 instanceof Result.Success) {
            g0.a.a.a.y0.m.k1.c.n0(h0.s.o.a(this.fragment), null, null, new PostDetailsObserverCoroutine(this, result2, null), 3, null);
        } else if (!(result2 instanceof Result.Error)) {
            boolean z = result2 instanceof Result.Loading;
        }
    }
}
