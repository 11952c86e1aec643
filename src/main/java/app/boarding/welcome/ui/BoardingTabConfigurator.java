/*
 * Provides the tab-configuration strategy that BoardingUiObserver hands to TabLayoutMediator; one
 * shared instance is used, and it only null-checks the tab and sets nothing on it.
 */
package app.boarding.welcome.ui;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;

public final class BoardingTabConfigurator implements com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {
    public static final BoardingTabConfigurator INSTANCE = new BoardingTabConfigurator();

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        Intrinsics.checkNotNullParameter(tab, "<anonymous parameter 0>");
    }
}
