/*
 * Draws the load-state row of a paged list: a progress row while loading and a retry row after an
 * error, and each of the two holders is given the retry callback.
 */
package app.feed.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.paging.LoadState;
import androidx.paging.LoadStateAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.viewholder.LoadStateViewHolder;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentActivity;

public final class RetryFooterAdapter extends LoadStateAdapter {

    public final Function0<?> retry;

    public RetryFooterAdapter(FragmentActivity context, Function0<?> retry) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(retry, "retry");
        this.retry = retry;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, LoadState loadState) {
        LoadStateViewHolder holder2 = (LoadStateViewHolder) holder;
        Intrinsics.checkNotNullParameter(holder2, "holder");
        Intrinsics.checkNotNullParameter(loadState, "loadState");
        if (holder2 instanceof LoadStateViewHolder.ProgressStateViewHolder) {
            // At the end of pagination the progress row is hidden with GONE and the method returns
            // before refreshLoadState; otherwise the row is made visible again, because a recycled
            // row may have been hidden.
            if (loadState.getEndOfPaginationReached()) {
                View itemView = holder2.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
                itemView.setVisibility(View.GONE);
                return;
            }
            View itemView = holder2.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
            itemView.setVisibility(View.VISIBLE);
        } else if (!(holder2 instanceof LoadStateViewHolder.RetryStateViewHolder)) {
            return;
        }
        holder2.refreshLoadState();
    }

    @Override
    public int getStateViewType(LoadState loadState) {
        // Error rows get type 1 and all other states 0, so progress and retry holders are never
        // recycled into each other.
        return loadState instanceof LoadState.Error ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, LoadState loadState) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(loadState, "loadState");
        // LoadStateAdapter by default shows a row only for Loading or Error, so NotLoading is not
        // expected here and throws.
        if (loadState instanceof LoadState.NotLoading) {
            throw new IllegalStateException();
        }
        LoadStateViewHolder retryStateViewHolder;
        if (loadState instanceof LoadState.Loading) {
            retryStateViewHolder = new LoadStateViewHolder.ProgressStateViewHolder(parent, this.retry);
        } else if (loadState instanceof LoadState.Error) {
            retryStateViewHolder = new LoadStateViewHolder.RetryStateViewHolder(parent, this.retry);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return retryStateViewHolder;
    }
}
