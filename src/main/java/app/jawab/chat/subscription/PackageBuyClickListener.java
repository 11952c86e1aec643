/*
 * Handles a tap on a product-list row the same way as the single-package row. It reads the
 * callback, the selection and the default flag from the row's adapter, then invokes the callback
 * with the tapped package's SkuDetails.
 */
package app.jawab.chat.subscription;

import android.view.View;

import app.jawab.chat.network.servicessub.ProductPackageModel;

import com.android.billingclient.api.SkuDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class PackageBuyClickListener implements View.OnClickListener {
    public final PackageAdapter.ProductItemViewHolder fragment;
    public final ProductPackageModel.Result.PackageInfo.Package packageInfo;

    public PackageBuyClickListener(PackageAdapter.ProductItemViewHolder productItemViewHolder, ProductPackageModel.Result.PackageInfo.Package packageInfo) {
        this.fragment = productItemViewHolder;
        this.packageInfo = packageInfo;
    }

    @Override
    public final void onClick(View view) {
        Function3<ProductPackageModel.Result.PackageInfo.Package, Boolean, SkuDetails, Unit> onProductClicked = fragment.adapter.onProductClicked;
        // The first argument is whatever the adapter currently holds as selected, which may differ
        // from this row's packageInfo.
        ProductPackageModel.Result.PackageInfo.Package selectedPackage = fragment.adapter.selectedPackage;
        Boolean defaultSelectable = fragment.adapter.defaultSelectable;
        SkuDetails skuDetails = packageInfo.getSkuDetails();
        // Fails with a NullPointerException before the callback runs if the tapped package lacks
        // SkuDetails.
        Intrinsics.checkNotNull(skuDetails);
        onProductClicked.invoke(selectedPackage, defaultSelectable, skuDetails);
    }
}
