package app.jawab.chat.subscription;

import g0.y.c.k;

/**
 * Sets the popUpTo flag to true; PopUpExclusive is the same with false.
 */
public final class PopUpInclusive extends g0.y.c.l implements g0.y.b.l {
    public static final PopUpInclusive INSTANCE = new PopUpInclusive();

    public PopUpInclusive() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        h0.w.v popUpTo = (h0.w.v) obj;
        k.e(popUpTo, "$receiver");
        popUpTo.a = true;
        return g0.s.a;
    }
}
