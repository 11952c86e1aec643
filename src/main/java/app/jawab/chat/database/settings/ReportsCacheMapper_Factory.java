/*
 * Supplies ReportsCacheMapper objects to javax.inject users. get() builds a new mapper with the
 * no-argument constructor on each call, while create() returns one shared factory held in a lazily
 * loaded holder class.
 */
package app.jawab.chat.database.settings;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReportsCacheMapper_Factory implements Provider<ReportsCacheMapper> {
  @Override
  public ReportsCacheMapper get() {
    return newInstance();
  }

  public static ReportsCacheMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReportsCacheMapper newInstance() {
    return new ReportsCacheMapper();
  }

  public static final class InstanceHolder {
    private static final ReportsCacheMapper_Factory INSTANCE = new ReportsCacheMapper_Factory();

    private InstanceHolder() {
    }
  }
}
