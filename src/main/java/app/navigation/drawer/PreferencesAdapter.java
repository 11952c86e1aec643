/*
 * Defines a drawer item for the drawer library that hosts the nested list of preference rows. On
 * each bind, bindView installs a new PreferenceListAdapter whose click callback is a
 * PreferencesClickForwarder bound to this item. That forwarder passes the row index on to
 * onItemClick. The library inflates getLayoutRes, wraps the view with getViewHolder, and
 * distinguishes this item by the type 3 set in the constructor.
 */
package app.navigation.drawer;

import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PreferencesAdapter extends com.mikepenz.materialdrawer.model.AbstractDrawerItem<PreferencesAdapter, RecyclerView.ViewHolder> {
    public Function1<? super Integer, Unit> onItemClick;
    public final int viewType;

    public static final class PreferencesItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            Intrinsics.checkNotNullParameter(rect, "outRect");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(recyclerView, "parent");
            Intrinsics.checkNotNullParameter(state, "state");
            recyclerView.getChildAdapterPosition(view);
        }
    }

    public static final class PreferencesViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final RecyclerView preferenceList;
        public final AppCompatTextView titleText;

        /**
         * Both lookups are null-checked, so the layout must contain recycleViewListPreferences and
         * drawer_preferences_title_tv.
         */
        public PreferencesViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.rootView = view;
            View findViewById = view.findViewById(R.id.recycleViewListPreferences);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.recycleViewListPreferences)");
            this.preferenceList = (RecyclerView) findViewById;
            View findViewById2 = view.findViewById(R.id.drawer_preferences_title_tv);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.d\u2026wer_preferences_title_tv)");
            this.titleText = (AppCompatTextView) findViewById2;
        }
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, List list) {
        PreferencesViewHolder preferencesViewHolder = (PreferencesViewHolder) holder;
        Intrinsics.checkNotNullParameter(preferencesViewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(list, "payloads");
        super.bindView(preferencesViewHolder, list);
        View view = preferencesViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "viewHolder.itemView");
        view.setId(hashCode());
        // The forwarder reads onItemClick when a click arrives, so replacing that field after
        // binding still affects later clicks.
        preferencesViewHolder.preferenceList.setAdapter(new PreferenceListAdapter(new PreferencesClickForwarder(this)));
        preferencesViewHolder.preferenceList.addItemDecoration(new PreferencesItemDecoration());
        View view2 = preferencesViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view2, "viewHolder.itemView");
        // Finishes with the library's post-bind hook, passing the bound item view.
        onPostBindView(this, view2);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        return new PreferencesViewHolder(view);
    }

    @Override
    public int getType() {
        // Returns the type fixed at 3 in the constructor, which keeps this item apart from
        // NavigationAccountAdapter's type 0.
        return this.viewType;
    }

    public PreferencesAdapter(Function1<? super Integer, Unit> onItemClick) {
        super();
        Intrinsics.checkNotNullParameter(onItemClick, "Onclick");
        this.onItemClick = onItemClick;
        this.viewType = 3;
    }

    @Override
    public int getLayoutRes() {
        // Layout that the library inflates before handing the view to getViewHolder.
        return R.layout.navigation_drawer_preferences;
    }
}
