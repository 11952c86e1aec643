/*
 * Handles a failed task on the splash screen: any exception sends the SplashFragment on via
 * navigateTo with the shared NavigateEvent instance, and the task is not retried.
 */
package app.boarding.deeplink;

import app.analytics.events.AnalyticsEvent;
import app.jawab.chat.ui.boarding.SplashFragment;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

public final class DynamicLinkFailureListener implements OnFailureListener {
    public final SplashFragment fragment;

    public DynamicLinkFailureListener(SplashFragment splashFragment) {
        this.fragment = splashFragment;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception e) {
        // A null exception throws before any navigation happens.
        Intrinsics.checkNotNullParameter(e, "e");
        this.fragment.navigateTo(AnalyticsEvent.NavigateEvent.instance);
    }
}
