package app.jawab.chat.subscription;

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
 * PurchaseTracker, together with deep-link and UTM context.
 */
public final class PurchasesObserver<T> implements Observer<List<? extends Purchase>> {
    public final JawabkomtemplateFragment fragment;

    public PurchasesObserver(JawabkomtemplateFragment jawabkomtemplateFragment) {
        this.fragment = jawabkomtemplateFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(List<? extends Purchase> list) {
        // A null or empty list does nothing. Loading stays as it was and nothing is sent.
        if (list != null && (!list.isEmpty())) {
            p0.k.e.l purchasesJson = new p0.k.e.l();
            ArrayList arrayList = new ArrayList(s0.a.a.c.H(list, 10));
            for (Purchase purchase : list) {
                p0.k.e.r purchaseJson = new p0.k.e.r();
                purchaseJson.a.put("productId", purchaseJson.c(purchase.getSku()));
                purchaseJson.a.put("purchaseToken", purchaseJson.c(purchase.getPurchaseToken()));
                purchaseJson.a.put("purchaseTime", purchaseJson.c(purchase.b()));
                purchaseJson.a.put("developerPayload", purchaseJson.c(purchase.a()));
                purchasesJson.a.add(purchaseJson);
                arrayList.add(Unit.INSTANCE);
            }
            // Loading turns on before the request is handed to the view model.
            this.fragment.setLoading(true);
            SubscriptionViewModel subscriptionViewModel = this.fragment.getSubscriptionViewModel();
            // The tracker is a shared static instance, and topic, UTM, webUuid and
            // deepLinkOriginal are static fields. All of them are overwritten on every call before
            // handleStateEvent reads them.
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
                // Without package info the SKU type defaults to "subs", the billing library's
                // subscription type.
                skuType = "subs";
            }
            tracker.setSkuType(skuType);
            DeepLinkModel deepLinkModel3 = this.fragment.deepLink;
            String topic;
            if (deepLinkModel3 == null || (topic = deepLinkModel3.getTopic()) == null) {
                topic = "";
            }
            ChatListComponent.PurchaseTracker.topic = topic;
            // UTM values come from app preferences and default to "".
            ChatListComponent.PurchaseTracker.utmSource = this.fragment.getAppPreferences().getString("UTM_SOURCE", "");
            ChatListComponent.PurchaseTracker.utmMedium = this.fragment.getAppPreferences().getString("UTM_MEDIUM", "");
            ChatListComponent.PurchaseTracker.utmCampaign = this.fragment.getAppPreferences().getString("UTM_CAMPAIGN", "");
            DeepLinkModel deepLinkModel4 = this.fragment.deepLink;
            // Unlike the other fields, webUuid stays null when there is no deep link.
            ChatListComponent.PurchaseTracker.webUuid = deepLinkModel4 != null ? deepLinkModel4.getWeb_uuid() : null;
            ChatListComponent.PurchaseTracker.deepLinkOriginal = this.fragment.getAppPreferences().getString("DEEP_LINK_ORIGINAL", "");
            subscriptionViewModel.handleStateEvent(tracker);
        }
    }
}
