/*
 * Observes the result of loading interest categories and drives the loader and the category list.
 * Success hides the loader and sets up a one-column list. It then builds an
 * InterestsCategoryAdapter, stores it on the fragment and attaches it to the list. Error hides the
 * loader. Loading shows it. Any other result does nothing.
 */
package app.interests.ui;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;
import app.jawab.chat.network.community.FollowCategoryList;
import app.jawab.chat.network.community.InterestsResp;
import app.jawab.chat.ui.boarding.interests.InterestsFragment;
import app.jawab.chat.util.Result;
import app.jawab.chat.utils.JawabUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import java.util.ArrayList;

public final class CategoriesObserver implements Observer {
    public final InterestsFragment fragment;

    public CategoriesObserver(InterestsFragment interestsFragment) {
        this.fragment = interestsFragment;
    }

    // Shows the loaded categories, or the loading indicator while they load
    @Override
    public void onChanged(Object result) {
        Result result2 = (Result) result;
        if (result2 instanceof Result.Success) {
            // The cached view lookup can return null, so the loader is only hidden when it exists.
            RelativeLayout pb_loading_layout = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);

            if (pb_loading_layout != null) {
                JawabUtilsKt.makeGone(pb_loading_layout);
            }
            ArrayList followCategories = new ArrayList();

            InterestsResp response = (InterestsResp) ((Result.Success) result2).data;

            ArrayList<FollowCategoryList> followCategoryList = response.getFollowCategoryList();

            if (followCategoryList != null) {


                int n = kotlin.collections.CollectionsKt.collectionSizeOrDefault(followCategoryList, 10);

                ArrayList results = new ArrayList(n);

                for (FollowCategoryList category : followCategoryList) {
                    results.add(followCategories.add(category));
                }
            }


            RecyclerView recyclerView = (RecyclerView) this.fragment.getCachedView(R.id.interestsRecyclerView);


            // Fails immediately if the recycler view is not found, instead of failing later on
            // setLayoutManager.
            Intrinsics.checkNotNullExpressionValue(recyclerView, "interestsRecyclerView");

            FragmentActivity host = this.fragment.requireActivity();

            // A span count of 1 gives a single vertical column with one row per category.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(host, 1);

            recyclerView.setLayoutManager(gridLayoutManager);

            InterestsFragment interestsFragment = this.fragment;


            FragmentActivity requireActivity = interestsFragment.requireActivity();

            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");

            InterestsResp response2 = (InterestsResp) ((Result.Success) result2).data;

            // The list is read again from the response for the adapter.
            followCategoryList = response2.getFollowCategoryList();

            // A null list becomes empty because the adapter constructor iterates it; the screen
            // then shows no rows.
            if (followCategoryList == null) {
                followCategoryList = new ArrayList<>();
            }

            // The adapter is kept on the fragment, which also serves as the listener for tag
            // events from every chip.
            interestsFragment.adapter = new InterestsCategoryAdapter(requireActivity, followCategoryList, this.fragment);

            // Looked up again before attaching the new adapter.
            recyclerView = (RecyclerView) this.fragment.getCachedView(R.id.interestsRecyclerView);

            Intrinsics.checkNotNullExpressionValue(recyclerView, "interestsRecyclerView");
            recyclerView.setAdapter(this.fragment.adapter);
        } else if (result2 instanceof Result.Error) {
            // A failed load hides the loader so it does not stay on screen.
            RelativeLayout pb_loading_layout = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
            if (pb_loading_layout != null) {
                JawabUtilsKt.makeGone(pb_loading_layout);
            }
        } else {
            RelativeLayout pb_loading_layout;
            // Only a Loading result with a present loader view reaches makeVisible; any other
            // result type, or a missing view, returns here.
            if (!(result2 instanceof Result.Loading) || (pb_loading_layout = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout)) == null) {
                return;
            }
            JawabUtilsKt.makeVisible(pb_loading_layout);

        }
    }
}
