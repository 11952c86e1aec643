/*
 * Handles a package being chosen on the multiple-package screen by updating the fragment and its
 * PackageAdapter. It is a Kotlin Function3 callback that takes a package, a flag and SkuDetails.
 * invoke first settles fragment.selectedPackage. If a package ends up selected, it copies that
 * package into the adapter, stores its SkuDetails on the fragment, refreshes the terms text with
 * its price and redraws the list.
 */
package app.jawab.chat.subscription;

import app.jawab.chat.network.servicessub.ProductPackageModel;
import app.jawab.chat.ui.subscription.ExpertMultiplePackagesTemplateFragment;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public final class PackageSelectionHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function3<ProductPackageModel.Result.PackageInfo.Package, Boolean, SkuDetails, kotlin.Unit> {
    public final ExpertMultiplePackagesTemplateFragment fragment;
    /**
     * Raw list read only to pick a fallback package when invoke receives none.
     */
    public final ArrayList packages;
    public final ProductPackageModel.Result.PackageInfo packageInfo;


    public PackageSelectionHandler(ExpertMultiplePackagesTemplateFragment fragment, ArrayList arrayList, ProductPackageModel.Result.PackageInfo info) {
        // 3 is the arity passed to Kotlin's Lambda base, matching Function3.
        super(3);
        this.fragment = fragment;
        this.packages = arrayList;
        this.packageInfo = info;
    }

    @Override // kotlin.jvm.functions.Function3
    public kotlin.Unit invoke(ProductPackageModel.Result.PackageInfo.Package selectedPackage, Boolean isChecked, SkuDetails skuDetails) {
        ProductPackageModel.Result.PackageInfo.Package packageItem = selectedPackage;
        if (packageItem != null) {
            this.fragment.selectedPackage = packageItem;
        } else {
            // Without a package, fall back to the second to last one when there are several
            Collection collection = this.packages;
            // Example: with 4 packages the fallback is index 2. With 0 or 1 packages the else
            // branch stores the null package, so nothing is selected.
            if (collection != null && !collection.isEmpty() && ((collection.size() > 1))) {
                ExpertMultiplePackagesTemplateFragment fragment = this.fragment;
                ArrayList arrayList = this.packages;
                fragment.selectedPackage = arrayList != null ? (ProductPackageModel.Result.PackageInfo.Package) arrayList.get(arrayList.size() - 2) : null;
            } else {
                this.fragment.selectedPackage = packageItem;
            }
        }
        ExpertMultiplePackagesTemplateFragment expertMultiplePackagesTemplateFragment = this.fragment;
        ProductPackageModel.Result.PackageInfo.Package selectedPackage1 = expertMultiplePackagesTemplateFragment.selectedPackage;
        // When no package ends up selected, nothing below runs, so the adapter state, skuDetails
        // and terms text keep their earlier values.
        if (selectedPackage1 != null) {
            PackageAdapter adapter = expertMultiplePackagesTemplateFragment.paymentState;
            if (adapter != null) {
                // Only Boolean.TRUE matches, so a null is_default counts as false.
                adapter.defaultSelectable = Objects.equals(selectedPackage1.is_default(), Boolean.TRUE);
            }
            ExpertMultiplePackagesTemplateFragment fragment = this.fragment;
            PackageAdapter adapter2 = fragment.paymentState;
            if (adapter2 != null) {
                adapter2.selectedPackage = fragment.selectedPackage;
            }
            ProductPackageModel.Result.PackageInfo.Package packageToBuy = fragment.selectedPackage;
            fragment.skuDetails = packageToBuy != null ? packageToBuy.getSkuDetails() : null;
            ExpertMultiplePackagesTemplateFragment fragment1 = this.fragment;
            ProductPackageModel.Result.PackageInfo.Package selectedPackage2 = fragment1.selectedPackage;
            SkuDetails packageSkuDetails;
            String priceText;
            // Uses an empty price when the package, its SkuDetails or its price is missing.
            // Otherwise it uses the billing library's formatted price text.
            String price = (selectedPackage2 == null || (packageSkuDetails = selectedPackage2.getSkuDetails()) == null || (priceText = packageSkuDetails.getPrice()) == null) ? "" : priceText;
            fragment1.applyTermsText(price, this.packageInfo.getTerms_text_color());
            PackageAdapter adapter3 = this.fragment.paymentState;
            if (adapter3 != null) {
                // notifyDataSetChanged redraws every row, so the row that was selected before is
                // redrawn as well as the newly selected one.
                adapter3.notifyDataSetChanged();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
