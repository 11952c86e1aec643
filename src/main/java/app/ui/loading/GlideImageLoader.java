package app.ui.loading;

import android.content.Context;
import android.widget.ImageView;

import g0.y.c.k;

import p0.d.a.h;
import p0.d.a.i;
import p0.d.a.q.f;

public final class GlideImageLoader implements p0.p.a.g.a {

    public String imageUrl;

    public GlideImageLoader(String url) {
        k.e(url, "url");
        this.imageUrl = url;
    }

    @Override
    public void a(Context context, ImageView imageView, p0.p.a.g.a.a_2 callback) {
    }

    /**
     * The options are merged into requestManager.j_2 before the request is built. The callback
     * goes to GlideRequestListener, which invokes it from b.
     */
    @Override
    public void b(Context context, ImageView imageView, p0.p.a.g.a.a_2 callback) {
        f options = new f();
        k.c(context);
        i requestManager = p0.d.a.b.e(context);
        synchronized (requestManager) {
            synchronized (requestManager) {
                requestManager.j_2 = requestManager.j_2.a(options);
            }
        }
        h request = requestManager.n(this.imageUrl).K(new GlideRequestListener(callback));
        k.c(imageView);
        request.J(imageView);
    }
}
