package app.ui.loading;

import android.content.Context;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import p0.d.a.q.f;
import com.bumptech.glide.Glide;

public final class GlideImageLoader implements p0.p.a.g.a {

    public String imageUrl;

    public GlideImageLoader(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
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
        Intrinsics.checkNotNull(context);
        RequestManager requestManager = Glide.with(context);
        synchronized (requestManager) {
            synchronized (requestManager) {
                requestManager.j_2 = requestManager.j_2.a(options);
            }
        }
        RequestBuilder request = requestManager.n(this.imageUrl).K(new GlideRequestListener(callback));
        Intrinsics.checkNotNull(imageView);
        request.J(imageView);
    }
}
