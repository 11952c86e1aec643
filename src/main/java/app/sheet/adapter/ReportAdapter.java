/*
 * Lists report reasons from remote settings. Each row is inflated from report_item and shows the
 * reason's English name, and a tap passes the reason's id to onSelect through ReportClickListener.
 * The list and the callback are kept as given and are read on each bind or click.
 */
package app.sheet.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;
import app.jawab.chat.model.network.RemoteSettingsNetwork;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import android.view.LayoutInflater;

public final class ReportAdapter extends RecyclerView.Adapter {
    public ArrayList<RemoteSettingsNetwork.ReportItem> items;
    /**
     * Receives the tapped reason's id; it is read at click time, so replacing it reaches rows that
     * are already bound.
     */
    public Function1<? super Integer, Unit> onSelect;

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;

        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.itemView = view;
        }

        // Gives the click listener access to the adapter that owns this holder
        public ReportAdapter getAdapter() {
            return ReportAdapter.this;
        }
    }

    public ReportAdapter(ArrayList<RemoteSettingsNetwork.ReportItem> arrayList, Function1<? super Integer, Unit> onSelect) {
        Intrinsics.checkNotNullParameter(arrayList, "itemModels");
        Intrinsics.checkNotNullParameter(onSelect, "OnSelect");
        this.items = arrayList;
        this.onSelect = onSelect;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Object obj = this.items.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "itemModels[position]");
        RemoteSettingsNetwork.ReportItem reportItem = (RemoteSettingsNetwork.ReportItem) obj;
        Intrinsics.checkNotNullParameter(reportItem, "item");
        AppCompatTextView appCompatTextView = (AppCompatTextView) viewHolder.itemView.findViewById(R.id.report_title_tv);
        // Fails fast if the row layout has no report_title_tv.
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "view.report_title_tv");
        RemoteSettingsNetwork.ReportLabel name = reportItem.getName();
        String str = null;
        // Falls back to an empty string when the name or its English text is null, so a recycled
        // row never keeps the previous reason's text.
        if (name != null) {
            str = name.getEn();
        }
        if (str == null) {
            str = "";
        }
        appCompatTextView.setText(str);
        // A new listener on each bind makes a recycled row report the reason it now shows.
        viewHolder.itemView.setOnClickListener(new ReportClickListener(viewHolder, reportItem));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated without attaching; the parent supplies layout parameters.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.report_item, viewGroup, false));
    }
}
