/*
 * Builds AppPreferences for javax.inject users. The factory holds three providers, one for a
 * Context and two for SharedPreferences. Each get() draws one value from each provider and passes
 * them, in that order, to a new AppPreferences.
 */
package app.jawab.chat.database.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppPreferences_Factory implements Provider<AppPreferences> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<SharedPreferences> pPrefsProvider;

  public AppPreferences_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferences> prefsProvider, Provider<SharedPreferences> pPrefsProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
    this.pPrefsProvider = pPrefsProvider;
  }

  @Override
  public AppPreferences get() {
    // Both SharedPreferences arguments have the same type, so only their position separates prefs
    // from pPrefs. Swapping the providers in create() would still compile but would put each store
    // in the wrong slot.
    return newInstance(contextProvider.get(), prefsProvider.get(), pPrefsProvider.get());
  }

  public static AppPreferences_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> prefsProvider, Provider<SharedPreferences> pPrefsProvider) {
    return new AppPreferences_Factory(contextProvider, prefsProvider, pPrefsProvider);
  }

  public static AppPreferences newInstance(Context context, SharedPreferences prefs,
      SharedPreferences pPrefs) {
    return new AppPreferences(context, prefs, pPrefs);
  }
}
