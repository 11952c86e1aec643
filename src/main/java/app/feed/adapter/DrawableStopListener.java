package app.feed.adapter;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public final class DrawableStopListener implements RequestListener {

    public final CircularProgressDrawable drawable;

    public DrawableStopListener(CircularProgressDrawable progressDrawable) {
        this.drawable = progressDrawable;
    }

    /**
     * On failure the progress drawable is stopped. False is returned here just as on success.
     */
    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        this.drawable.stop();
        return false;
    }

    // Stops the progress animation once the image is ready.
    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
            boolean isFirstResource) {
        this.drawable.stop();
        return false;
    }
}
