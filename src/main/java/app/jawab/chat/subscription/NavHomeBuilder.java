package app.jawab.chat.subscription;

import app.jawab.chat.R;

import g0.y.c.k;

/**
 * Options for jumping to a chat: fade transitions and a pop back to nav_home through
 * PopUpExclusive.
 */
public final class NavHomeBuilder extends g0.y.c.l implements g0.y.b.l {
    public static final NavHomeBuilder INSTANCE = new NavHomeBuilder();

    public NavHomeBuilder() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        h0.w.r builder = (h0.w.r) obj;
        k.e(builder, "$receiver");
        builder.a(FadeNavOptions.INSTANCE);
        builder.b(R.id.nav_home, PopUpExclusive.INSTANCE);
        builder.b = true;
        return g0.s.a;
    }
}
