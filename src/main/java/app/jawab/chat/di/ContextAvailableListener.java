/*
 * Injects the owning activity once, through its generated component, when a context becomes
 * available. The injected flag stops later callbacks from injecting again.
 */
package app.jawab.chat.di;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.jawab.chat.ui.base.HomeActivity;

public class ContextAvailableListener implements OnContextAvailableListener {
    public final InjectedActivityBase activity;

    public ContextAvailableListener(InjectedActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        InjectedActivityBase activity = this.activity;
        if (!activity.injected) {
            // The flag is set before the cast and inject call, so a subclass that is not a
            // HomeActivity throws once and is never retried.
            activity.injected = true;
            ((HomeActivityInjector) activity.generatedComponent())
                    .injectHomeActivity((HomeActivity) activity);
        }
    }
}
