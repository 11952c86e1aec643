package app.jawab.chat.subscription;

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
 * handles purchases and fills the same shared PurchaseTracker, but reads the four entry values
 * from each PurchaseHistoryRecord.
 */
public final class PurchaseHistoryObserver<T> implements Observer<List<? extends PurchaseHistoryRecord>> {
    public final JawabkomtemplateFragment fragment;

    public PurchaseHistoryObserver(JawabkomtemplateFragment jawabkomtemplateFragment) {
        this.fragment = jawabkomtemplateFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(List<? extends PurchaseHistoryRecord> list) {
        // A null or empty history sends nothing and leaves loading unchanged.
        if (list != null && (!list.isEmpty())) {
            p0.k.e.l purchasesJson = new p0.k.e.l();
            ArrayList arrayList = new ArrayList(s0.a.a.c.H(list, 10));
            for (PurchaseHistoryRecord record : list) {
                p0.k.e.r purchaseJson = new p0.k.e.r();
                purchaseJson.a.put("productId", purchaseJson.c(record.d()));
                purchaseJson.a.put("purchaseToken", purchaseJson.c(record.c()));
                purchaseJson.a.put("purchaseTime", purchaseJson.c(record.b()));
                purchaseJson.a.put("developerPayload", purchaseJson.c(record.a()));
                purchasesJson.a.add(purchaseJson);
                arrayList.add(Unit.INSTANCE);
            }
            // Loading is switched on before the view model takes over.
            this.fragment.setLoading(true);
            SubscriptionViewModel subscriptionViewModel = this.fragment.getSubscriptionViewModel();
            // Every static tracker field is rewritten here, so values from an earlier purchase or
            // history call cannot leak into this request.
            ChatListComponent.PurchaseTracker tracker = ChatListComponent.PurchaseTracker.instance;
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
            tracker.setPurchaseTokens(purchasesJson);
            ProductPackageModel.Result.PackageInfo packageInfo = this.fragment.packageInfo;
            String skuType;
            if (packageInfo == null || (skuType = packageInfo.getSku_type()) == null) {
                // The SKU type falls back to "subs" when the fragment has no package info.
                skuType = "subs";
            }
            tracker.setSkuType(skuType);
            DeepLinkModel deepLinkModel3 = this.fragment.deepLink;
            String topic;
            if (deepLinkModel3 == null || (topic = deepLinkModel3.getTopic()) == null) {
                topic = "";
            }
            ChatListComponent.PurchaseTracker.topic = topic;
            // Each UTM value defaults to "" when it is not stored in preferences.
            ChatListComponent.PurchaseTracker.utmSource = this.fragment.getAppPreferences().getString("UTM_SOURCE", "");
            ChatListComponent.PurchaseTracker.utmMedium = this.fragment.getAppPreferences().getString("UTM_MEDIUM", "");
            ChatListComponent.PurchaseTracker.utmCampaign = this.fragment.getAppPreferences().getString("UTM_CAMPAIGN", "");
            DeepLinkModel deepLinkModel4 = this.fragment.deepLink;
            // webUuid is null when there is no deep link.
            ChatListComponent.PurchaseTracker.webUuid = deepLinkModel4 != null ? deepLinkModel4.getWeb_uuid() : null;
            ChatListComponent.PurchaseTracker.deepLinkOriginal = this.fragment.getAppPreferences().getString("DEEP_LINK_ORIGINAL", "");
            subscriptionViewModel.handleStateEvent(tracker);
        }
    }
}
