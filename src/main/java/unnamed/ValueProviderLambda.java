/*
 * Zero-argument provider whose b method returns the stored target cast to n0_2 for kind 0 or 1.
 */
package unnamed;

import g0.a.a.a.y0.c.n0_2;

public final class ValueProviderLambda extends g0.y.c.l implements g0.y.b.a {
    // Selects which of the merged provider bodies runs
    public final int kind;
    public final Object target;

    public ValueProviderLambda(int i, Object obj) {
        super(0);
        this.kind = i;
        this.target = obj;
    }

    @Override // g0.y.b.a
    public final Object b() {
        int i = this.kind;
        if (i == 0 || i == 1) {
            // A target that is not an n0_2 fails the cast with ClassCastException, while a null
            // target is returned as null.
            return (n0_2) this.target;
        }
        throw null;
    }
}
