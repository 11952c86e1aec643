/*
 * Turns a LiveData list of purchase history records into one state event for the subscription view
 * model. A null or empty list does nothing. Otherwise each record is serialized and the fragment
 * enters its loading state. The holder is then filled from the fragment's deep link, package info
 * and stored preferences, and setStateEvent hands it over.
 */
package app.jawab.chat.subscription;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.network.servicessub.ProductPackageModel;
import app.jawab.chat.ui.subscription.JawabkomtemplateFragment;
import app.jawab.chat.ui.subscription.SubscriptionViewModel;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Observer;
import kotlin.Unit;

/**
 * Sends purchase history records to the view model. It does this the same way PurchasesObserver
 * handles purchases and fills the same shared PurchaseTokenHolder, but reads the four entry values
 * from each PurchaseHistoryRecord.
 */
public final class PurchaseHistoryObserver implements Observer<List<? extends PurchaseHistoryRecord>> {
    /**
     * The fragment supplies the deep link, package info, preferences and view model, all read on
     * every change.
     */
    public final JawabkomtemplateFragment fragment;

    public PurchaseHistoryObserver(JawabkomtemplateFragment jawabkomtemplateFragment) {
        this.fragment = jawabkomtemplateFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(List<? extends PurchaseHistoryRecord> list) {
        if (list != null && (!list.isEmpty())) {
            JsonArray purchasesJson = new JsonArray();
            ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
            for (PurchaseHistoryRecord record : list) {
                JsonObject purchaseJson = new JsonObject();
                // Only the first SKU of each record is sent, and a record with no SKUs makes
                // get(0) throw.
                purchaseJson.addProperty("productId", record.getSkus().get(0));
                purchaseJson.addProperty("purchaseToken", record.getPurchaseToken());
                purchaseJson.addProperty("purchaseTime", record.getPurchaseTime());
                purchaseJson.addProperty("developerPayload", record.getDeveloperPayload());
                purchasesJson.add(purchaseJson);
                arrayList.add(Unit.INSTANCE);
            }
            // Loading is switched on only after the JSON array is fully built, just before the
            // view model call.
            this.fragment.setLoading(true);
            SubscriptionViewModel subscriptionViewModel = this.fragment.getSubscriptionViewModel();
            // The holder is one shared instance and its topic, UTM, web UUID and deep link fields
            // are static, so each change overwrites the values left by PurchasesObserver or an
            // earlier call.
            SubscriptionFormState.PurchaseTokenHolder tracker = SubscriptionFormState.PurchaseTokenHolder.instance;
            DeepLinkModel deepLinkModel = this.fragment.deepLink;
            String serviceId;
            if (deepLinkModel == null || (serviceId = deepLinkModel.getService_id()) == null) {
                serviceId = "";
            }
            tracker.setServiceId(serviceId);
            DeepLinkModel deepLinkModel2 = this.fragment.deepLink;
            String packageId;
            if (deepLinkModel2 == null || (packageId = deepLinkModel2.getPackage_id()) == null) {
                packageId = "";
            }
            tracker.setPackageId(packageId);
            tracker.setAccountId(tracker.accountId);
            tracker.setPurchases(purchasesJson);
            ProductPackageModel.Result.PackageInfo packageInfo = this.fragment.packageInfo;
            String skuType;
            // Without package info or a sku type, the type defaults to "subs".
            if (packageInfo == null || (skuType = packageInfo.getSku_type()) == null) {
                skuType = "subs";
            }
            tracker.setSkuType(skuType);
            DeepLinkModel deepLinkModel3 = this.fragment.deepLink;
            String topic;
            if (deepLinkModel3 == null || (topic = deepLinkModel3.getTopic()) == null) {
                topic = "";
            }
            SubscriptionFormState.PurchaseTokenHolder.topic = topic;
            // The UTM values and the original deep link come from app preferences and default to
            // empty strings; only the web UUID may stay null.
            SubscriptionFormState.PurchaseTokenHolder.utmSource = this.fragment.getAppPreferences().getString("UTM_SOURCE", "");
            SubscriptionFormState.PurchaseTokenHolder.utmMedium = this.fragment.getAppPreferences().getString("UTM_MEDIUM", "");
            SubscriptionFormState.PurchaseTokenHolder.utmCampaign = this.fragment.getAppPreferences().getString("UTM_CAMPAIGN", "");
            DeepLinkModel deepLinkModel4 = this.fragment.deepLink;
            SubscriptionFormState.PurchaseTokenHolder.webUuid = deepLinkModel4 != null ? deepLinkModel4.getWeb_uuid() : null;
            SubscriptionFormState.PurchaseTokenHolder.deepLink = this.fragment.getAppPreferences().getString("DEEP_LINK_ORIGINAL", "");
            // setStateEvent is called last, after every field above has been written.
            subscriptionViewModel.setStateEvent(tracker);
        }
    }
}
