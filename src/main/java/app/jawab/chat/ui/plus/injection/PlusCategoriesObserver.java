package app.jawab.chat.ui.plus.injection;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;
import app.jawab.chat.ui.coroutines.Event;
import app.jawab.chat.ui.plus.PlusFragment;
import app.jawab.chat.util.Result;

import g0.y.c.k;

import h0.o.c.m;
import h0.s.w;

import java.util.ArrayList;

public final class PlusCategoriesObserver<T> implements w {
    public final PlusFragment fragment;

    public PlusCategoriesObserver(PlusFragment plusFragment) {
        this.fragment = plusFragment;
    }

    @Override // h0.s.w
    public void a(Object value) {
        Result stateEventResult = (Result) ((Event) value).content;
        if (stateEventResult != null && (stateEventResult instanceof Result.Success)) {
            PlusFragment plusFragment = this.fragment;
            ArrayList data = (ArrayList) ((Result.Success) stateEventResult).data;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(plusFragment.requireActivity(), 4);
            RecyclerView recyclerView = (RecyclerView) plusFragment._$_findCachedViewById(R.id.recyclerView);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(gridLayoutManager);
            }
            RecyclerView recyclerView2 = (RecyclerView) plusFragment._$_findCachedViewById(R.id.recyclerView);
            if (recyclerView2 != null) {
                m requireActivity = plusFragment.requireActivity();
                k.d(requireActivity, "requireActivity()");
                recyclerView2.setAdapter(new CategoryAdapter(requireActivity, data, new CategoryClickHandler(plusFragment)));
            }
        }
    }
}
