/*
 * On click, forwards the adapter's current selection and this row's SkuDetails to the adapter's
 * onProductClicked callback.
 */
package app.jawab.chat.subscription;

import android.view.View;

import app.jawab.chat.network.servicessub.ProductPackageModel;

import com.android.billingclient.api.SkuDetails;

import java.util.Objects;

public final class PackageViewClickListener implements View.OnClickListener {
    public final PackageAdapter.JawabkomTempViewHolder viewHolder;
    public final ProductPackageModel.Result.PackageInfo.Package packageItem;

    public PackageViewClickListener(PackageAdapter.JawabkomTempViewHolder viewHolder, ProductPackageModel.Result.PackageInfo.Package packageItem) {
        this.viewHolder = viewHolder;
        this.packageItem = packageItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        kotlin.jvm.functions.Function3<ProductPackageModel.Result.PackageInfo.Package, Boolean, SkuDetails, kotlin.Unit> onProductClicked = this.viewHolder.adapter.onProductClicked;
        PackageAdapter packageAdapter = this.viewHolder.adapter;
        // The package and flag passed are the adapter's selectedPackage and defaultSelectable, not
        // this row's package; only the SkuDetails come from this row, and requireNonNull throws if
        // it has none.
        onProductClicked.invoke(packageAdapter.selectedPackage, packageAdapter.defaultSelectable, Objects.requireNonNull(this.packageItem.getSkuDetails()));
    }
}
