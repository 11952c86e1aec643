/*
 * LiveData observer for a single completed purchase wrapped in an Event. When the event yields a
 * purchase it turns on loading, logs "subLP_subscribe_success", and fills the PackageHolder from
 * the static instance field with the deep link's ids, the fragment's template, the purchase's
 * first SKU and token, the selected package's price currency and micros, and the SKU type. Topic,
 * UTM values, web UUID and the original deep link go into PackageHolder's static fields, and the
 * holder is passed to the SubscriptionViewModel's setStateEvent once all of these are set.
 */
package app.jawab.chat.subscription;

import app.jawab.chat.ui.coroutines.Event;
import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.network.servicessub.ProductPackageModel;
import app.jawab.chat.subscription.SubscriptionFormState.PackageHolder;
import app.jawab.chat.ui.subscription.ExpertMultiplePackagesTemplateFragment;
import app.jawab.chat.ui.subscription.SubscriptionViewModel;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

public final class PurchaseSuccessObserver implements androidx.lifecycle.Observer {
    public final ExpertMultiplePackagesTemplateFragment fragment;

    public PurchaseSuccessObserver(ExpertMultiplePackagesTemplateFragment expertMultiplePackagesTemplateFragment) {
        this.fragment = expertMultiplePackagesTemplateFragment;
    }

    @Override
    public void onChanged(Object o) {
        Event it = (Event) o;
        Object object = null;
        // When getContentIfNotHandled returns null, nothing below runs: no loading, no log entry
        // and no state event.
        Purchase resultPurchase = (Purchase) it.getContentIfNotHandled();
        if (resultPurchase != null) {
            ExpertMultiplePackagesTemplateFragment expertMultiplePackagesTemplateFragment = this.fragment;
            expertMultiplePackagesTemplateFragment.setLoading(true);
            this.fragment.logSubscriptionEvent("subLP_subscribe_success");
            SubscriptionViewModel subVM = this.fragment.getSubscriptionViewModel();
            PackageHolder result = PackageHolder.instance;
            DeepLinkModel it2 = this.fragment.deepLink;
            String str;
            // A missing deep link and a null service id both become the empty string; package id
            // and topic below use the same fallback.
            if (it2 == null || (str = it2.getService_id()) == null) {
                str = "";
            }
            result.setServiceId(str);
            DeepLinkModel it3 = this.fragment.deepLink;
            String str2;
            if (it3 == null || (str2 = it3.getPackage_id()) == null) {
                str2 = "";
            }
            result.setPackageId(str2);
            result.setTemplate(this.fragment.template);
            // Only the first SKU of the purchase is recorded; get(0) throws on an empty SKU list,
            // and the Kotlin check after it throws if that SKU is null.
            String sku = resultPurchase.getSkus().get(0);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sku, "it.sku");
            result.setSku(sku);
            String purchaseToken = resultPurchase.getPurchaseToken();
            // The Kotlin check throws if the purchase has no token, so a null token never reaches
            // the holder.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(purchaseToken, "it.purchaseToken");
            result.setPurchaseToken(purchaseToken);
            ProductPackageModel.Result.PackageInfo.Package selected = this.fragment.selectedPackage;
            SkuDetails skuDetails;
            String str3;
            // Currency falls back to "" when no package is selected, the package has no
            // SkuDetails, or the currency code is null.
            if (selected == null || (skuDetails = selected.getSkuDetails()) == null || (str3 = skuDetails.getPriceCurrencyCode()) == null) {
                str3 = "";
            }
            result.setPriceCurrency(str3);
            ProductPackageModel.Result.PackageInfo.Package selected2 = this.fragment.selectedPackage;
            SkuDetails skuDetails2;
            // object stays null when there is no selected package or SkuDetails, so String.valueOf
            // yields the text "null"; otherwise the boxed micros value, e.g. 4990000 for a price
            // of 4.99, becomes "4990000".
            if (selected2 != null && (skuDetails2 = selected2.getSkuDetails()) != null) {
                object = skuDetails2.getPriceAmountMicros();
            }
            result.setPriceAmount(String.valueOf(object));
            ProductPackageModel.Result.PackageInfo packageInfo = this.fragment.packageInfo;
            String str4;
            // Defaults to "subs" when package info or its sku_type is missing.
            if (packageInfo == null || (str4 = packageInfo.getSku_type()) == null) {
                str4 = "subs";
            }
            result.setSkuType(str4);
            DeepLinkModel it4 = this.fragment.deepLink;
            String topic;
            if (it4 == null || (topic = it4.getTopic()) == null) {
                topic = "";
            }
            // These are static fields written through the class; the UTM values and original deep
            // link are read from app preferences with "" as the default argument.
            PackageHolder.topic = topic;
            PackageHolder.utmSource = this.fragment.getAppPreferences().getString("UTM_SOURCE", "");
            PackageHolder.utmMedium = this.fragment.getAppPreferences().getString("UTM_MEDIUM", "");
            PackageHolder.utmCampaign = this.fragment.getAppPreferences().getString("UTM_CAMPAIGN", "");
            DeepLinkModel deepLinkModel = this.fragment.deepLink;
            // webUuid has no empty-string fallback: it is null without a deep link, and otherwise
            // whatever getWeb_uuid returns.
            PackageHolder.webUuid = deepLinkModel == null ? null : deepLinkModel.getWeb_uuid();
            PackageHolder.deepLink = this.fragment.getAppPreferences().getString("DEEP_LINK_ORIGINAL", "");
            subVM.setStateEvent(result);
        }
    }
}
