/*
 * Reacts to a LiveData list of purchases by putting the fragment into its loading state and
 * submitting one state event to the subscription view model. Nothing happens for a null or empty
 * list. The holder's values come from the purchases, the fragment's deep link and package info,
 * and app preferences. They are written just before the view model call.
 */
package app.jawab.chat.subscription;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.network.servicessub.ProductPackageModel;
import app.jawab.chat.ui.subscription.JawabkomtemplateFragment;
import app.jawab.chat.ui.subscription.SubscriptionViewModel;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Observer;
import kotlin.Unit;

/**
 * Sends restored purchases to the view model. Each purchase becomes an entry with productId,
 * purchaseToken, purchaseTime and developerPayload. The entries are attached to the shared
 * PurchaseTokenHolder, together with deep-link and UTM context.
 */
public final class PurchasesObserver implements Observer<List<? extends Purchase>> {
    /**
     * The fragment is read on every change for its deep link, package info, preferences and view
     * model.
     */
    public final JawabkomtemplateFragment fragment;

    public PurchasesObserver(JawabkomtemplateFragment jawabkomtemplateFragment) {
        this.fragment = jawabkomtemplateFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(List<? extends Purchase> list) {
        if (list != null && (!list.isEmpty())) {
            JsonArray purchasesJson = new JsonArray();
            ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
            for (Purchase purchase : list) {
                JsonObject purchaseJson = new JsonObject();
                // Each purchase contributes only its first SKU as productId; a purchase with no
                // SKUs makes get(0) throw.
                purchaseJson.addProperty("productId", purchase.getSkus().get(0));
                purchaseJson.addProperty("purchaseToken", purchase.getPurchaseToken());
                purchaseJson.addProperty("purchaseTime", purchase.getPurchaseTime());
                purchaseJson.addProperty("developerPayload", purchase.getDeveloperPayload());
                purchasesJson.add(purchaseJson);
                arrayList.add(Unit.INSTANCE);
            }
            // The loading state starts only once every purchase has been serialized.
            this.fragment.setLoading(true);
            SubscriptionViewModel subscriptionViewModel = this.fragment.getSubscriptionViewModel();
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
            // Missing deep-link values become empty strings rather than null.
            tracker.setPackageId(packageId);
            tracker.setAccountId(tracker.accountId);
            tracker.setPurchases(purchasesJson);
            ProductPackageModel.Result.PackageInfo packageInfo = this.fragment.packageInfo;
            String skuType;
            // The sku type falls back to "subs" when the fragment has no package info or no type.
            if (packageInfo == null || (skuType = packageInfo.getSku_type()) == null) {
                skuType = "subs";
            }
            tracker.setSkuType(skuType);
            DeepLinkModel deepLinkModel3 = this.fragment.deepLink;
            String topic;
            if (deepLinkModel3 == null || (topic = deepLinkModel3.getTopic()) == null) {
                topic = "";
            }
            // These context fields are static on the holder, so they keep their values after this
            // call until the next writer replaces them.
            SubscriptionFormState.PurchaseTokenHolder.topic = topic;
            SubscriptionFormState.PurchaseTokenHolder.utmSource = this.fragment.getAppPreferences().getString("UTM_SOURCE", "");
            SubscriptionFormState.PurchaseTokenHolder.utmMedium = this.fragment.getAppPreferences().getString("UTM_MEDIUM", "");
            SubscriptionFormState.PurchaseTokenHolder.utmCampaign = this.fragment.getAppPreferences().getString("UTM_CAMPAIGN", "");
            DeepLinkModel deepLinkModel4 = this.fragment.deepLink;
            // Only the web UUID is passed through as possibly null.
            SubscriptionFormState.PurchaseTokenHolder.webUuid = deepLinkModel4 != null ? deepLinkModel4.getWeb_uuid() : null;
            SubscriptionFormState.PurchaseTokenHolder.deepLink = this.fragment.getAppPreferences().getString("DEEP_LINK_ORIGINAL", "");
            // The holder goes to the view model last, once all fields above are set.
            subscriptionViewModel.setStateEvent(tracker);
        }
    }
}
