/*
 * RecyclerView adapter with one fixed-width item per emoji code point in the given array. Binding
 * turns the code point into text with Character.toChars, so a code point above 0xFFFF shows as a
 * two-char surrogate pair, and an invalid code point throws IllegalArgumentException. A click goes
 * through EmojiClickListener and EmojiPickerCallback to onEmojiSelected with the bound code point.
 */
package app.jawab.chat.coroutines.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class EmojiAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference, so changes to the caller's array appear on the next bind; the item count
     * is its length.
     */
    public final int[] emojiCodes;
    public final int itemWidth;
    public final Function1<Integer, Unit> onEmojiSelected;

    public EmojiAdapter(Context context, int[] emojiList, int itemWidth, Function1<? super Integer, Unit> onEmojiSelected) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(emojiList, "emojiList");
        Intrinsics.checkNotNullParameter(onEmojiSelected, "onEmojiSelected");
        this.emojiCodes = emojiList;
        this.itemWidth = itemWidth;
        this.onEmojiSelected = (Function1<Integer, Unit>) onEmojiSelected;
    }

    @Override
    public int getItemCount() {
        return this.emojiCodes.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        EmojiViewHolder emojiViewHolder = (EmojiViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(emojiViewHolder, "holder");
        int emojiCode = this.emojiCodes[i];
        EmojiPickerCallback callback = new EmojiPickerCallback(this);
        View itemView = emojiViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        TextView textView = (EmojiconTextView) itemView.findViewById(R.id.emojicon_icon);
        if (textView != null) {
            char[] chars = Character.toChars(emojiCode);
            Intrinsics.checkNotNullExpressionValue(chars, "Character.toChars(emoji)");
            textView.setText(new String(chars));
        }
        // Each bind sets a new listener that replaces the previous one, so a recycled view reports
        // the code point of its current position.
        emojiViewHolder.itemView.setOnClickListener(new EmojiClickListener(callback, emojiCode));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.emoj_icon_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view.itemView");
        // Overrides the layout's width. The params are non-null because inflating with a parent
        // and attachToRoot false gives the view the parent's layout params.
        view.getLayoutParams().width = this.itemWidth;
        return new EmojiViewHolder(view);
    }
}
