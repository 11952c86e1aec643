/*
 * Fills a bottom sheet list with option rows. Each row is inflated from bottom_sheet_item and
 * shows the option title, in red for report actions and in the primary text color otherwise. A tap
 * hands the option's action event to onSelect through OptionClickListener. When host is null, the
 * color is left at the layout's default.
 */
package app.sheet.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;

import app.jawab.chat.ui2.MoreOption;

import app.sheet.options.SheetEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;

public final class OptionAdapter extends RecyclerView.Adapter {
    public final FragmentActivity host;
    /**
     * Holds the list passed to the constructor by reference; the item count and each bind read it
     * directly.
     */
    public ArrayList<MoreOption> items;
    /**
     * OptionClickListener reads this at click time, so replacing it also affects rows that are
     * already bound.
     */
    public Function1<? super SheetEvent, Unit> onSelect;

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;

        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.itemView = view;
        }

        // Gives the click listener access to the adapter that owns this holder
        public OptionAdapter getAdapter() {
            return OptionAdapter.this;
        }
    }

    public OptionAdapter(FragmentActivity host, ArrayList<MoreOption> arrayList, Function1<? super SheetEvent, Unit> onSelect) {
        Intrinsics.checkNotNullParameter(arrayList, "list");
        Intrinsics.checkNotNullParameter(onSelect, "OnSelect");
        this.host = host;
        this.items = arrayList;
        this.onSelect = onSelect;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Relies on holders that come from onCreateViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        MoreOption moreOption = this.items.get(i);
        Intrinsics.checkNotNullExpressionValue(moreOption, "list[position]");
        MoreOption moreOption2 = moreOption;
        Intrinsics.checkNotNullParameter(moreOption2, "item");
        TextView textView = (AppCompatTextView) viewHolder.itemView.findViewById(R.id.option_title_tv);
        if (textView != null) {
            textView.setText(moreOption2.title);
        }
        if (viewHolder.getAdapter().host != null) {
            TextView textView2 = (AppCompatTextView) viewHolder.itemView.findViewById(R.id.option_title_tv);
            if (textView2 != null) {
                // Host supplies the context for resolving the color either way; only the color
                // resource differs by isReportAction.
                textView2.setTextColor(ContextCompat.getColor(moreOption2.isReportAction ? viewHolder.getAdapter().host : viewHolder.getAdapter().host, moreOption2.isReportAction ? R.color.red : R.color.text_primary_color));
            }
        }
        // A fresh listener on each bind ties a recycled row to the option it now shows, not to the
        // one it showed before.
        viewHolder.itemView.setOnClickListener(new OptionClickListener(viewHolder, moreOption2));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated without attaching; the parent only supplies layout parameters.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bottom_sheet_item, viewGroup, false));
    }
}
