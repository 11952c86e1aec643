/*
 * Supplies the pages of a ViewPager2 of tabs. The page count is the length of the tabs array.
 * Position 3 builds a FollowerListFragment, and every other position builds a UserListingFragment
 * whose listing type comes from getUserListingType. Every page gets the account id string passed
 * to the constructor.
 */
package app.following.listing;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

// Pages of the following screen: positions 0-2 are user listings, position 3 the hashtag listing.
public final class FollowingPagerAdapter extends FragmentStateAdapter {
    public final String accountId;
    public final String[] tabs;

    public FollowingPagerAdapter(Fragment fragment, String[] tabs, String str) {
        super(fragment);
        this.tabs = tabs;
        this.accountId = str;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public Fragment createFragment(int position) {
        // Only position 3 is special. Any other position becomes a UserListingFragment, including
        // positions past 3 when tabs has more than four entries, and for those getUserListingType
        // gives -1.
        if (position != 3) {
            Log.d("FOLLOWING_TYPE", "getUserListingType = " + getUserListingType(position));
            Log.d("FOLLOWING_TYPE", "userAccountID = " + this.accountId);
            return new UserListingFragment(getUserListingType(position), this.accountId);
        }
        return new FollowerListFragment(this.accountId);
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public int getItemCount() {
        return this.tabs.length;
    }

    /**
     * Returns the position itself for 0 through 3, so 2 gives 2, and returns -1 for any other
     * value.
     */
    public final int getUserListingType(int position) {
        int i = 0;
        if (position != 0) {
            int i2 = 1;
            if (position != 1) {
                i2 = 2;
                if (position != 2) {
                    i2 = 3;
                    if (position != 3) {
                        return -1;
                    }
                }
            }
            return i2;
        }
        return i;
    }
}
