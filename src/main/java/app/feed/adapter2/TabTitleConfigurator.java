package app.feed.adapter2;

import com.google.android.material.tabs.TabLayout;

import g0.y.c.w;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sets each tab's text from the String array held in tabTitles.
 */
public final class TabTitleConfigurator implements p0.k.b.f.c0.e.b {
    public final w tabTitles;

    public TabTitleConfigurator(w tabTitles) {
        this.tabTitles = tabTitles;
    }

    @Override // p0.k.b.f.c0.e.b
    public final void a(TabLayout.g tab, int i) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        // i must be a valid index into that array.
        tab.b(((String[]) this.tabTitles.a)[i]);
    }
}
