/*
 * LiveData observer that turns a non-empty list of Play Billing purchase history records into a
 * request on the fragment's SubscriptionViewModel. It switches the fragment to loading, builds a
 * Gson JsonArray with one object per record, then fills the PurchaseTokenHolder held in the static
 * instance field with the deep link's service and package ids, the fragment's template, the array
 * and the SKU type. Topic, UTM values, web UUID and the original deep link go into static fields
 * of the same class, and setStateEvent is called last, after every one of these has been written.
 */
package app.jawab.chat.subscription;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.network.servicessub.ProductPackageModel;
import app.jawab.chat.subscription.SubscriptionFormState.PurchaseTokenHolder;
import app.jawab.chat.ui.subscription.ExpertMultiplePackagesTemplateFragment;
import app.jawab.chat.ui.subscription.SubscriptionViewModel;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public final class PurchaseHistoryObserver3 implements androidx.lifecycle.Observer {
    public final ExpertMultiplePackagesTemplateFragment fragment;

    public PurchaseHistoryObserver3(ExpertMultiplePackagesTemplateFragment expertMultiplePackagesTemplateFragment) {
        this.fragment = expertMultiplePackagesTemplateFragment;
    }

    @Override
    public void onChanged(Object o) {
        List<PurchaseHistoryRecord> purchaseHistoryAcknowledge = (List<PurchaseHistoryRecord>) o;
        // A null or empty list does nothing at all: loading is not switched on and no state event
        // is sent.
        if (purchaseHistoryAcknowledge != null && (!purchaseHistoryAcknowledge.isEmpty())) {
            ExpertMultiplePackagesTemplateFragment expertMultiplePackagesTemplateFragment = this.fragment;
            expertMultiplePackagesTemplateFragment.setLoading(true);
            JsonArray purchaseArray = new JsonArray();
            List arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(purchaseHistoryAcknowledge, 10));
            // Each history record becomes a JSON object in the array sent to the server
            for (PurchaseHistoryRecord record : purchaseHistoryAcknowledge) {
                JsonObject purchaseObject = new JsonObject();
                // Only the first SKU of each record is sent as productId; get(0) throws on a
                // record whose SKU list is empty.
                purchaseObject.addProperty("productId", record.getSkus().get(0));
                purchaseObject.addProperty("purchaseToken", record.getPurchaseToken());
                // purchaseTime is added as a number, while productId, purchaseToken and
                // developerPayload are added as strings.
                purchaseObject.addProperty("purchaseTime", record.getPurchaseTime());
                purchaseObject.addProperty("developerPayload", record.getDeveloperPayload());
                purchaseArray.add(purchaseObject);
                arrayList.add(Unit.INSTANCE);
            }
            SubscriptionViewModel subVM = this.fragment.getSubscriptionViewModel();
            // The holder comes from the static instance field, so values from an earlier call stay
            // on it until overwritten below; PurchasesObserver2 fills this same holder.
            PurchaseTokenHolder result = PurchaseTokenHolder.instance;
            DeepLinkModel it = this.fragment.deepLink;
            String str;
            // A missing deep link and a null service id both fall back to the empty string;
            // package id and topic below follow the same rule.
            if (it == null || (str = it.getService_id()) == null) {
                str = "";
            }
            result.setServiceId(str);
            DeepLinkModel it2 = this.fragment.deepLink;
            String str2;
            if (it2 == null || (str2 = it2.getPackage_id()) == null) {
                str2 = "";
            }
            result.setPackageId(str2);
            result.setTemplate(this.fragment.template);
            result.setPurchases(purchaseArray);
            ProductPackageModel.Result.PackageInfo packageInfo = this.fragment.packageInfo;
            String str3;
            // Without package info or an sku_type value, the SKU type defaults to "subs".
            if (packageInfo == null || (str3 = packageInfo.getSku_type()) == null) {
                str3 = "subs";
            }
            result.setSkuType(str3);
            DeepLinkModel it3 = this.fragment.deepLink;
            String topic;
            if (it3 == null || (topic = it3.getTopic()) == null) {
                topic = "";
            }
            // Topic, the UTM values, webUuid and deepLink are static fields written through the
            // class, not through setters on the instance.
            PurchaseTokenHolder.topic = topic;
            // The UTM values and the original deep link come from the fragment's app preferences
            // under fixed keys, each read with "" as its default argument.
            PurchaseTokenHolder.utmSource = this.fragment.getAppPreferences().getString("UTM_SOURCE", "");
            PurchaseTokenHolder.utmMedium = this.fragment.getAppPreferences().getString("UTM_MEDIUM", "");
            PurchaseTokenHolder.utmCampaign = this.fragment.getAppPreferences().getString("UTM_CAMPAIGN", "");
            DeepLinkModel deepLinkModel = this.fragment.deepLink;
            // webUuid has no empty-string fallback: it is null when no deep link is set, and
            // otherwise whatever getWeb_uuid returns.
            PurchaseTokenHolder.webUuid = deepLinkModel == null ? null : deepLinkModel.getWeb_uuid();
            PurchaseTokenHolder.deepLink = this.fragment.getAppPreferences().getString("DEEP_LINK_ORIGINAL", "");
            subVM.setStateEvent(result);
        }
    }
}
