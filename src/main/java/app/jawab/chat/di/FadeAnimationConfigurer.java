/*
 * Stateless one-argument function: it casts its argument to h0.w.b, stores the platform fade_in
 * and fade_out animation ids in its fields a and b, and returns g0.s.a.
 */
package app.jawab.chat.di;

public final class FadeAnimationConfigurer extends g0.y.c.l implements g0.y.b.l {
    public static final FadeAnimationConfigurer INSTANCE = new FadeAnimationConfigurer();

    public FadeAnimationConfigurer() {
        super(1);
    }

    @Override
    public Object invoke(Object receiver) {
        h0.w.b builder = (h0.w.b) receiver;
        g0.y.c.k.e(builder, "$receiver");
        builder.a = android.R.anim.fade_in;
        builder.b = android.R.anim.fade_out;
        return g0.s.a;
    }
}
