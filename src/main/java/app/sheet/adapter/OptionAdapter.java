package app.sheet.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;

import app.jawab.chat.ui2.MoreOption;

import app.sheet.options.SheetEvent;

import g0.s;
import g0.y.b.l;
import g0.y.c.k;

import h0.o.c.m;

import java.util.ArrayList;

/**
 * Adapter for the options sheet. A tap reports the option's action through onSelect.
 */
public final class OptionAdapter extends RecyclerView.e {
    /**
     * May be null. In that case text colors are not set by onBindViewHolder.
     */
    public final m host;
    public ArrayList<MoreOption> items;
    /**
     * Public and non-final. Click listeners read it when clicked, not when bound.
     */
    public l<? super SheetEvent, s> onSelect;

    public final class ViewHolder extends RecyclerView.b0 {
        public View itemView;

        public ViewHolder(View view) {
            super(view);
            k.e(view, "view");
            this.itemView = view;
        }

        // Gives the click listener access to the adapter that owns this holder
        public OptionAdapter getAdapter() {
            return OptionAdapter.this;
        }
    }

    public OptionAdapter(m mVar, ArrayList<MoreOption> arrayList, l<? super SheetEvent, s> lVar) {
        k.e(arrayList, "list");
        k.e(lVar, "OnSelect");
        this.host = mVar;
        this.items = arrayList;
        this.onSelect = lVar;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.b0 holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        k.e(viewHolder, "holder");
        MoreOption moreOption = this.items.get(i);
        k.d(moreOption, "list[position]");
        MoreOption moreOption2 = moreOption;
        k.e(moreOption2, "item");
        // The title view is null-checked, so a layout without it binds without error.
        TextView textView = (AppCompatTextView) viewHolder.itemView.findViewById(R.id.option_title_tv);
        if (textView != null) {
            textView.setText(moreOption2.title);
        }
        if (viewHolder.getAdapter().host != null) {
            TextView textView2 = (AppCompatTextView) viewHolder.itemView.findViewById(R.id.option_title_tv);
            if (textView2 != null) {
                // Report actions are drawn in red and every other option uses the primary text
                // color.
                textView2.setTextColor(h0.j.c.a.b(moreOption2.isReportAction ? viewHolder.getAdapter().host : viewHolder.getAdapter().host, moreOption2.isReportAction ? R.color.red : R.color.text_primary_color));
            }
        }
        // Holders are recycled, so the listener is replaced on each bind to carry the current
        // option.
        viewHolder.itemView.setOnClickListener(new OptionClickListener(viewHolder, moreOption2));
    }

    @Override
    public RecyclerView.b0 onCreateViewHolder(ViewGroup viewGroup, int i) {
        k.e(viewGroup, "parent");
        return new ViewHolder(p0.b.c.a.a.y0(viewGroup, R.layout.bottom_sheet_item, viewGroup, false, "LayoutInflater.from(pare\u2026heet_item, parent, false)"));
    }
}
