/*
 * Watches category results for PlusFragment. On success, it makes the fragment's recyclerView a
 * four-column grid backed by a new CategoryAdapter, whose taps go to a CategoryClickHandler. A
 * null or unsuccessful result leaves the list as it was.
 */
package app.jawab.chat.ui.plus.injection;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;
import app.jawab.chat.ui.coroutines.Event;
import app.jawab.chat.ui.plus.PlusFragment;
import app.jawab.chat.util.Result;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import java.util.ArrayList;

public final class PlusCategoriesObserver implements Observer {
    public final PlusFragment fragment;

    public PlusCategoriesObserver(PlusFragment plusFragment) {
        this.fragment = plusFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object value) {
        // The value must be an Event wrapping a Result; anything else fails this cast.
        Result stateEventResult = (Result) ((Event) value).content;
        if (stateEventResult != null && (stateEventResult instanceof Result.Success)) {
            PlusFragment plusFragment = this.fragment;
            // The success data is passed to the adapter by reference.
            ArrayList data = (ArrayList) ((Result.Success) stateEventResult).data;
            // Four columns match the quarter-width cells that CategoryAdapter sizes.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(plusFragment.requireActivity(), 4);
            RecyclerView recyclerView = (RecyclerView) plusFragment.requireView().findViewById(R.id.recyclerView);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(gridLayoutManager);
            }
            RecyclerView recyclerView2 = (RecyclerView) plusFragment.requireView().findViewById(R.id.recyclerView);
            if (recyclerView2 != null) {
                FragmentActivity requireActivity = plusFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                // Each success replaces the previous adapter and click handler with new ones.
                recyclerView2.setAdapter(new CategoryAdapter(requireActivity, data, new CategoryClickHandler(plusFragment)));
            }
        }
    }
}
