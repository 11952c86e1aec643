package app.jawab.chat.subscription;

import g0.y.c.k;

/**
 * Sets the popUpTo flag to false; PopUpInclusive is the same with true.
 */
public final class PopUpExclusive extends g0.y.c.l implements g0.y.b.l {
    public static final PopUpExclusive INSTANCE = new PopUpExclusive();

    public PopUpExclusive() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        h0.w.v popUpTo = (h0.w.v) obj;
        k.e(popUpTo, "$receiver");
        popUpTo.a = false;
        return g0.s.a;
    }
}
