package app.ui.loading;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

import p0.d.a.m.u.r;
import p0.d.a.q.j.h;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;

public final class GlideRequestListener implements RequestListener {
    public final p0.p.a.g.a.a_2 callback;

    public GlideRequestListener(p0.p.a.g.a.a_2 callback) {
        this.callback = callback;
    }

    /**
     * The callback is not invoked on this path, so callers get no signal from it.
     */
    @Override
    public boolean a(r exception, Object model, h target, boolean firstResource) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        return false;
    }

    /**
     * The callback is invoked unconditionally, so a null callback passed to the constructor makes
     * this fail.
     */
    @Override
    public boolean b(Object resource, Object model, h target, DataSource dataSource, boolean firstResource) {
        Drawable drawable = (Drawable) resource;
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        p0.p.a.g.a.a_2 loadedCallback = this.callback;
        Intrinsics.checkNotNull(loadedCallback);
        loadedCallback.a();
        return false;
    }
}
