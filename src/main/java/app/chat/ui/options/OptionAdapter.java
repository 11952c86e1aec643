/*
 * Each bind sets the title. When there is an activity, it also tints the title and icon red for
 * delete actions or the primary text colour otherwise, and sets the icon resource. It then
 * attaches an OptionClickListener holding the row's option, and that listener reaches onSelect
 * through the holder's adapter when tapped.
 */
package app.chat.ui.options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.adapter.ChatItemMoreOption;
import app.chat.adapter.ChatState;
import app.jawab.chat.R;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Shows ChatItemMoreOption rows, and a tap hands that row's action to onSelect. activity may be null,
 * and then only the title is set.
 */
public final class OptionAdapter extends RecyclerView.Adapter {
    public final FragmentActivity activity;
    /**
     * This is the caller's list itself, so edits the caller makes later are visible here after a
     * notify call.
     */
    public ArrayList<ChatItemMoreOption> items;
    public Function1<? super ChatState, Unit> onSelect;

    public final class OptionViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        /**
         * Listeners use this to reach onSelect, and the bind code uses it to reach activity.
         */
        public final OptionAdapter adapter;

        public OptionViewHolder(View view) {
            super(view);
            this.adapter = OptionAdapter.this;
            Intrinsics.checkNotNullParameter(view, "view");
            this.itemView = view;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast comes before the null check. It holds because onCreateViewHolder only creates
        // OptionViewHolder.
        OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
        Intrinsics.checkNotNullParameter(optionViewHolder, "holder");
        ChatItemMoreOption chatMoreOption = this.items.get(i);
        Intrinsics.checkNotNullExpressionValue(chatMoreOption, "list[position]");
        Intrinsics.checkNotNullParameter(chatMoreOption, "item");
        AppCompatTextView titleView = (AppCompatTextView) optionViewHolder.itemView.findViewById(R.id.option_title_tv);
        if (titleView != null) {
            titleView.setText(chatMoreOption.title);
        }
        // activity is the Context for the colours. Without it, text colour and icon keep the
        // layout's defaults or whatever a recycled row set.
        if (optionViewHolder.adapter.activity != null) {
            AppCompatTextView coloredTitleView = (AppCompatTextView) optionViewHolder.itemView.findViewById(R.id.option_title_tv);
            if (coloredTitleView != null) {
                // Delete actions are red and every other option uses text_primary_color.
                coloredTitleView.setTextColor(chatMoreOption.isDeleteAction ? ContextCompat.getColor(optionViewHolder.adapter.activity, R.color.red) : ContextCompat.getColor(optionViewHolder.adapter.activity, R.color.text_primary_color));
            }
            ((AppCompatImageView) optionViewHolder.itemView.findViewById(R.id.option_icon_image))
                    .setColorFilter(chatMoreOption.isDeleteAction ? ContextCompat.getColor(optionViewHolder.adapter.activity, R.color.red) : ContextCompat.getColor(optionViewHolder.adapter.activity, R.color.text_primary_color));
            ((AppCompatImageView) optionViewHolder.itemView.findViewById(R.id.option_icon_image)).setImageResource(chatMoreOption.icon);
        }
        // Replaced on every bind so that a recycled row reports its current option.
        optionViewHolder.itemView.setOnClickListener(new OptionClickListener(optionViewHolder, chatMoreOption));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chat_bottom_sheet_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare\u2026heet_item, parent, false)");
        return new OptionViewHolder(inflate);
    }

    /**
     * Only list and onSelect are checked for null; activity may be null.
     */
    public OptionAdapter(FragmentActivity activity, ArrayList<ChatItemMoreOption> list, Function1<? super ChatState, Unit> onSelect) {
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(onSelect, "OnSelect");
        this.activity = activity;
        this.items = list;
        this.onSelect = onSelect;
    }
}
