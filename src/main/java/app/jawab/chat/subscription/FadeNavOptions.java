/*
 * Singleton one-argument function that writes the platform fade-in and fade-out animation
 * resources into the two fields of its argument and returns a shared value.
 */
package app.jawab.chat.subscription;

import g0.y.c.k;

public final class FadeNavOptions extends g0.y.c.l implements g0.y.b.l {
    public static final FadeNavOptions INSTANCE = new FadeNavOptions();

    public FadeNavOptions() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        h0.w.b anim = (h0.w.b) obj;
        k.e(anim, "$receiver");
        anim.a = android.R.anim.fade_in;
        anim.b = android.R.anim.fade_out;
        return g0.s.a;
    }
}
