/*
 * LiveData observer that turns a non-empty list of Play Billing purchases into a request on the
 * fragment's SubscriptionViewModel. It switches the fragment to loading, builds a Gson JsonArray
 * with one object per purchase, and fills the PurchaseTokenHolder from the static instance field,
 * the same holder PurchaseHistoryObserver3 fills, with deep-link ids, the fragment's template, the
 * array and the SKU type. Topic, UTM values, web UUID and the original deep link go into static
 * fields of that class, and setStateEvent is called only after all of them are written.
 */
package app.jawab.chat.subscription;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.network.servicessub.ProductPackageModel;
import app.jawab.chat.subscription.SubscriptionFormState.PurchaseTokenHolder;
import app.jawab.chat.ui.subscription.ExpertMultiplePackagesTemplateFragment;
import app.jawab.chat.ui.subscription.SubscriptionViewModel;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public final class PurchasesObserver2 implements androidx.lifecycle.Observer {
    public final ExpertMultiplePackagesTemplateFragment fragment;

    public PurchasesObserver2(ExpertMultiplePackagesTemplateFragment expertMultiplePackagesTemplateFragment) {
        this.fragment = expertMultiplePackagesTemplateFragment;
    }

    @Override
    public void onChanged(Object o) {
        List<Purchase> purchases = (List<Purchase>) o;
        // A null or empty list leaves everything untouched: no loading state and no state event.
        if (purchases != null && (!purchases.isEmpty())) {
            ExpertMultiplePackagesTemplateFragment expertMultiplePackagesTemplateFragment = this.fragment;
            expertMultiplePackagesTemplateFragment.setLoading(true);
            JsonArray purchaseArray = new JsonArray();
            List arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(purchases, 10));
            // Each purchase becomes a JSON object in the array sent to the server
            for (Purchase it : purchases) {
                JsonObject purchaseObject = new JsonObject();
                // Only the first SKU of each purchase becomes productId; get(0) throws on a
                // purchase whose SKU list is empty.
                purchaseObject.addProperty("productId", it.getSkus().get(0));
                purchaseObject.addProperty("purchaseToken", it.getPurchaseToken());
                // purchaseTime goes in as a number, while the other three properties go in as
                // strings.
                purchaseObject.addProperty("purchaseTime", it.getPurchaseTime());
                purchaseObject.addProperty("developerPayload", it.getDeveloperPayload());
                purchaseArray.add(purchaseObject);
                arrayList.add(Unit.INSTANCE);
            }
            SubscriptionViewModel subVM = this.fragment.getSubscriptionViewModel();
            // The holder keeps whatever an earlier call left on it until each value is overwritten
            // below.
            PurchaseTokenHolder tokenHolder = PurchaseTokenHolder.instance;
            DeepLinkModel it2 = this.fragment.deepLink;
            String str;
            // A missing deep link and a null service id both become ""; package id and topic below
            // use the same fallback.
            if (it2 == null || (str = it2.getService_id()) == null) {
                str = "";
            }
            tokenHolder.setServiceId(str);
            DeepLinkModel it3 = this.fragment.deepLink;
            String str2;
            if (it3 == null || (str2 = it3.getPackage_id()) == null) {
                str2 = "";
            }
            tokenHolder.setPackageId(str2);
            tokenHolder.setTemplate(this.fragment.template);
            tokenHolder.setPurchases(purchaseArray);
            ProductPackageModel.Result.PackageInfo packageInfo = this.fragment.packageInfo;
            String str3;
            // SKU type defaults to "subs" when package info or its sku_type is absent.
            if (packageInfo == null || (str3 = packageInfo.getSku_type()) == null) {
                str3 = "subs";
            }
            tokenHolder.setSkuType(str3);
            DeepLinkModel it4 = this.fragment.deepLink;
            String topic;
            if (it4 == null || (topic = it4.getTopic()) == null) {
                topic = "";
            }
            // Topic, UTM values, webUuid and deepLink are static fields set through the class; the
            // preference reads use fixed keys with "" as the default argument.
            PurchaseTokenHolder.topic = topic;
            PurchaseTokenHolder.utmSource = this.fragment.getAppPreferences().getString("UTM_SOURCE", "");
            PurchaseTokenHolder.utmMedium = this.fragment.getAppPreferences().getString("UTM_MEDIUM", "");
            PurchaseTokenHolder.utmCampaign = this.fragment.getAppPreferences().getString("UTM_CAMPAIGN", "");
            DeepLinkModel deepLinkModel = this.fragment.deepLink;
            // webUuid is null rather than "" when no deep link is set, and otherwise whatever
            // getWeb_uuid returns.
            PurchaseTokenHolder.webUuid = deepLinkModel != null ? deepLinkModel.getWeb_uuid() : null;
            PurchaseTokenHolder.deepLink = this.fragment.getAppPreferences().getString("DEEP_LINK_ORIGINAL", "");
            subVM.setStateEvent(tokenHolder);
        }
    }
}
