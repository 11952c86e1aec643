/*
 * On a tap, hands the bound option's action to onSelect of the adapter that created the holder.
 * onSelect is looked up at tap time, so a reassigned callback takes effect.
 */
package app.chat.ui.options;

import android.view.View;

import app.chat.adapter.ChatItemMoreOption;

public final class OptionClickListener implements View.OnClickListener {
    public final OptionAdapter.OptionViewHolder viewHolder;
    public final ChatItemMoreOption option;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.viewHolder.adapter.onSelect.invoke(this.option.action);
    }

    public OptionClickListener(OptionAdapter.OptionViewHolder optionViewHolder, ChatItemMoreOption chatMoreOption) {
        this.viewHolder = optionViewHolder;
        this.option = chatMoreOption;
    }
}
