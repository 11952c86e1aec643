/*
 * Turns a tap on a single-package row into the adapter's purchase callback. It passes the
 * adapter's current selection, its default-selection flag and the tapped package's SkuDetails.
 */
package app.jawab.chat.subscription;

import android.view.View;

import app.jawab.chat.network.servicessub.ProductPackageModel;

import com.android.billingclient.api.SkuDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class AltPackageBuyClickListener implements View.OnClickListener {
    public final PackageAdapter.OnlyOneViewHolder fragment;
    public final ProductPackageModel.Result.PackageInfo.Package packageInfo;

    public AltPackageBuyClickListener(PackageAdapter.OnlyOneViewHolder onlyOneViewHolder, ProductPackageModel.Result.PackageInfo.Package packageInfo) {
        this.fragment = onlyOneViewHolder;
        this.packageInfo = packageInfo;
    }

    @Override
    public final void onClick(View view) {
        Function3<ProductPackageModel.Result.PackageInfo.Package, Boolean, SkuDetails, Unit> onProductClicked = fragment.adapter.onProductClicked;
        // The package passed on is whatever the adapter holds as selected, not packageInfo; only
        // the SkuDetails come from the tapped item.
        ProductPackageModel.Result.PackageInfo.Package selectedPackage = fragment.adapter.selectedPackage;
        Boolean defaultSelectable = fragment.adapter.defaultSelectable;
        SkuDetails skuDetails = packageInfo.getSkuDetails();
        // Throws a NullPointerException when the tapped package has no SkuDetails, so the callback
        // never receives null billing details.
        Intrinsics.checkNotNull(skuDetails);
        onProductClicked.invoke(selectedPackage, defaultSelectable, skuDetails);
    }
}
