package app.chat.ui.options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.adapter.ChatMoreOption;
import app.chat.adapter.ChatState;
import app.jawab.chat.R;

import g0.s;
import g0.y.b.l;
import g0.y.c.k;

import h0.o.c.m;

import java.util.ArrayList;

/**
 * Shows ChatMoreOption rows, and a tap hands that row's action to onSelect. activity may be null,
 * and then only the title is set.
 */
public final class OptionAdapter extends RecyclerView.e {
    public final m activity;
    public ArrayList<ChatMoreOption> items;
    public l<? super ChatState, s> onSelect;

    public final class OptionViewHolder extends RecyclerView.b0 {
        public View itemView;
        public final OptionAdapter adapter;

        public OptionViewHolder(View view) {
            super(view);
            this.adapter = OptionAdapter.this;
            k.e(view, "view");
            this.itemView = view;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e
    public void onBindViewHolder(RecyclerView.b0 holder, int i) {
        OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
        k.e(optionViewHolder, "holder");
        // items is read on every bind, so the list must not shrink without notifying the adapter,
        // or get(i) throws.
        ChatMoreOption chatMoreOption = this.items.get(i);
        k.d(chatMoreOption, "list[position]");
        k.e(chatMoreOption, "item");
        AppCompatTextView titleView = (AppCompatTextView) optionViewHolder.itemView.findViewById(R.id.option_title_tv);
        if (titleView != null) {
            titleView.setText(chatMoreOption.title);
        }
        // Text color, icon tint and icon are applied only when activity is non-null.
        if (optionViewHolder.adapter.activity != null) {
            AppCompatTextView coloredTitleView = (AppCompatTextView) optionViewHolder.itemView.findViewById(R.id.option_title_tv);
            if (coloredTitleView != null) {
                // Delete actions use red for both text and icon tint; every other option uses
                // text_primary_color.
                coloredTitleView.setTextColor(chatMoreOption.isDeleteAction ? h0.j.c.a.b(optionViewHolder.adapter.activity, R.color.red) : h0.j.c.a.b(optionViewHolder.adapter.activity, R.color.text_primary_color));
            }
            ((AppCompatImageView) optionViewHolder.itemView.findViewById(R.id.option_icon_image))
                    .setColorFilter(chatMoreOption.isDeleteAction ? h0.j.c.a.b(optionViewHolder.adapter.activity, R.color.red) : h0.j.c.a.b(optionViewHolder.adapter.activity, R.color.text_primary_color));
            ((AppCompatImageView) optionViewHolder.itemView.findViewById(R.id.option_icon_image)).setImageResource(chatMoreOption.icon);
        }
        // Each bind makes a new listener bound to this position's option, so a recycled holder
        // never fires the previous row's action.
        optionViewHolder.itemView.setOnClickListener(new OptionClickListener(optionViewHolder, chatMoreOption));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e
    public RecyclerView.b0 onCreateViewHolder(ViewGroup viewGroup, int i) {
        k.e(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chat_bottom_sheet_item, viewGroup, false);
        k.d(inflate, "LayoutInflater.from(pare\u2026heet_item, parent, false)");
        return new OptionViewHolder(inflate);
    }

    public OptionAdapter(m activity, ArrayList<ChatMoreOption> list, l<? super ChatState, s> onSelect) {
        k.e(list, "list");
        k.e(onSelect, "OnSelect");
        this.activity = activity;
        this.items = list;
        this.onSelect = onSelect;
    }
}
