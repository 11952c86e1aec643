package app.jawab.chat.ui.community.trends.helpers;

import androidx.recyclerview.widget.RecyclerView;

import g0.y.c.k;

/**
 * Both callbacks only check that recyclerView is non-null. No scroll state is kept.
 */
public final class TrendsScrollListener extends RecyclerView.r {
    @Override
    public void a(RecyclerView recyclerView, int state) {
        k.e(recyclerView, "recyclerView");
    }

    @Override
    public void b(RecyclerView recyclerView, int dx, int dy) {
        k.e(recyclerView, "recyclerView");
    }
}
