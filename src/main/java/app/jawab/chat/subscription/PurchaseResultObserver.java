/*
 * Turns a one-time purchase event into an analytics log and a state event for the subscription
 * view model. The purchase itself supplies the SKU and token. The fragment's selected SkuDetails
 * supplies the logged SKU and the price, so both must be present for anything beyond the loading
 * state to happen. The deep-link IDs, topic and UTM values are filled the same way as in the
 * purchase list observers.
 */
package app.jawab.chat.subscription;

import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.network.servicessub.ProductPackageModel;
import app.jawab.chat.ui.subscription.JawabkomtemplateFragment;
import app.jawab.chat.ui.subscription.SubscriptionViewModel;
import app.jawab.chat.util.analytics.AnalyticsTracker;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import androidx.lifecycle.Observer;
import app.jawab.chat.ui.coroutines.Event;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reports a completed purchase. It logs analytics for the selected SkuDetails, then fills the
 * shared PackageHolder and passes it to the view model.
 */
public final class PurchaseResultObserver implements Observer<Event<? extends Purchase>> {
    /**
     * The fragment provides the selected SkuDetails, deep link, package info, preferences,
     * analytics tracker and view model.
     */
    public final JawabkomtemplateFragment fragment;

    public PurchaseResultObserver(JawabkomtemplateFragment jawabkomtemplateFragment) {
        this.fragment = jawabkomtemplateFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Event<? extends Purchase> event) {
        // The purchase is taken through getContentIfNotHandled; a null result ends the call here.
        Purchase purchase = event.getContentIfNotHandled();
        if (purchase != null) {
            // Loading is turned on before the SkuDetails check, so without a selected SkuDetails
            // this method logs and sends nothing after that.
            this.fragment.setLoading(true);
            SkuDetails skuDetails = this.fragment.skuDetails;
            if (skuDetails != null) {
                AnalyticsTracker eventLogger = this.fragment.getEventLogger();
                DeepLinkModel deepLinkModel = this.fragment.deepLink;
                String serviceId;
                if (deepLinkModel == null || (serviceId = deepLinkModel.getService_id()) == null) {
                    serviceId = "";
                }
                DeepLinkModel deepLinkModel2 = this.fragment.deepLink;
                String packageId;
                if (deepLinkModel2 == null || (packageId = deepLinkModel2.getPackage_id()) == null) {
                    packageId = "";
                }
                // The logged SKU comes from the selected SkuDetails, while the holder's SKU below
                // comes from the purchase's own first SKU.
                String sku = skuDetails.getSku();
                if (sku == null) {
                    sku = "";
                }
                Intrinsics.checkNotNullExpressionValue(sku, "selectedSkuDetails?.sku ?: \"\"");
                eventLogger.logPurchase(serviceId, sku, packageId, this.fragment.template);
                SubscriptionViewModel subscriptionViewModel = this.fragment.getSubscriptionViewModel();
                // The holder is a shared instance with static context fields, so every purchase
                // overwrites the previous values.
                SubscriptionFormState.PackageHolder tracker = SubscriptionFormState.PackageHolder.instance;
                DeepLinkModel deepLinkModel3 = this.fragment.deepLink;
                String serviceId2;
                if (deepLinkModel3 == null || (serviceId2 = deepLinkModel3.getService_id()) == null) {
                    serviceId2 = "";
                }
                tracker.setServiceId(serviceId2);
                DeepLinkModel deepLinkModel4 = this.fragment.deepLink;
                String packageId2;
                if (deepLinkModel4 == null || (packageId2 = deepLinkModel4.getPackage_id()) == null) {
                    packageId2 = "";
                }
                tracker.setPackageId(packageId2);
                tracker.setAccountId(tracker.accountId);
                // Only the first SKU listed on the purchase is used; a purchase with no SKUs makes
                // get(0) throw.
                String purchaseSku = purchase.getSkus().get(0);
                Intrinsics.checkNotNullExpressionValue(purchaseSku, "purchase.sku");
                tracker.setSku(purchaseSku);
                String purchaseToken = purchase.getPurchaseToken();
                Intrinsics.checkNotNullExpressionValue(purchaseToken, "purchase.purchaseToken");
                tracker.setPurchaseToken(purchaseToken);
                // Holds the SkuDetails currency code, or an empty string when that is null.
                String skuDetailsType = skuDetails.getPriceCurrencyCode();
                if (skuDetailsType == null) {
                    skuDetailsType = "";
                }
                tracker.setPriceCurrency(skuDetailsType);
                // The price is sent in micros as a decimal string, not converted to currency
                // units: 4990000 micros is sent as "4990000", meaning 4.99.
                tracker.setPrice(String.valueOf(Long.valueOf(skuDetails.getPriceAmountMicros()).longValue()));
                ProductPackageModel.Result.PackageInfo packageInfo = this.fragment.packageInfo;
                String skuType;
                // The sku type comes from the package info and defaults to "subs"; the currency set
                // above comes from the SkuDetails.
                if (packageInfo == null || (skuType = packageInfo.getSku_type()) == null) {
                    skuType = "subs";
                }
                tracker.setSkuTypeValue(skuType);
                DeepLinkModel deepLinkModel5 = this.fragment.deepLink;
                String topic;
                if (deepLinkModel5 == null || (topic = deepLinkModel5.getTopic()) == null) {
                    topic = "";
                }
                // The topic, UTM values and original deep link default to empty strings; the web
                // UUID can be null.
                SubscriptionFormState.PackageHolder.topic = topic;
                SubscriptionFormState.PackageHolder.utmSource = this.fragment.getAppPreferences().getString("UTM_SOURCE", "");
                SubscriptionFormState.PackageHolder.utmMedium = this.fragment.getAppPreferences().getString("UTM_MEDIUM", "");
                SubscriptionFormState.PackageHolder.utmCampaign = this.fragment.getAppPreferences().getString("UTM_CAMPAIGN", "");
                DeepLinkModel deepLinkModel6 = this.fragment.deepLink;
                SubscriptionFormState.PackageHolder.webUuid = deepLinkModel6 != null ? deepLinkModel6.getWeb_uuid() : null;
                SubscriptionFormState.PackageHolder.deepLink = this.fragment.getAppPreferences().getString("DEEP_LINK_ORIGINAL", "");
                // setStateEvent is the last call, made once all holder fields are set.
                subscriptionViewModel.setStateEvent(tracker);
            }
        }
    }
}
