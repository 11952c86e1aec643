package app.boarding.welcome.ui;

import com.google.android.material.tabs.TabLayout;

import g0.y.c.k;

/**
 * Tabs keep their default look; neither the tab nor the position is used.
 */
public final class BoardingTabConfigurator implements p0.k.b.f.c0.e.b {
    public static final BoardingTabConfigurator INSTANCE = new BoardingTabConfigurator();

    @Override
    public final void a(TabLayout.Tab tab, int i) {
        k.e(tab, "<anonymous parameter 0>");
    }
}
