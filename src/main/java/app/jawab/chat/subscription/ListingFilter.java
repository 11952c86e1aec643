/*
 * Click listener tied to one package row: on click it reads the adapter from the row's view holder
 * and calls that adapter's onProductClicked callback with its selectedPackage, its
 * defaultSelectable value and the SkuDetails of the package bound to this row.
 */
package app.jawab.chat.subscription;

import android.view.View;

import app.jawab.chat.network.servicessub.ProductPackageModel;

public final class ListingFilter implements View.OnClickListener {
    public final PackageAdapter.RestItemViewHolder holder;
    public final ProductPackageModel.Result.PackageInfo.Package pkg;

    public ListingFilter(PackageAdapter.RestItemViewHolder restItemViewHolder, ProductPackageModel.Result.PackageInfo.Package packageR) {
        this.holder = restItemViewHolder;
        this.pkg = packageR;
    }

    @Override
    public final void onClick(View view) {
        PackageAdapter adapter = this.holder.adapter;
        adapter.onProductClicked.invoke(adapter.selectedPackage, adapter.defaultSelectable, this.pkg.getSkuDetails());
    }
}
