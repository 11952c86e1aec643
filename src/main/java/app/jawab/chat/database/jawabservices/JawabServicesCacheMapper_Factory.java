/*
 * Supplies JawabServicesCacheMapper instances for dependency injection, each built from a Gson
 * taken from the stored provider.
 */
package app.jawab.chat.database.jawabservices;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class JawabServicesCacheMapper_Factory implements Provider<JawabServicesCacheMapper> {
  private final Provider<Gson> gsonProvider;

  public JawabServicesCacheMapper_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public JawabServicesCacheMapper get() {
    // The provider is asked for a Gson on every call, so whether mappers share one depends on that
    // provider's scope.
    return newInstance(gsonProvider.get());
  }

  public static JawabServicesCacheMapper_Factory create(Provider<Gson> gsonProvider) {
    return new JawabServicesCacheMapper_Factory(gsonProvider);
  }

  public static JawabServicesCacheMapper newInstance(Gson gson) {
    return new JawabServicesCacheMapper(gson);
  }
}
