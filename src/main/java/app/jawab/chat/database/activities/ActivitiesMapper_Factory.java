/*
 * Supplies ActivitiesMapper objects for dependency injection: create() returns one shared factory
 * that InstanceHolder builds lazily, while get() and newInstance() each build a new mapper with no
 * arguments.
 */
package app.jawab.chat.database.activities;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ActivitiesMapper_Factory implements Provider<ActivitiesMapper> {
  @Override
  public ActivitiesMapper get() {
    return newInstance();
  }

  public static ActivitiesMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ActivitiesMapper newInstance() {
    return new ActivitiesMapper();
  }

  public static final class InstanceHolder {
    private static final ActivitiesMapper_Factory INSTANCE = new ActivitiesMapper_Factory();

    private InstanceHolder() {
    }
  }
}
