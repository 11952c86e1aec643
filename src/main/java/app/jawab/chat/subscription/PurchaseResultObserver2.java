/*
 * Reacts to a wrapped purchase result. Once the Event yields a Purchase, it turns loading on. If
 * the fragment has SkuDetails, it then fills the shared PackageHolder and passes it to the
 * SubscriptionViewModel with setStateEvent. The holder gets the purchase's first SKU and token,
 * the SkuDetails currency and price, and the deep-link, SKU type and preference values. Unlike the
 * list observers, it sends one purchase with its price data instead of a JSON array of purchases.
 */
package app.jawab.chat.subscription;

import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.network.servicessub.ProductPackageModel;
import app.jawab.chat.ui.subscription.DefaultSubscriptionTemplateFragment;
import app.jawab.chat.ui.subscription.SubscriptionViewModel;

import app.jawab.chat.ui.coroutines.Event;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import app.jawab.chat.subscription.SubscriptionFormState.PackageHolder;

/**
 * Sends a single-purchase request through PackageHolder when a purchase result event
 * arrives.
 */
public final class PurchaseResultObserver2 implements androidx.lifecycle.Observer {
    public final DefaultSubscriptionTemplateFragment fragment;

    public PurchaseResultObserver2(DefaultSubscriptionTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object o) {
        String service_id;
        String package_id;
        String sku_type;
        String topic;
        // The Purchase is read through getContentIfNotHandled; a null result skips everything
        // below.
        Purchase purchase = (Purchase) ((Event) o).getContentIfNotHandled();
        if (purchase != null) {
            this.fragment.setLoading(true);
            // Without SkuDetails, loading has already been switched on, but no request is sent.
            if (this.fragment.skuDetails != null) {
                SkuDetails skuDetails = this.fragment.skuDetails;
                SubscriptionViewModel model = this.fragment.getSubscriptionViewModel();
                // PackageHolder is a shared singleton. Its static fields must all be
                // written before handleStateEvent.
                PackageHolder tracker = PackageHolder.INSTANCE;
                DeepLinkModel deepLinkModel = this.fragment.deepLink;
                if (deepLinkModel == null || (service_id = deepLinkModel.getService_id()) == null) {
                    service_id = "";
                }
                tracker.setServiceId(service_id);
                DeepLinkModel deepLinkModel2 = this.fragment.deepLink;
                if (deepLinkModel2 == null || (package_id = deepLinkModel2.getPackage_id()) == null) {
                    package_id = "";
                }
                tracker.setPackageId(package_id);
                // isTest is written back with its current value, so the flag set earlier on the
                // singleton is kept.
                tracker.setIsTest(tracker.isTest);
                // The SKU and token come from the purchase, while currency and price come from the
                // fragment's selected SkuDetails; the purchase must list at least one SKU.
                String sku = purchase.getSkus().get(0);
                tracker.setSku(sku);
                String purchaseToken = purchase.getPurchaseToken();
                tracker.setPurchaseToken(purchaseToken);
                // The getPriceCurrencyCode() value is stored as currency, with "" for null.
                String currency = skuDetails.getPriceCurrencyCode();
                if (currency == null) {
                    currency = "";
                }
                tracker.setCurrency(currency);
                // getPriceAmountMicros() is passed on as text via String.valueOf.
                tracker.setPriceAmount(String.valueOf(skuDetails.getPriceAmountMicros()));
                ProductPackageModel.Result.PackageInfo packageInfo = this.fragment.packageInfo;
                // The SKU type falls back to "subs" when packageInfo or its sku_type is missing.
                tracker.setSkuType((packageInfo == null || (sku_type = packageInfo.getSku_type()) == null) ? "subs" : sku_type);
                DeepLinkModel deepLinkModel3 = this.fragment.deepLink;
                PackageHolder.topic = (deepLinkModel3 == null || (topic = deepLinkModel3.getTopic()) == null) ? "" : topic;
                PackageHolder.utmSource = this.fragment.getAppPreferences().getString("UTM_SOURCE", "");
                PackageHolder.utmMedium = this.fragment.getAppPreferences().getString("UTM_MEDIUM", "");
                PackageHolder.utmCampaign = this.fragment.getAppPreferences().getString("UTM_CAMPAIGN", "");
                DeepLinkModel deepLinkModel4 = this.fragment.deepLink;
                // webUuid stays null rather than empty when there is no deep link.
                PackageHolder.webUuid = deepLinkModel4 != null ? deepLinkModel4.getWeb_uuid() : null;
                PackageHolder.deepLink = this.fragment.getAppPreferences().getString("DEEP_LINK_ORIGINAL", "");
                model.setStateEvent(tracker);
            }
        }
    }
}
