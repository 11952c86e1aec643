/*
 * Shows a list of detail rows in a RecyclerView, each inflated from item_details_row with a line
 * of text and an icon that is tinted when an icon color is set. Rows come from one of two sources:
 * a plain string list, or a list of Details objects that also carry an icon URL or resource to
 * load with Glide. getItemCount takes its count from stringItems whenever that list is non-null.
 * onBindViewHolder falls back to detailItems only when there is no string at the position. Empty
 * entries are hidden rather than removed, so positions still line up with the source list.
 */
package app.jawab.chat.subscription;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;
import app.jawab.chat.network.servicessub.ProductPackageModel;

import java.util.ArrayList;
import java.util.List;

public final class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.DetailsViewHolder> {
    /**
     * Hex color string for Color.parseColor. When it is null or empty, icons are not tinted, and
     * on the Details path the icon is not loaded at all.
     */
    public final String iconColor;
    public final List<String> stringItems;
    public final ArrayList<ProductPackageModel.Result.PackageInfo.Details> detailItems;
    /**
     * Passed to Color.parseColor for every visible row, so it must be a color string that method
     * accepts, such as "#RRGGBB".
     */
    public final String textColor;


    public final class DetailsViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row's root view, the same view the superclass stores as itemView; every id lookup in
         * onBindViewHolder starts from it.
         */
        public View container;

        public DetailsViewHolder(View v) {
            super(v);
            this.container = v;
        }
    }

    public DetailsAdapter(List<String> stringItems, String iconColor, ArrayList<ProductPackageModel.Result.PackageInfo.Details> detailItems, String textColor) {
        this.stringItems = stringItems;
        this.iconColor = iconColor;
        this.detailItems = detailItems;
        this.textColor = textColor;
    }

    @Override
    public DetailsAdapter.DetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves adding it to the RecyclerView.
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_details_row, parent, false);
        return new DetailsViewHolder(inflatedView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Example: with 3 strings and 5 details the count is 3, because a non-null stringItems
        // wins; with both lists null the count is 0.
        Integer num;
        List<String> list = this.stringItems;
        if (list != null) {
            num = list.size();
        } else {
            ArrayList<ProductPackageModel.Result.PackageInfo.Details> arrayList = this.detailItems;
            num = arrayList != null ? arrayList.size() : null;
        }
        return num != null ? num.intValue() : 0;
    }

    @Override
    public void onBindViewHolder(DetailsViewHolder holder, int position) {
        ProductPackageModel.Result.PackageInfo.Details detailItem;
        String item = null;
        if (this.stringItems != null) {
            item = this.stringItems.get(position);
        }
        String iconColor = this.iconColor;
        String textColor = this.textColor;
        // Taken when there is no string at this position, which includes a null stringItems. A
        // non-null empty stringItems never reaches here, because getItemCount then returns 0.
        if (item == null || this.stringItems.isEmpty()) {
            detailItem = this.detailItems != null ? this.detailItems.get(position) : null;
            // A missing Details or blank text hides the whole row. It is set to GONE here and to
            // VISIBLE below because RecyclerView reuses holders, and a row hidden at one position
            // would otherwise stay hidden at another.
            if(detailItem == null || detailItem.getText() == null || detailItem.getText().isEmpty()){
                LinearLayout layout = holder.container.findViewById(R.id.detailItem);
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                }
                return;
            }
            // The icon is only loaded and tinted when an icon color is configured
            if (iconColor != null && !iconColor.isEmpty()) {
                // Glide shows ic_check_blue until the Details icon loads. The tint set below
                // belongs to the ImageView, so it also applies to the loaded image once it
                // replaces the placeholder.
                com.bumptech.glide.Glide.with(holder.itemView.getContext()).load(detailItem.getIcon()).placeholder(R.drawable.ic_check_blue).into((AppCompatImageView) holder.itemView.findViewById(R.id.detailIcon));
                ImageView detailIcon = holder.itemView.findViewById(R.id.detailIcon);
                if (detailIcon != null) {
                    detailIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor((iconColor != null) ? iconColor : "#35A5F9")));
                }
            }
            LinearLayout layout = holder.container.findViewById(R.id.detailItem);
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }
            AppCompatTextView txtViewTopicName = (AppCompatTextView) holder.container.findViewById(R.id.txtViewTopicName);
            if (txtViewTopicName != null) {
                txtViewTopicName.setText(detailItem.getText());
            }
            AppCompatTextView txtViewTopicName2 = (AppCompatTextView) holder.container.findViewById(R.id.txtViewTopicName);
            if (txtViewTopicName2 != null) {
                txtViewTopicName2.setTextColor(Color.parseColor(textColor));
            }
            return;
        }
        // item is non-null here, since a null string took the Details path, so this check only
        // hides rows whose string is empty.
        if (item == null || item.isEmpty()) {
            LinearLayout layout = holder.container.findViewById(R.id.detailItem);
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
            return;
        }
        // Unlike the Details path, this path loads nothing: the icon keeps the drawable from the
        // layout and is only tinted.
        if (iconColor != null && !iconColor.isEmpty()) {
            ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.detailIcon);
            if (imageView != null) {
                imageView.setImageTintList(ColorStateList.valueOf(Color.parseColor((iconColor != null) ? iconColor : "#35A5F9")));
            }
        }
        LinearLayout layout = holder.container.findViewById(R.id.detailItem);
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
        AppCompatTextView txtViewTopicName = (AppCompatTextView) holder.container.findViewById(R.id.txtViewTopicName);
        if (txtViewTopicName != null) {
            txtViewTopicName.setText(item);
        }
        AppCompatTextView txtViewTopicName2 = (AppCompatTextView) holder.container.findViewById(R.id.txtViewTopicName);
        if (txtViewTopicName2 != null) {
            txtViewTopicName2.setTextColor(Color.parseColor(textColor));
        }
    }
}
