package app.navigation.drawer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;

import g0.s;
import g0.y.b.l;
import g0.y.c.k;

import unnamed.TabClickListener;

/**
 * Fixed list of three drawer preferences: profile, interests and settings.
 */
public final class PreferenceListAdapter extends RecyclerView.Adapter {
    public l<? super Integer, s> onItemClick;

    public final class PreferenceViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView nameText;

        public PreferenceViewHolder(View itemView) {
            super(itemView);
            k.e(itemView, "itemView");
            this.nameText = (AppCompatTextView) itemView.findViewById(R.id.txtViewPrefName);
            AppCompatImageView view2 = (AppCompatImageView) itemView.findViewById(R.id.imgView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        String str;
        View view;
        PreferenceViewHolder preferenceViewHolder = (PreferenceViewHolder) holder;
        k.e(preferenceViewHolder, "holder");
        // Row 0 is the profile, row 1 the interests and row 2 the settings. The index passed to
        // TabClickListener matches the row.
        if (i == 0) {
            View view2 = preferenceViewHolder.itemView;
            k.d(view2, "itemView");
            str = view2.getContext().getString(R.string.my_profile);
            k.d(str, "itemView.context.getString(R.string.my_profile)");
            preferenceViewHolder.nameText.setOnClickListener(new TabClickListener(0, preferenceViewHolder));
        } else if (i != 1) {
            // Any other position would get empty text and no name listener, but the count never
            // goes past 2.
            str = "";
            if (i == 2) {
                view = preferenceViewHolder.itemView;
                k.d(view, "itemView");
                str = view.getContext().getString(R.string.setting);
                k.d(str, "itemView.context.getString(R.string.setting)");
                preferenceViewHolder.nameText.setOnClickListener(new TabClickListener(2, preferenceViewHolder));
            }
        } else {
            View view3 = preferenceViewHolder.itemView;
            k.d(view3, "itemView");
            str = view3.getContext().getString(R.string.interests);
            k.d(str, "itemView.context.getString(R.string.interests)");
            preferenceViewHolder.nameText.setOnClickListener(new TabClickListener(1, preferenceViewHolder));
        }
        TextView textView = preferenceViewHolder.nameText;
        k.d(textView, "txtViewPrefName");
        textView.setText(str);
        // Only the name text reacts to clicks, because this item listener does nothing.
        preferenceViewHolder.itemView.setOnClickListener(new ItemClickListener(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        k.e(viewGroup, "parent");
        return new PreferenceViewHolder(p0.b.c.a.a.y0(viewGroup, R.layout.cell_preferences_navigation_drawer, viewGroup, false, "LayoutInflater.from(pare\u2026on_drawer, parent, false)"));
    }

    @Override
    public int getItemCount() {
        // This must match the three rows handled in onBindViewHolder.
        return 3;
    }

    public PreferenceListAdapter(l<? super Integer, s> onItemClick) {
        super();
        k.e(onItemClick, "Onclick");
        this.onItemClick = onItemClick;
    }
}
