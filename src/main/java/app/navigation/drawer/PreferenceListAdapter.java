/*
 * Shows a fixed list of three drawer rows labelled from string resources: position 0 is
 * my_profile, 1 is interests and 2 is setting. On each bind the row's name text gets a
 * TabClickListener carrying its index and the holder, and the whole row gets an ItemClickListener
 * for its position. Holders reach the adapter's onItemClick through their adapter field.
 */
package app.navigation.drawer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import unnamed.TabClickListener;

public final class PreferenceListAdapter extends RecyclerView.Adapter {
    public Function1<? super Integer, Unit> onItemClick;

    public final class PreferenceViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView nameText;
        /**
         * Gives listeners built from this holder access to the adapter and its onItemClick.
         */
        public final PreferenceListAdapter adapter = PreferenceListAdapter.this;

        public PreferenceViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.nameText = (AppCompatTextView) itemView.findViewById(R.id.txtViewPrefName);
            AppCompatImageView view2 = (AppCompatImageView) itemView.findViewById(R.id.imgView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        String str;
        View view;
        PreferenceViewHolder preferenceViewHolder = (PreferenceViewHolder) holder;
        Intrinsics.checkNotNullParameter(preferenceViewHolder, "holder");
        // Labels come from the item view's context so they follow that context's resources and
        // locale.
        if (i == 0) {
            View view2 = preferenceViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view2, "itemView");
            str = view2.getContext().getString(R.string.my_profile);
            Intrinsics.checkNotNullExpressionValue(str, "itemView.context.getString(R.string.my_profile)");
            preferenceViewHolder.nameText.setOnClickListener(new TabClickListener(0, preferenceViewHolder));
        } else if (i != 1) {
            str = "";
            if (i == 2) {
                view = preferenceViewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(view, "itemView");
                str = view.getContext().getString(R.string.setting);
                Intrinsics.checkNotNullExpressionValue(str, "itemView.context.getString(R.string.setting)");
                preferenceViewHolder.nameText.setOnClickListener(new TabClickListener(2, preferenceViewHolder));
            }
        } else {
            View view3 = preferenceViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view3, "itemView");
            str = view3.getContext().getString(R.string.interests);
            Intrinsics.checkNotNullExpressionValue(str, "itemView.context.getString(R.string.interests)");
            preferenceViewHolder.nameText.setOnClickListener(new TabClickListener(1, preferenceViewHolder));
        }
        TextView textView = preferenceViewHolder.nameText;
        Intrinsics.checkNotNullExpressionValue(textView, "txtViewPrefName");
        textView.setText(str);
        // Every bind replaces the row's click listener with one for the current position, since
        // holders are recycled.
        preferenceViewHolder.itemView.setOnClickListener(new ItemClickListener(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return new PreferenceViewHolder(android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_preferences_navigation_drawer, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // Fixed at three so that it matches the three labelled branches in onBindViewHolder.
        return 3;
    }

    public PreferenceListAdapter(Function1<? super Integer, Unit> onItemClick) {
        super();
        Intrinsics.checkNotNullParameter(onItemClick, "Onclick");
        this.onItemClick = onItemClick;
    }
}
