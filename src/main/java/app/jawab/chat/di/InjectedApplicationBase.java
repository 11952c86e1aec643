package app.jawab.chat.di;

import app.jawab.chat.ui.base.JawabApplication;

public abstract class InjectedApplicationBase extends h0.v.b implements q0.a.b.b {
    public final q0.a.a.c.c.c componentManager = new q0.a.a.c.c.c(new q0.a.a.c.c.d_2() {});

    @Override
    public final Object i() {
        return this.componentManager.i();
    }

    @Override
    public void onCreate() {
        ((JawabApplicationInjector) this.i()).injectJawabApplication(
                (JawabApplication) this);
        // Injection runs first, so injected members are already set when super.onCreate runs.
        super.onCreate();
    }
}
