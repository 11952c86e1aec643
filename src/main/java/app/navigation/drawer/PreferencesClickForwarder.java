/*
 * Implements a one-argument Kotlin function that PreferenceListAdapter stores as its onItemClick.
 * It unboxes the incoming Number to an int and passes it on as an Integer to the owning
 * PreferencesAdapter's current onItemClick, then returns Unit. An argument that is not a Number
 * fails the cast.
 */
package app.navigation.drawer;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class PreferencesClickForwarder extends Lambda implements kotlin.jvm.functions.Function1 {
    public final PreferencesAdapter adapter;

    public PreferencesClickForwarder(PreferencesAdapter preferencesAdapter) {
        super(1);
        this.adapter = preferencesAdapter;
    }

    @Override
    public Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        this.adapter.onItemClick.invoke(Integer.valueOf(intValue));
        return Unit.INSTANCE;
    }
}
