// Stand-in for Google Play Billing's service (com.android.billingclient:billing 4.0.0), which is
// not here: under Robolectric the real BillingClient answers "Billing service unavailable". This
// client is what the app's BillingManager is handed instead of BillingClient.newBuilder(..).build().
// It connects at once, returns details for every SKU it is asked about (price 4.99 USD), reports
// no purchases, and answers every purchase attempt as not paid (ERROR). Only a test's own call to
// payNextPurchase() makes the next launchBillingFlow succeed; that purchase is then reported by
// queryPurchases and queryPurchaseHistoryAsync as well.
package stub.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class StandInBillingClient extends BillingClient {

    /** Purchases a test let through, in order; shared by every client like the real store. */
    private static final List<Purchase> PAID = new ArrayList<>();
    private static boolean payNext;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;
    private boolean ready;

    public StandInBillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /** Test hook: the next purchase flow is paid. */
    public static synchronized void payNextPurchase() {
        payNext = true;
    }

    /** Test hook: forgets the purchases made so far. */
    public static synchronized void reset() {
        payNext = false;
        PAID.clear();
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static synchronized List<Purchase> paid(String skuType) {
        // Every paid purchase is treated as a subscription: INAPP always gets an empty list here,
        // while the real client reports purchases of the type asked for.
        return skuType == null || SkuType.SUBS.equals(skuType) ? new ArrayList<>(PAID) : new ArrayList<>();
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        // Ready at once, before any service binds; the real BillingClient stays disconnected until
        // the Play service connects.
        main.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    @Override
    public void endConnection() {
        ready = false;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public int getConnectionState() {
        return ready ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        // Every feature is reported as supported, whatever its name; the real client answers per
        // feature.
        return result(BillingResponseCode.OK, "");
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        try {
            // Any SKU asked for gets details at 4.99 USD monthly; the real client returns only
            // SKUs set up for the app.
            for (String sku : params.getSkusList()) {
                JSONObject json = new JSONObject()
                        .put("productId", sku)
                        .put("type", params.getSkuType())
                        .put("title", sku)
                        .put("description", "")
                        .put("price", "$4.99")
                        .put("price_amount_micros", 4990000L)
                        .put("price_currency_code", "USD")
                        .put("subscriptionPeriod", "P1M");
                details.add(new SkuDetails(json.toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        boolean pay;
        synchronized (StandInBillingClient.class) {
            pay = payNext;
            payNext = false;
        }
        // No purchase screen is shown; the real client opens the Play purchase dialog over the
        // activity.
        if (!pay) {
            main.post(() -> purchasesListener.onPurchasesUpdated(
                    result(BillingResponseCode.ERROR, "Not paid (billing stand-in)"), null));
            return result(BillingResponseCode.OK, "");
        }
        List<Purchase> bought = new ArrayList<>();
        try {
            JSONArray skus = new JSONArray();
            // zzj() is the library's own public accessor for the SKU details the params carry.
            for (SkuDetails sku : params.zzj()) {
                skus.put(sku.getSku());
            }
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.stand-in-" + (PAID.size() + 1))
                    .put("packageName", activity.getPackageName())
                    .put("productIds", skus)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 1)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("autoRenewing", true)
                    .put("acknowledged", false);
            bought.add(new Purchase(json.toString(), ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        synchronized (StandInBillingClient.class) {
            PAID.addAll(bought);
        }
        main.post(() -> purchasesListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), bought));
        return result(BillingResponseCode.OK, "");
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), paid(skuType));
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        List<Purchase> purchases = paid(skuType);
        main.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        try {
            for (Purchase purchase : paid(skuType)) {
                records.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), records));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // The params are ignored and the stored purchase keeps acknowledged false; the real client
        // marks it acknowledged.
        main.post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, "")));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        // The purchase stays in PAID after consuming, unlike the real store, which drops a
        // consumed item.
        main.post(() -> listener.onConsumeResponse(result(BillingResponseCode.OK, ""), params.getPurchaseToken()));
    }

    @Override
    public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params,
                                                  PriceChangeConfirmationListener listener) {
        main.post(() -> listener.onPriceChangeConfirmationResult(result(BillingResponseCode.OK, "")));
    }
}
