/*
 * Reacts to a list of purchase history records. For a non-null, non-empty list it packs each
 * record into a JSON object, turns loading on, fills the shared PurchaseTokenHolder and passes it
 * to the SubscriptionViewModel with setStateEvent. The holder's ids, topic and web UUID come from
 * the fragment's deep link, and the SKU type comes from packageInfo. The campaign values and the
 * original deep link come from app preferences. A null or empty list sends nothing and leaves
 * loading unchanged.
 */
package app.jawab.chat.subscription;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.network.servicessub.ProductPackageModel;
import app.jawab.chat.ui.subscription.DefaultSubscriptionTemplateFragment;
import app.jawab.chat.ui.subscription.SubscriptionViewModel;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

import app.jawab.chat.subscription.SubscriptionFormState.PurchaseTokenHolder;

public final class PurchaseHistoryObserver2 implements androidx.lifecycle.Observer {
    public final DefaultSubscriptionTemplateFragment fragment;

    public PurchaseHistoryObserver2(DefaultSubscriptionTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object o) {
        String service_id;
        String package_id;
        // The cast assumes the LiveData holds a list of PurchaseHistoryRecord.
        List<? extends PurchaseHistoryRecord> it = (List<? extends PurchaseHistoryRecord>) o;
        if (it != null && !it.isEmpty()) {
            JsonArray arrayList = new JsonArray();

            for (PurchaseHistoryRecord purchaseRecord : it) {
                JsonObject jsonObject = new JsonObject();
                // Each record must list at least one SKU, and only the first is sent as productId;
                // purchaseTime is the billing library's epoch time in milliseconds.
                jsonObject.addProperty("productId", purchaseRecord.getSkus().get(0));
                jsonObject.addProperty("purchaseToken", purchaseRecord.getPurchaseToken());
                jsonObject.addProperty("purchaseTime", purchaseRecord.getPurchaseTime());
                jsonObject.addProperty("developerPayload", purchaseRecord.getDeveloperPayload());
                arrayList.add(jsonObject);
            }

            DefaultSubscriptionTemplateFragment fragment2 = this.fragment;
            fragment2.setLoading(true);
            SubscriptionViewModel model = this.fragment.getSubscriptionViewModel();
            // The holder keeps its values between calls. Each field set here is rewritten on every
            // call, so no value from an earlier request is carried over, except isTest, which
            // keeps its own value.
            PurchaseTokenHolder tracker = PurchaseTokenHolder.INSTANCE;
            DeepLinkModel deepLink = this.fragment.deepLink;
            String s = "";
            String serviceId = deepLink != null && (service_id = deepLink.getService_id()) != null ? service_id : s;
            tracker.setServiceId(serviceId);
            deepLink = this.fragment.deepLink;
            if (deepLink == null || (package_id = deepLink.getPackage_id()) == null) {
                package_id = s;
            }
            tracker.setPackageId(package_id);
            // isTest is written back with its current value, so whatever was set on the singleton
            // earlier goes into this request.
            tracker.setIsTest(tracker.isTest);
            tracker.setPurchases(arrayList);
            ProductPackageModel.Result.PackageInfo packageInfo = this.fragment.packageInfo;
            String paymentType;
            if (packageInfo == null || (paymentType = packageInfo.getSku_type()) == null) {
                // The SKU type falls back to "subs" when packageInfo or its sku_type is missing.
                paymentType = "subs";
            }
            tracker.setSkuType(paymentType);
            DeepLinkModel deepLinkModel = this.fragment.deepLink;
            // service_id is reused here to hold the deep link's topic, with "" when it is missing.
            if (deepLinkModel == null || (service_id = deepLinkModel.getTopic()) == null) {
                service_id = s;
            }
            PurchaseTokenHolder.topic = service_id;
            PurchaseTokenHolder.utmSource = this.fragment.getAppPreferences().getString("UTM_SOURCE", s);
            PurchaseTokenHolder.utmMedium = this.fragment.getAppPreferences().getString("UTM_MEDIUM", s);
            PurchaseTokenHolder.utmCampaign = this.fragment.getAppPreferences().getString("UTM_CAMPAIGN", s);
            DeepLinkModel deepLinkModel2 = this.fragment.deepLink;
            // Unlike the other fields, webUuid stays null when there is no deep link.
            PurchaseTokenHolder.webUuid = deepLinkModel2 != null ? deepLinkModel2.getWeb_uuid() : null;
            PurchaseTokenHolder.deepLink = this.fragment.getAppPreferences().getString("DEEP_LINK_ORIGINAL", s);
            model.setStateEvent(tracker);
        }
    }
}
