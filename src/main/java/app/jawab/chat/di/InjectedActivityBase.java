package app.jawab.chat.di;

import java.util.Objects;

public abstract class InjectedActivityBase extends h0.c.c.j implements q0.a.b.b {
    public final Object componentLock = new Object();
    public volatile q0.a.a.c.c.a componentManager;

    @Override
    public h0.s.g0_2.b getDefaultViewModelProviderFactory() {
        q0.a.a.c.b.c factory = p0.q.a.c.d(this, q0.a.a.c.b.a.class).a();
        Objects.requireNonNull(factory);
        return factory.b(this, getIntent() != null ? getIntent().getExtras() : null, factory.d);
    }

    public boolean injected = false;

    @Override
    public final Object i() {
        // The manager is created lazily, exactly once. The check is repeated under componentLock,
        // and the field is volatile so other threads see a fully built object.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new q0.a.a.c.c.a(this);
                }
            }
        }
        return this.componentManager.i();
    }

    public InjectedActivityBase() {
        // The listener is registered in the constructor so injection runs as soon as the context
        // becomes available.
        addOnContextAvailableListener(new ContextAvailableListener(this));
    }
}
