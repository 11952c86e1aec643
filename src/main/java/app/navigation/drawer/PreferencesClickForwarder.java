package app.navigation.drawer;

import g0.s;
import g0.y.c.l;

/**
 * Passes a clicked index on to the adapter's onItemClick, reading it at call time.
 */
public final class PreferencesClickForwarder extends l implements g0.y.b.l {
    public final PreferencesAdapter adapter;

    public PreferencesClickForwarder(PreferencesAdapter preferencesAdapter) {
        super(1);
        this.adapter = preferencesAdapter;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a Number, or the cast fails.
        int intValue = ((Number) obj).intValue();
        this.adapter.onItemClick.invoke(Integer.valueOf(intValue));
        return s.a;
    }
}
