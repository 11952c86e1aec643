/*
 * Turns a tap on one report row into a call to the owning adapter's onSelect with that reason's
 * id, looking up the callback on the adapter at click time.
 */
package app.sheet.adapter;

import android.view.View;

import app.jawab.chat.model.network.RemoteSettingsNetwork;

public final class ReportClickListener implements View.OnClickListener {
    public final ReportAdapter.ViewHolder holder;
    public final RemoteSettingsNetwork.ReportItem item;

    public ReportClickListener(ReportAdapter.ViewHolder viewHolder, RemoteSettingsNetwork.ReportItem reportItem) {
        this.holder = viewHolder;
        this.item = reportItem;
    }

    @Override
    public final void onClick(View view) {
        this.holder.getAdapter().onSelect.invoke(this.item.getId());
    }
}
