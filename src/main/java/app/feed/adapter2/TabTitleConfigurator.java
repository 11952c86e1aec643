/*
 * TabLayoutMediator strategy that labels the tab at each position with the title at the same
 * index. The array needs at least as many entries as there are tabs.
 */
package app.feed.adapter2;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.tabs.TabLayoutMediator;

public final class TabTitleConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final String[] tabTitles;

    public TabTitleConfigurator(String[] tabTitles) {
        this.tabTitles = tabTitles;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        // A position past the array's end throws ArrayIndexOutOfBoundsException, so the titles
        // must cover every page.
        tab.setText(this.tabTitles[i]);
    }
}
