package app.ui.loading;

import android.graphics.drawable.Drawable;

import g0.y.c.k;

import p0.d.a.m.u.r;
import p0.d.a.q.j.h;

public final class GlideRequestListener implements p0.d.a.q.e {
    public final p0.p.a.g.a.a_2 callback;

    public GlideRequestListener(p0.p.a.g.a.a_2 callback) {
        this.callback = callback;
    }

    /**
     * The callback is not invoked on this path, so callers get no signal from it.
     */
    @Override
    public boolean a(r exception, Object model, h target, boolean firstResource) {
        k.e(model, "model");
        k.e(target, "target");
        return false;
    }

    /**
     * The callback is invoked unconditionally, so a null callback passed to the constructor makes
     * this fail.
     */
    @Override
    public boolean b(Object resource, Object model, h target, p0.d.a.m.a dataSource, boolean firstResource) {
        Drawable drawable = (Drawable) resource;
        k.e(model, "model");
        k.e(target, "target");
        k.e(dataSource, "dataSource");
        p0.p.a.g.a.a_2 loadedCallback = this.callback;
        k.c(loadedCallback);
        loadedCallback.a();
        return false;
    }
}
