/*
 * Turns a tap on one option row into a call to the owning adapter's onSelect with that option's
 * action, looking up the callback at click time.
 */
package app.sheet.adapter;

import android.view.View;

import app.jawab.chat.ui2.MoreOption;

public final class OptionClickListener implements View.OnClickListener {
    public final OptionAdapter.ViewHolder holder;
    public final MoreOption option;

    public OptionClickListener(OptionAdapter.ViewHolder viewHolder, MoreOption moreOption) {
        this.holder = viewHolder;
        this.option = moreOption;
    }

    @Override
    public final void onClick(View view) {
        this.holder.getAdapter().onSelect.invoke(this.option.action);
    }
}
