package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import p0.d.a.b;
import com.bumptech.glide.RequestManager;
import p0.d.a.m.w.g.c;
import p0.d.a.q.f;
import com.bumptech.glide.Priority;

public class ImageLoader implements p0.q.a.d.a {
    @Override
    public void a(Context context, int width, int height, ImageView imageView, Uri fileUri) {
        // Loads the image resized to width by height at HIGH priority.
        b.e(context).k().L(fileUri).a(((f) new f()
                .q(width, height).t(Priority.HIGH)).m()).J(imageView);
    }

    @Override
    public void b(Context context, int width, int height, ImageView imageView, Uri fileUri) {
        // Same sizing and priority as a, but it requests c.class with the i.l option.
        b.e(context).i(c.class).a(i.l).L(fileUri).a(((f) new f()
                .q(width, height).t(Priority.HIGH))
                .m()).J(imageView);
    }

    @Override
    public void c(Context context, int size, Drawable placeholder, ImageView imageView, Uri fileUri) {
        // c and d are identical. Both load a square size-by-size image and show the placeholder.
        b.e(context).j().L(fileUri).a(((f) new f()
                .q(size, size).s(placeholder)).e()).J(imageView);
    }

    @Override
    public void d(Context context, int size, Drawable placeholder, ImageView imageView, Uri fileUri) {
        b.e(context).j().L(fileUri).a(((f) new f()
                .q(size, size).s(placeholder)).e()).J(imageView);
    }
}
