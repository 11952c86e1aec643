/*
 * Handles the SKU details answer from querySkuDetails by attaching each returned SkuDetails to the
 * package stored under its SKU id in the shared map, and by giving that package a view type chosen
 * from the template. It then reports every package in the map, matched or not, through
 * onSkuDetailsLoaded. A non-zero response code reports null instead.
 */
package app.billing;

import app.jawab.chat.network.servicessub.ProductPackageModel;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class SkuDetailsListener implements SkuDetailsResponseListener {
    public final BillingManager manager;
    public final HashMap<String, ProductPackageModel.Result.PackageInfo.Package> packageMap;
    public final String template;

    public SkuDetailsListener(BillingManager manager, HashMap<String, ProductPackageModel.Result.PackageInfo.Package> packageMap, String template) {
        this.manager = manager;
        this.packageMap = packageMap;
        this.template = template;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.getResponseCode() != 0) {
            BillingCallback billingCallback = this.manager.listener;
            if (billingCallback != null) {
                billingCallback.onSkuDetailsLoaded(null);
                return;
            }
            return;
        }
        // An OK answer with a null list leaves the packages untouched but still reports the whole
        // map.
        if (skuDetailsList != null) {
            ArrayList arr = new ArrayList(CollectionsKt.collectionSizeOrDefault(skuDetailsList, 10));
            Iterator<SkuDetails> it = skuDetailsList.iterator();
            int i = 0;
            while (it.hasNext()) {
                SkuDetails skuDetails = it.next();
                HashMap<String, ProductPackageModel.Result.PackageInfo.Package> hashMap = this.packageMap;
                Intrinsics.checkNotNullExpressionValue(skuDetails, "skuDetails");
                // A SKU missing from the map is skipped but still advances the counter i.
                ProductPackageModel.Result.PackageInfo.Package packageInfoPackage = hashMap.get(skuDetails.getSku());

                if (packageInfoPackage != null) {
                    packageInfoPackage.setSkuDetails(skuDetails);
                }
                if (packageInfoPackage != null) {
                    BillingManager billingManager2 = this.manager;
                    String str2 = this.template;
                    Objects.requireNonNull(billingManager2);
                    // View type by template: "single-package" gives 0, "jawabkom-package" 3,
                    // "expert-multiple-package" 4 and any other template 3, while
                    // "multiple-package" gives 1 for the first returned SKU (i of 0) and 2 for the
                    // rest. Because i counts every returned SKU, the first matched package gets 2
                    // when the first SKU has no package.
                    packageInfoPackage.setViewType(Intrinsics.areEqual(str2, "single-package") ? 0 : Intrinsics.areEqual(str2, "jawabkom-package") ? 3 : Intrinsics.areEqual(str2, "expert-multiple-package") ? 4 : Intrinsics.areEqual(str2, "multiple-package") ? i != 0 ? 2 : 1 : 3);
                }
                if (packageInfoPackage != null) {
                    ProductPackageModel.Result.PackageInfo.Package previous = this.packageMap.put(skuDetails.getSku(), packageInfoPackage);
                }
                i++;
                arr.add(Integer.valueOf(i));
            }
        }
        BillingCallback billingCallback2 = this.manager.listener;
        if (billingCallback2 != null) {
            // Built from the HashMap values, so the list order follows the map and not the order
            // of the query answer.
            billingCallback2.onSkuDetailsLoaded(new ArrayList<>(this.packageMap.values()));
        }
    }
}
