/*
 * ViewPager2 adapter that creates one page per tab title. Each page is a new SearchResultFragment
 * built from its position. Positions 0 to 3 pass through unchanged, and any higher position passes
 * -1.
 */
package app.feed.adapter2;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentActivity;

public final class SearchTabsAdapter extends FragmentStateAdapter {
    public final String[] tabs;

    public SearchTabsAdapter(FragmentActivity fragment, String[] tabs) {
        super(fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(tabs, "tabs");
        this.tabs = tabs;
    }

    @Override
    public int getItemCount() {
        return this.tabs.length;
    }

    @Override
    public Fragment createFragment(int i) {
        // The nested conditional maps 0, 1, 2 and 3 to themselves and everything else to -1. For
        // example, a fifth title at position 4 produces SearchResultFragment(-1).
        return new SearchResultFragment(i != 0 ? i != 1 ? i != 2 ? i != 3 ? -1 : 3 : 2 : 1 : 0);
    }
}
