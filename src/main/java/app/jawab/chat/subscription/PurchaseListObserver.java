/*
 * Runs only for a non-null, non-empty purchase list. It converts each Purchase to a JSON object,
 * logs a subscription event, turns loading on and hands the filled PurchaseTokenHolder to the
 * SubscriptionViewModel via setStateEvent. Values come from the fragment's deep link, packageInfo,
 * skuDetails and app preferences. Each defaults to an empty string when missing, except the SKU
 * type, which defaults to "subs". Apart from the analytics call and the Purchase input type, it
 * builds the same request as PurchaseHistoryObserver2.
 */
package app.jawab.chat.subscription;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.network.servicessub.ProductPackageModel;
import app.jawab.chat.ui.subscription.DefaultSubscriptionTemplateFragment;
import app.jawab.chat.ui.subscription.SubscriptionViewModel;

import app.jawab.chat.util.analytics.AnalyticsTracker;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

import app.jawab.chat.subscription.SubscriptionFormState.PurchaseTokenHolder;

/**
 * Observer that turns the current purchase list into a PurchaseTokenHolder request and an analytics
 * event for the DefaultSubscriptionTemplateFragment it holds.
 */
public final class PurchaseListObserver implements androidx.lifecycle.Observer {
    public final DefaultSubscriptionTemplateFragment fragment;

    public PurchaseListObserver(DefaultSubscriptionTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object o) {
        String service_id;
        String package_id;
        String s;
        // The cast assumes the LiveData holds a list of Purchase; a null or empty list does
        // nothing at all.
        List<? extends Purchase> it = (List<? extends Purchase>) o;
        if (it != null && !it.isEmpty()) {
            DefaultSubscriptionTemplateFragment fragment = this.fragment;
            JsonArray arrayList = new JsonArray();

            for (Purchase purchase : it) {
                JsonObject jsonObject = new JsonObject();
                // Each purchase must list at least one SKU, and only the first is sent as
                // productId; purchaseTime is in epoch milliseconds.
                jsonObject.addProperty("productId", purchase.getSkus().get(0));
                jsonObject.addProperty("purchaseToken", purchase.getPurchaseToken());
                jsonObject.addProperty("purchaseTime", purchase.getPurchaseTime());
                jsonObject.addProperty("developerPayload", purchase.getDeveloperPayload());
                arrayList.add(jsonObject);
            }

            AnalyticsTracker analyticsTracker = fragment.getEventLogger();
            DeepLinkModel deepLinkModel = fragment.deepLink;
            if (deepLinkModel == null || (service_id = deepLinkModel.getService_id()) == null) {
                service_id = "";
            }
            DeepLinkModel deepLinkModel2 = fragment.deepLink;
            if (deepLinkModel2 == null || (package_id = deepLinkModel2.getPackage_id()) == null) {
                package_id = "";
            }

            // The SKU logged comes from the fragment's selected skuDetails, not from the
            // purchases, and is empty when none is set.
            SkuDetails skuDetails = fragment.skuDetails;
            if (skuDetails == null || (s = skuDetails.getSku()) == null) {
                s = "";
            }

            // The arguments go in this order: service id, SKU, package id, then the fragment's
            // template.
            analyticsTracker.trackSubscription(service_id, s, package_id, fragment.template);
            // Loading is switched on after the analytics event and before the request reaches the
            // view model.
            fragment.setLoading(true);

            SubscriptionViewModel model = fragment.getSubscriptionViewModel();
            // PurchaseTokenHolder is a shared singleton with static fields. Every field below must be
            // written before handleStateEvent, or values from an earlier call would remain.
            PurchaseTokenHolder tracker = PurchaseTokenHolder.INSTANCE;
            DeepLinkModel deepLink = fragment.deepLink;
            String s1 = "";
            String serviceId = deepLink != null && (service_id = deepLink.getService_id()) != null ? service_id : s1;
            tracker.setServiceId(serviceId);
            deepLink = fragment.deepLink;
            if (deepLink == null || (package_id = deepLink.getPackage_id()) == null) {
                package_id = s1;
            }
            tracker.setPackageId(package_id);
            // isTest is written back with its current value, so whatever was set on the singleton
            // earlier goes into this request.
            tracker.setIsTest(tracker.isTest);
            tracker.setPurchases(arrayList);
            ProductPackageModel.Result.PackageInfo packageInfo = fragment.packageInfo;
            String paymentType;
            if (packageInfo == null || (paymentType = packageInfo.getSku_type()) == null) {
                // "subs" is used when packageInfo or its sku_type is missing.
                paymentType = "subs";
            }
            tracker.setSkuType(paymentType);
            deepLink = fragment.deepLink;
            // service_id is reused here to hold the deep link's topic.
            if (deepLink == null || (service_id = deepLink.getTopic()) == null) {
                service_id = s1;
            }
            PurchaseTokenHolder.topic = service_id;
            PurchaseTokenHolder.utmSource = fragment.getAppPreferences().getString("UTM_SOURCE", s1);
            PurchaseTokenHolder.utmMedium = fragment.getAppPreferences().getString("UTM_MEDIUM", s1);
            PurchaseTokenHolder.utmCampaign = fragment.getAppPreferences().getString("UTM_CAMPAIGN", s1);
            DeepLinkModel deepLinkModel3 = fragment.deepLink;
            // webUuid is the one holder value that stays null rather than empty when there is no
            // deep link.
            PurchaseTokenHolder.webUuid = deepLinkModel3 != null ? deepLinkModel3.getWeb_uuid() : null;
            PurchaseTokenHolder.deepLink = fragment.getAppPreferences().getString("DEEP_LINK_ORIGINAL", s1);
            model.setStateEvent(tracker);
        }
    }
}
