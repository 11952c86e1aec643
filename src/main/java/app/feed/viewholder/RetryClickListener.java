/*
 * Click listener that runs the zero-argument function given to its constructor on every click.
 */
package app.feed.viewholder;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class RetryClickListener implements View.OnClickListener {
    public final Function0 retry;

    public RetryClickListener(Function0 function0) {
        this.retry = function0;
    }

    @Override
    public final void onClick(View view) {
        this.retry.invoke();
    }
}
