/*
 * Click listener made on each bind. It forwards a tap on a category row to the adapter's
 * onSelectListener, together with the bound category and the clicked view.
 */
package app.jawab.chat.ui.plus.injection;

import android.view.View;

import app.jawab.chat.model.JawabServiceModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryItemClickListener implements View.OnClickListener {
    public final CategoryAdapter.CategoryViewHolder holder;
    public final JawabServiceModel.Result.JawabCategory category;

    public CategoryItemClickListener(CategoryAdapter.CategoryViewHolder categoryViewHolder, JawabServiceModel.Result.JawabCategory jawabCategory) {
        this.holder = categoryViewHolder;
        this.category = jawabCategory;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        // Looked up through the holder at click time, so it uses whatever handler the adapter
        // holds then.
        Function2 onSelect = this.holder.getCategoryAdapter().onSelectListener;
        JawabServiceModel.Result.JawabCategory jawabCategory = this.category;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        onSelect.invoke(jawabCategory, it);
    }
}
