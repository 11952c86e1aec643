/*
 * Builds the onboarding pager from a Result of onboarding content. A Success whose list is null or
 * non-empty appends any items to fragment.tutorialItems and sets a BoardingPagerAdapter over that
 * list. It then links the tab layout through TabLayoutMediator and registers the fragment's
 * page-change callback. Loading shows the progress layout, and other non-error results return
 * silently.
 */
package app.boarding.welcome.ui;

import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.jawab.chat.util.Result;
import app.jawab.chat.utils.JawabUtilsKt;
import app.jawab.chat.R;
import app.jawab.chat.network.common.OnBoardingResp;
import app.jawab.chat.network.common.OnBoardingTutorialItem;
import app.jawab.chat.ui.boarding.welcome.BoardingFragment;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import java.util.ArrayList;

public final class BoardingUiObserver implements Observer {
    public final BoardingFragment fragment;

    public BoardingUiObserver(BoardingFragment boardingFragment) {
        this.fragment = boardingFragment;
    }

    @Override
    public void onChanged(Object obj) {
        RelativeLayout relativeLayout;
        Result result = (Result) obj;
        if (result instanceof Result.Success) {
            BoardingFragment fragment = this.fragment;
            OnBoardingResp onBoardingResp = (OnBoardingResp) ((Result.Success) result).data;
            ArrayList<OnBoardingTutorialItem> list = onBoardingResp.getList();
            // A null list still enters this block: nothing is added, and the pager is built from
            // whatever items the fragment already holds. Only an empty list falls through to
            // handleDeepLink.
            if (list == null || !list.isEmpty()) {
                ArrayList<OnBoardingTutorialItem> list2 = onBoardingResp.getList();
                if (list2 != null) {
                    ArrayList<Boolean> arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list2, 10));
                    for (OnBoardingTutorialItem item : list2) {
                        // Items are appended to the fragment's existing list rather than replacing
                        // it, and the adapter reads that same list.
                        arrayList.add(Boolean.valueOf(fragment.tutorialItems.add(item)));
                    }
                }
                FragmentActivity activity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // The fragment itself is passed as the RetryCallback, so the first page can call
                // back into it.
                BoardingPagerAdapter boardingPagerAdapter = new BoardingPagerAdapter(activity, fragment.tutorialItems, fragment);
                ViewPager2 viewPager2 = (ViewPager2) fragment.getCachedView(R.id.viewPager);
                Intrinsics.checkNotNullExpressionValue(viewPager2, "viewPager");
                // The adapter must be set before TabLayoutMediator.attach, which requires the
                // ViewPager2 to already have an adapter.
                viewPager2.setAdapter(boardingPagerAdapter);
                new com.google.android.material.tabs.TabLayoutMediator((TabLayout) fragment.getCachedView(R.id.tabLayout), (ViewPager2) fragment.getCachedView(R.id.viewPager), BoardingTabConfigurator.INSTANCE).attach();
                ((ViewPager2) fragment.getCachedView(R.id.viewPager)).registerOnPageChangeCallback(fragment.pageChangeCallback);
                return;
            }
        } else if (!(result instanceof Result.Error)) {
            // The progress layout is shown only when the cached view lookup finds it, and a null
            // result leaves the screen unchanged.
            if ((result instanceof Result.Loading) && (relativeLayout = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout)) != null) {
                JawabUtilsKt.makeVisible(relativeLayout);
                return;
            }
            return;
        }
        // Reached on an error or an empty tutorial list.
        this.fragment.handleDeepLink();
    }
}
