/*
 * Supplies PostMapper objects to javax.inject users. get() constructs a fresh mapper on each call,
 * and create() returns one shared factory kept in a holder class that loads on first use.
 */
package app.jawab.chat.database.trends;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class PostMapper_Factory implements Provider<PostMapper> {
    @Override
    public PostMapper get() {
        return newInstance();
    }

    public static PostMapper_Factory create() {
        return PostMapper_Factory.InstanceHolder.INSTANCE;
    }

    public static PostMapper newInstance() {
        return new PostMapper();
    }

    public static final class InstanceHolder {
        private static final PostMapper_Factory INSTANCE = new PostMapper_Factory();

        private InstanceHolder() {
        }
    }
}
