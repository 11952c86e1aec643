/*
 * Feeds onboarding tutorial items to a ViewPager2, building one BoardingPageFragment per item. The
 * page count is read from the list it was given on every call, and that list is stored as passed,
 * not copied here.
 */
package app.boarding.welcome.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.interests.callback.RetryCallback;
import app.jawab.chat.network.common.OnBoardingTutorialItem;
import app.jawab.chat.ui.boarding.welcome.BoardingPageFragment;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public final class BoardingPagerAdapter extends FragmentStateAdapter {
    public final RetryCallback callback;
    public final List<OnBoardingTutorialItem> pages;

    public BoardingPagerAdapter(FragmentActivity activity, List<OnBoardingTutorialItem> list, RetryCallback retryCallback) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(retryCallback, "callback");
        this.pages = list;
        this.callback = retryCallback;
    }

    @Override
    public Fragment createFragment(int i) {
        // Only the first page gets the retry callback. For example, position 0 receives it, while
        // positions 1 and 2 receive null.
        return new BoardingPageFragment(this.pages.get(i), i == 0 ? this.callback : null);
    }

    @Override
    public int getItemCount() {
        return this.pages.size();
    }
}
