package app.jawab.chat.di;

/**
 * Groups the interfaces the activity-level component implements, including HomeActivity injection.
 */
public abstract class HomeActivityComponent implements HomeActivityInjector, q0.a.a.c.b.a, q0.a.a.c.c.e.a,
        q0.a.b.a {
}
