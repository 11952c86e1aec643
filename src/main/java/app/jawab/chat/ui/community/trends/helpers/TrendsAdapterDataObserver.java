package app.jawab.chat.ui.community.trends.helpers;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Every callback ignores its arguments, so adapter changes cause no work here.
 */
public final class TrendsAdapterDataObserver extends RecyclerView.g {
    @Override
    public void b(int initialPosition, int itemCount) {

    }

    @Override
    public void c(int positionStart, int itemCount, Object payload) {

    }

    @Override
    public void d(int initialPosition, int itemCount) {

    }

    @Override
    public void e(int fromPosition, int toPosition, int itemCount) {

    }

    @Override
    public void f(int positionStart, int itemCount) {

    }
}
