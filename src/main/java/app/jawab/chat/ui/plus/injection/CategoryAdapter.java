/*
 * Shows categories as grid cells, each with a label and a circular icon, and reports taps to a
 * callback given at construction. onCreateViewHolder inflates item_service and sizes each cell
 * from the screen width. onBindViewHolder fills a cell or hides it, depending on the category's
 * visibility flag. Taps go through a CategoryItemClickListener, which reads onSelectListener back
 * from this adapter through the holder.
 */
package app.jawab.chat.ui.plus.injection;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;
import app.jawab.chat.model.JawabServiceModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Held by reference, so positions index straight into the caller's list; a null element makes
     * the checkNotNull in binding throw.
     */
    public List<JawabServiceModel.Result.JawabCategory> categories;
    /**
     * Gets the tapped category and the clicked view. It is read at click time, so replacing it
     * also changes the handler for rows already bound.
     */
    public Function2<? super JawabServiceModel.Result.JawabCategory, ? super View, Unit> onSelectListener;

    public CategoryAdapter(Context context, List<JawabServiceModel.Result.JawabCategory> jawabJawabList, Function2<? super JawabServiceModel.Result.JawabCategory, ? super View, Unit> onSelectService) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(jawabJawabList, "jawabJawabList");
        Intrinsics.checkNotNullParameter(onSelectService, "onSelectService");
        this.context = context;
        this.categories = jawabJawabList;
        this.onSelectListener = onSelectService;
    }

    @Override
    public int getItemCount() {
        // Hidden categories are counted too: they keep a position but are set to GONE when bound.
        return this.categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        Intrinsics.checkNotNullParameter(categoryViewHolder, "holder");
        List<JawabServiceModel.Result.JawabCategory> list = this.categories;
        JawabServiceModel.Result.JawabCategory category = list.get(position);
        Intrinsics.checkNotNull(category);
        // A recycled holder may have been set to GONE by an earlier bind, so the visible branch
        // must set VISIBLE again.
        if (category.isVisible()) {
            categoryViewHolder.root.setVisibility(View.VISIBLE);
            List<JawabServiceModel.Result.JawabCategory> list2 = this.categories;
            JawabServiceModel.Result.JawabCategory category2 = list2.get(position);
            Intrinsics.checkNotNull(category2);
            JawabServiceModel.Result.JawabCategory category3 = category2;
            Intrinsics.checkNotNullParameter(category3, "jawabCategory");
            TextView txtViewService = (AppCompatTextView) categoryViewHolder.root.findViewById(R.id.txtViewService);
            Intrinsics.checkNotNullExpressionValue(txtViewService, "view.txtViewService");
            // After the label, the next statement loads the icon with Glide as a circle crop,
            // using DiskCacheStrategy.ALL with the memory cache left on.
            txtViewService.setText(category3.getLabel());
            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(categoryViewHolder.root).load(category3.getIcon()).apply(new com.bumptech.glide.request.RequestOptions().circleCrop()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).skipMemoryCache(false)).into((AppCompatImageView) categoryViewHolder.root.findViewById(R.id.imgViewService));
            // A new listener is made on each bind and captures this category, so a recycled holder
            // reports the category of its latest bind.
            categoryViewHolder.root.setOnClickListener(new CategoryItemClickListener(categoryViewHolder, category3));
            return;
        }
        categoryViewHolder.root.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the view itself; the layout params
        // are replaced below.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        Resources resources = this.context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Cells are a quarter of the screen width wide and a third of it high. For example, 1080
        // pixels gives 270 by 360; integer division truncates, so 1081 also gives 270 wide.
        int itemWidth = displayMetrics.widthPixels / 4;
        Resources resources2 = this.context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources2, "context.resources");
        DisplayMetrics displayMetrics2 = resources2.getDisplayMetrics();
        view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, displayMetrics2.widthPixels / 3));
        return new CategoryViewHolder(view);
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * The inflated item view, searched with findViewById on every bind.
         */
        public View root;

        public CategoryViewHolder(View v) {
            super(v);
            Intrinsics.checkNotNullParameter(v, "v");
            this.root = v;
        }

        // Adapter that created this holder; used by the item click listener.
        public CategoryAdapter getCategoryAdapter() {
            return CategoryAdapter.this;
        }
    }
}
