/*
 * Callback object that stops the animatable given at construction once b is called, and leaves it
 * running when a is called. Both a and b return false.
 */
package app.chat.adapter;

import android.graphics.drawable.Drawable;

public final class PostImageStopRequestListener implements p0.d.a.q.e {
    public final /* synthetic */ h0.b0.a.d_2 animatable;

    public PostImageStopRequestListener(h0.b0.a.d_2 progressDrawable) {
        this.animatable = progressDrawable;
    }

    @Override
    public boolean a(p0.d.a.m.u.r e, Object obj, p0.d.a.q.j.h target, boolean z) {
        return false;
    }

    @Override
    public boolean b(Object obj, Object obj2, p0.d.a.q.j.h target, p0.d.a.m.a dataSource, boolean z) {
        Drawable drawable = (Drawable) obj;
        this.animatable.stop();
        return false;
    }
}
