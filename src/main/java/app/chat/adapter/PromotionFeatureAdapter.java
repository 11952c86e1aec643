/*
 * Shows a list of promotion feature strings, one text row each. All rows share the text color and
 * bold flag given at construction. Rows are inflated from the feature cell layout and bound by
 * looking up the text view inside the holder's root view.
 */
package app.chat.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PromotionFeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<String> arrayFeatures;
    public final boolean bold;
    public final String colorTextDetails;

    /**
     * The list is stored by reference, not copied. getItemCount and binding read it directly.
     */
    public PromotionFeatureAdapter( ArrayList<String> arrayFeatures, String colorTextDetails, boolean bold) {
        Intrinsics.checkNotNullParameter(arrayFeatures, "arrayFeatures");
        Intrinsics.checkNotNullParameter(colorTextDetails, "colorTextDetails");
        this.arrayFeatures = arrayFeatures;
        this.colorTextDetails = colorTextDetails;
        this.bold = bold;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.arrayFeatures.size();
    }

    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_promotion_feature, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare…n_feature, parent, false)");
        return new FeatureViewHolder(inflate);
    }

    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        FeatureViewHolder featureViewHolder = (FeatureViewHolder) holder;
        Object obj = this.arrayFeatures.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "arrayFeatures[position]");
        String str = (String) obj;
        String str2 = this.colorTextDetails;
        boolean z = this.bold;
        Intrinsics.checkNotNullParameter(str, "feature");
        Intrinsics.checkNotNullParameter(str2, "colorTextDetails");
        // The text view is found on every bind rather than cached in the holder.
        AppCompatTextView appCompatTextView = (AppCompatTextView) featureViewHolder.v.findViewById(R.id.txtViewPromotionFeature);
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "it");
        appCompatTextView.setText("✔︎ " + str);
        // An empty color string keeps the layout's default color. Any other value goes to
        // Color.parseColor, which throws IllegalArgumentException for text it cannot parse.
        if (str2.length() != 0) {
            appCompatTextView.setTextColor(Color.parseColor(str2));
        }
        // Style 1 is Typeface.BOLD and 0 is Typeface.NORMAL, so every row shares the same weight.
        appCompatTextView.setTypeface(null, z ? 1 : 0);
    }

    public static final class FeatureViewHolder extends RecyclerView.ViewHolder {

        /**
         * Root view of the inflated cell, kept for lookups during binding.
         */
        public View v;

        public FeatureViewHolder( View v) {
            super(v);
            Intrinsics.checkNotNullParameter(v, "v");
            this.v = v;
        }
    }
}
