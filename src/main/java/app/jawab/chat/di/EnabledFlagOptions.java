/*
 * Stateless one-argument function that casts its argument to h0.w.v, sets that object's a field to
 * true and returns g0.s.a.
 */
package app.jawab.chat.di;

public final class EnabledFlagOptions extends g0.y.c.l implements g0.y.b.l {
    public static final EnabledFlagOptions INSTANCE = new EnabledFlagOptions();

    public EnabledFlagOptions() {
        super(1);
    }

    @Override
    public Object invoke(Object receiver) {
        h0.w.v popUpTo = (h0.w.v) receiver;
        g0.y.c.k.e(popUpTo, "$receiver");
        popUpTo.a = true;
        return g0.s.a;
    }
}
