/*
 * Footer rows for a paged list that show either a spinner or a retry button, both inflated from
 * the same load_state_item layout. The two nested subclasses only decide which branch
 * refreshLoadState takes; each keeps the parent for its context, plus the retry function. The
 * retry variant shows the refresh button and waits for a tap. The progress variant shows a
 * spinning drawable and calls retry at once when refreshLoadState runs.
 */
package app.feed.viewholder;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

public abstract class LoadStateViewHolder extends RecyclerView.ViewHolder {
    public final ViewGroup parent;
    public final Function0<?> retry;

    public LoadStateViewHolder(ViewGroup viewGroup, Function0 retry, DefaultConstructorMarker marker) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.load_state_item, viewGroup, false));
        this.parent = viewGroup;
        this.retry = retry;
    }

    public final CircularProgressDrawable createProgressDrawable() {
        CircularProgressDrawable progressDrawable = new CircularProgressDrawable(this.parent.getContext());
        // Stroke width and centre radius are in pixels, not dp.
        progressDrawable.setStrokeWidth(5.0f);
        progressDrawable.setCenterRadius(35.0f);
        // BlendModeColorFilter exists only from API 29, so older devices use the PorterDuff
        // overload; both tint the spinner with colorAccent using SRC_IN.
        if (Build.VERSION.SDK_INT < 29) {
            progressDrawable.setColorFilter(ContextCompat.getColor(this.parent.getContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        } else {
            BlendModeColorFilter blendModeColorFilter = new BlendModeColorFilter(ContextCompat.getColor(this.parent.getContext(), R.color.colorAccent), BlendMode.SRC_IN);
            progressDrawable.setColorFilter(blendModeColorFilter);
            progressDrawable.invalidateSelf();
        }
        // Starts the spin animation before the drawable is set on the image view.
        progressDrawable.start();
        AppCompatImageView appCompatImageView = (AppCompatImageView) this.itemView.findViewById(R.id.buffering_progress);
        if (appCompatImageView != null) {
            appCompatImageView.setImageDrawable(progressDrawable);
        }
        return progressDrawable;
    }

    public final void refreshLoadState() {
        if (this instanceof RetryStateViewHolder) {
            AppCompatImageView appCompatImageView = (AppCompatImageView) this.itemView.findViewById(R.id.refreshBtn);
            if (appCompatImageView != null) {
                appCompatImageView.setVisibility(View.VISIBLE);
                // A tap runs retry once and hides the button, so it cannot be tapped again until
                // refreshLoadState shows it again.
                appCompatImageView.setOnClickListener(view -> {
                    this.retry.invoke();
                    appCompatImageView.setVisibility(View.GONE);
                });
                return;
            }
            return;
        }
        boolean isProgressState = this instanceof ProgressStateViewHolder;
        // The spinner is built for every holder that is not the retry variant; its return value is
        // not needed here.
        createProgressDrawable();
        if (isProgressState) {
            // The progress row starts the load itself as soon as it is refreshed.
            this.retry.invoke();
        }
        AppCompatImageView appCompatImageView2 = (AppCompatImageView) this.itemView.findViewById(R.id.refreshBtn);
        if (appCompatImageView2 != null) {
            appCompatImageView2.setVisibility(View.GONE);
        }
    }

    public static final class ProgressStateViewHolder extends LoadStateViewHolder {
        public ProgressStateViewHolder(ViewGroup viewGroup, Function0<?> retry) {
            super(viewGroup, retry, null);
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            Intrinsics.checkNotNullParameter(retry, "retry");
        }
    }

    public static final class RetryStateViewHolder extends LoadStateViewHolder {
        public RetryStateViewHolder(ViewGroup viewGroup, Function0<?> retry) {
            super(viewGroup, retry, null);
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            Intrinsics.checkNotNullParameter(retry, "retry");
        }
    }
}
