/*
 * Tab configuration callback that TabLayoutMediator calls once per position to set each tab's
 * text. It reads the mutual follower count and the account from the owning UserListingPageFragment
 * at call time, so the titles reflect whatever those fields hold when the tabs are configured. A
 * null count or account gives 0. Tab names come from UserListingPageFragment.getTabs, indexed by
 * position.
 */
package app.following.listing;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.jawab.chat.model.Account;
import app.jawab.chat.ui.community.following.UserListingPageFragment;
import app.post.links.PostLinkHandler;

// Tab titles: the formatted count (mutual, followers, following) before the tab
// name; the hashtag tab shows its name only.
public final class TabTitleFormatter implements TabLayoutMediator.TabConfigurationStrategy {
    public final UserListingPageFragment this$0;

    public TabTitleFormatter(UserListingPageFragment userListingPageFragment) {
        this.this$0 = userListingPageFragment;
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        String str;
        // For position 0, a count of 5 and a tab name N give formatCount(5), then a space, then N.
        // A null count is treated as 0.
        if (i == 0) {
            StringBuilder sb = new StringBuilder();
            Integer num = this.this$0.mutualFollowerCount;
            sb.append(PostLinkHandler.formatCount(num != null ? num.intValue() : 0));
            sb.append(' ');
            sb.append(UserListingPageFragment.getTabs(this.this$0)[i]);
            str = sb.toString();
        } else if (i == 1) {
            StringBuilder sb2 = new StringBuilder();
            // A null account and a null followers count both fall back to 0.
            int followersCount = 0;
            Account account = this.this$0.account;
            if (account != null) {
                Integer followers = account.getFollowers_count();
                if (followers != null) {
                    followersCount = followers;
                }
            }
            sb2.append(PostLinkHandler.formatCount(followersCount));
            sb2.append(' ');
            sb2.append(UserListingPageFragment.getTabs(this.this$0)[i]);
            str = sb2.toString();
        } else if (i != 2) {
            // Position 3 shows the bare tab name with no count, and any position other than 0 to 3
            // gets an empty title. Position 2 is handled in the else branch below.
            str = i != 3 ? "" : String.valueOf(UserListingPageFragment.getTabs(this.this$0)[i]);
        } else {
            StringBuilder sb3 = new StringBuilder();
            // Same fallback as for followers: a null account or a null following count gives 0.
            int followingCount = 0;
            Account account2 = this.this$0.account;
            if (account2 != null) {
                Integer following = account2.getFollowing_count();
                if (following != null) {
                    followingCount = following;
                }
            }
            sb3.append(PostLinkHandler.formatCount(followingCount));
            sb3.append(' ');
            sb3.append(UserListingPageFragment.getTabs(this.this$0)[i]);
            str = sb3.toString();
        }
        // Every branch assigns str, so each configured tab gets some text, possibly empty.
        tab.setText(str);
    }
}
