/*
 * Wraps a billing client to load subscription SKUs, start a purchase, and read current purchases
 * or purchase history, all with the type "subs". Results reach the shared listener field, which is
 * read when each result is delivered, and a result is dropped when that field is null. Each query
 * first checks that the client is ready; if it is not, the query starts a connection with a setup
 * listener that runs the same query again once setup succeeds, or reports onBillingUnavailable.
 * queryPurchases falls back to queryPurchaseHistory when it finds nothing, and the outcome of a
 * purchase flow arrives in onPurchasesUpdated.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;

import app.jawab.chat.network.servicessub.ProductPackageModel;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stub.billing.StandInBillingClient;

/*
      This is our billing sdk integration
*/
public final class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {

    public BillingClient billingClient;
    public final Context context;
    /**
     * Read only when a result arrives, so assigning another callback redirects results that are
     * still pending. Within this class only launchBillingFlow sets it, and while it is null every
     * result is dropped.
     */
    public BillingCallback listener;

    /**
     * Throws if context is null, and hands this manager itself to the new client.
     */
    public BillingManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Create the billing client (Play Billing's service is not here: the stand-in client)
        this.billingClient = new StandInBillingClient(this);
    }

    /**
     * Handles successful purchase or error appropriately
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");

        int responseCode = billingResult.getResponseCode();

        // 0: ok, 7: item already owned, 1: user canceled
        if (responseCode == 0 && purchases != null) {
            BillingCallback billingCallback = this.listener;
            for (Purchase purchase : purchases) {
                // Acknowledgement is requested for every purchase in the list; its result is
                // ignored, so a failed acknowledgement reaches no callback.
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), result -> { });
            }
            if (billingCallback != null) {
                // onPurchaseUpdated takes a single Purchase, the first of the list.
                billingCallback.onPurchaseUpdated(CollectionsKt.first(purchases));
            }
        } else if (responseCode == 7) {
            // Already owned: purchases are reloaded, and the listener hears through
            // onPurchasesLoaded, or through the history callback when none are current, instead of
            // through onPurchaseUpdated.
            queryPurchases();
        } else if (responseCode == 1) {
            BillingCallback billingCallback = this.listener;
            if (billingCallback != null) {
                billingCallback.onUserCancelled();
            }
        } else {
            BillingCallback billingCallback = this.listener;
            if (billingCallback != null) {
                billingCallback.onPurchaseFailed();
            }
        }
    }


    /**
     * The result is not acted on here. The separate setup listeners act on theirs.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "p0");
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    /**
     * Starts Play's purchase flow for skuDetails on behalf of accountId. The outcome arrives in
     * onPurchasesUpdated.
     */
    public final void launchBillingFlow(SkuDetails skuDetails, String accountId, Activity activity, BillingCallback listener) {
        // Stored first so that the outcome reaches this listener on both the ready path and the
        // connect path; it also replaces the listener for every later query result.
        this.listener = listener;
        // Built once, before the readiness check, and captured by the setup listener below, so
        // both paths launch the same flow.
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setObfuscatedAccountId(accountId).build();
        if (billingClient.isReady()) {
            billingClient.launchBillingFlow(activity, params);
        } else {
            // The client is not ready, so it connects and launches on success. A failed setup is
            // passed to onPurchasesUpdated with no purchases: a setup code of 3 ends in
            // onPurchaseFailed, 1 in onUserCancelled and 7 in queryPurchases.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        billingClient.launchBillingFlow(activity, params);
                    } else {
                        onPurchasesUpdated(billingResult, null);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    BillingCallback billingCallback = BillingManager.this.listener;
                    if (billingCallback != null) {
                        billingCallback.onBillingUnavailable();
                    }
                }
            });
        }
    }



    /**
     * Loads subscription details for the SKU ids that key packageMap; template is used only later,
     * to pick each package's view type. A null or empty map reports onSkuDetailsLoaded(null) at
     * once without touching the client.
     */
    public final void querySkuDetails(String template, HashMap<String, ProductPackageModel.Result.PackageInfo.Package> packageMap) {
        Intrinsics.checkNotNullParameter(template, "subscriptionTemplate");
        if (packageMap == null || packageMap.isEmpty()) {
            BillingCallback billingCallback = listener;
            if (billingCallback != null) {
                billingCallback.onSkuDetailsLoaded(null);
            }
        } else {
            ArrayList<String> arrayList = new ArrayList<>(packageMap.keySet());
            List<String> skuList = new ArrayList<>(arrayList);
            BillingClient client = billingClient;
            // Not connected yet: connect first; PackageSetupListener asks again once connected.
            if (client != null && !client.isReady()) {
                client.startConnection(new PackageSetupListener(this, template, packageMap));
                return;
            }
            if (client != null) {
                SkuDetailsListener skuDetailsListener = new SkuDetailsListener(this, packageMap, template);
                // SkuDetailsListener writes the returned details into the packages of this same
                // map, so the caller's package objects are changed in place.
                client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType("subs").build(), skuDetailsListener);
            }
        }
    }

    /**
     * Loads subscription purchase history. The listener gets the record list only when the
     * response code is 0 or 7 and the list is non-empty, and gets null otherwise; for example,
     * code 7 with two records delivers both, while code 0 with an empty list delivers null.
     */
    public final void queryPurchaseHistory() {
        BillingClient client = billingClient;
        // Not connected yet: connect first; PurchaseSetupListener asks again once connected.
        if (client != null && !client.isReady()) {
            // Mode 0 makes the setup listener call this method again after connecting.
            client.startConnection(new PurchaseSetupListener(this, 0));
            return;
        }
        if (client != null) {
            PurchaseHistoryResponseListener historyResponseListener = new PurchaseHistoryResponseListener() {
                @Override
                public final void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                    Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                    boolean ok = true;
                    if (billingResult.getResponseCode() != 0 && billingResult.getResponseCode() != 7) {
                        ok = false;
                    }
                    if (ok) {
                        Integer count = list != null ? Integer.valueOf(list.size()) : null;
                        if (!(count == null || count.intValue() <= 0)) {
                            BillingCallback listener = BillingManager.this.listener;
                            if (listener != null) {
                                listener.onPurchaseHistoryLoaded(list);
                                return;
                            }
                        }
                    }
                    BillingCallback listener2 = BillingManager.this.listener;
                    if (listener2 != null) {
                        listener2.onPurchaseHistoryLoaded(null);
                    }
                }
            };
            client.queryPurchaseHistoryAsync("subs", historyResponseListener);
        }
    }

    //This Method allowed us to get previous purchase details
    public final void queryPurchases() {
        Purchase.PurchasesResult purchasesResult;
        BillingClient client = billingClient;
        Purchase.PurchasesResult asyncResult = null;
        // Mode 1 makes the setup listener call this method again after connecting, so the blocking
        // query below runs only on a ready client.
        if (client != null && !client.isReady()) {
            client.startConnection(new PurchaseSetupListener(this, 1));
            return;
        }
        if (client == null) {
            purchasesResult = null;
        } else {
            String str = "subs";
            // Blocks the calling thread for up to 5000 ms; a failure ends in the history fallback.
            purchasesResult = client.queryPurchases(str);
            asyncResult = purchasesResult;
        }
        // Success needs a result that carries a billing result and a response code of 0 or 7. For
        // example, code 0 with three purchases delivers all three to onPurchasesLoaded, while code
        // 0 with none, or any other code, moves on to purchase history, whose answer arrives
        // through onPurchaseHistoryLoaded.
        boolean ok = asyncResult != null && asyncResult.getBillingResult() != null
                && (asyncResult.getResponseCode() == 0 || asyncResult.getResponseCode() == 7);
        List<Purchase> purchases = asyncResult != null ? asyncResult.getPurchasesList() : null;
        // Falls back to the purchase history when no current purchases are found
        if (!ok || purchases == null || purchases.size() <= 0) {
            queryPurchaseHistory();
        } else {
            BillingCallback billingCallback2 = this.listener;
            if (billingCallback2 != null) {
                billingCallback2.onPurchasesLoaded(asyncResult.getPurchasesList());
            }
        }
    }

}
