package app.billing;

import android.content.Context;
import android.text.TextUtils;

import app.jawab.chat.network.servicessub.ProductPackageModel;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.google.android.gms.internal.play_billing.zza;

import g0.y.c.k;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import p0.b.a.a.a0;
import p0.b.a.a.b0;
import p0.b.a.a.f;
import p0.b.a.a.h;
import p0.b.a.a.i;
import p0.b.a.a.l;
import p0.b.a.a.n;
import p0.b.a.a.t;
import p0.b.a.a.v;
import p0.b.a.a.y;

/*
      This is our billing sdk integration
*/
public final class BillingManager implements i, p0.b.a.a.d_2 {

    /**
     * Every query checks this for null, and with no client it returns without calling the
     * listener.
     */
    public p0.b.a.a.b billingClient;
    public final Context context;
    /**
     * The listener may be null. Each path checks it, and results are dropped when it is unset.
     */
    public BillingCallback listener;

    public BillingManager(Context context) {
        k.e(context, "context");
        this.context = context;
        // Create the billing client
        this.billingClient = new p0.b.a.a.c(null, this.context, this);
    }

    /**
     * Handles successful purchase or error appropriately
     */
    @Override
    public void a(f billingResult, List<Purchase> purchases) {
        k.e(billingResult, "billingResult");

        // A zero code with a null purchase list is not treated as success and ends in
        // onPurchaseFailed.
        int responseCode = billingResult.a;

        // 0: ok, 7: item already owned, 1: user canceled
        if (responseCode == 0 && purchases != null) {
            BillingCallback billingCallback = this.listener;
            if (billingCallback != null) {
                // onPurchaseUpdated takes a single Purchase, derived from the list by g0.u.i.q.
                billingCallback.onPurchaseUpdated(g0.u.i.q(purchases));
            }
        } else if (responseCode == 7) {
            // Already-owned is resolved by re-reading purchases, so it reports through
            // onPurchasesLoaded or the history fallback, never onPurchaseUpdated.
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
     * The result is not acted on here. The separate d_2 listeners act on theirs.
     */
    @Override
    public void b(f billingResult) {
        k.e(billingResult, "p0");
    }

    @Override
    public void c() {
    }



    /**
     * Queries subscription SKU details for the keys of packageMap. A null or empty map reports
     * onSkuDetailsLoaded(null) without touching the client. Replies go to SkuDetailsListener,
     * which updates packageMap in place.
     */
    public final void querySkuDetails(String template, HashMap<String, ProductPackageModel.Result.PackageInfo.Package> packageMap) {
        k.e(template, "subscriptionTemplate");
        if (packageMap == null || packageMap.isEmpty()) {
            BillingCallback billingCallback = listener;
            if (billingCallback != null) {
                billingCallback.onSkuDetailsLoaded(null);
            }
        } else {
            // Copying detaches the request list from packageMap's live key set.
            ArrayList<String> arrayList = new ArrayList<>(packageMap.keySet());
            List<String> skuList = new ArrayList<>(arrayList);
            p0.b.a.a.b client = billingClient;
            if (client != null) {
                SkuDetailsListener skuDetailsListener = new SkuDetailsListener(this, packageMap, template);
                p0.b.a.a.c clientImpl = (p0.b.a.a.c) client;
                f result;
                if (!clientImpl.a()) {
                    result = t.k;
                } else if (TextUtils.isEmpty("subs")) {
                    zza.zzb("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    result = t.e;
                } else {
                    ArrayList skuParams = new ArrayList<>();
                    // An empty key throws IllegalArgumentException to the caller before any
                    // request, and the listener is never called.
                    for (String sku : skuList) {
                        if (TextUtils.isEmpty(sku)) {
                            throw new IllegalArgumentException("SKU must be set.");
                        }
                        skuParams.add(new v(sku));
                    }
                    // A non-null return leaves the reply to skuDetailsListener. Otherwise the
                    // listener is called below with c()'s result, so it still hears back.
                    if (clientImpl.e(new n(clientImpl, "subs", skuParams, skuDetailsListener), 30000L, new y(skuDetailsListener)) != null) {
                        return;
                    }
                    result = clientImpl.c();
                }
                skuDetailsListener.a(result, null);
            }
        }
    }

    /**
     * Codes 0 and 7 count as success. A failed query, or a null or empty list, reports
     * onPurchaseHistoryLoaded(null).
     */
    public final void queryPurchaseHistory() {
        p0.b.a.a.b client = billingClient;
        if (client != null) {
            h historyResponseListener = new h() {
                @Override
                public final void a(f billingResult, List<PurchaseHistoryRecord> list) {
                    k.e(billingResult, "billingResult");
                    boolean ok = true;
                    if (billingResult.a != 0 && billingResult.a != 7) {
                        ok = false;
                    }
                    if (ok) {
                        Integer count = list != null ? Integer.valueOf(list.size()) : null;
                        if (!(count == null || count.intValue() <= 0)) {
                            BillingCallback listener = BillingManager.this.listener;
                            if (listener != null) {
                                listener.onPurchaseHistoryLoaded(list);
                                // Returning here keeps the null report below from following a real
                                // list.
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
            p0.b.a.a.c clientImpl = (p0.b.a.a.c) client;
            if (!clientImpl.a()) {
                historyResponseListener.a(t.k, null);
            } else {
                String str = "subs";
                if (clientImpl.e(new a0(clientImpl, str, historyResponseListener), 30000L, new b0(historyResponseListener)) == null) {
                    historyResponseListener.a(clientImpl.c(), null);
                }
            }
        }
    }

    //This Method allowed us to get previous purchase details
    public final void queryPurchases() {
        Purchase.a purchasesResult;
        p0.b.a.a.b client = billingClient;
        Purchase.a asyncResult = null;
        // With no client, the history fallback also does nothing, so no callback fires at all.
        if (client == null) {
            purchasesResult = null;
        } else {
            String str = "subs";
            p0.b.a.a.c clientImpl = (p0.b.a.a.c) client;
            if (!clientImpl.a()) {
                purchasesResult = new Purchase.a(t.k, null);
            } else if (TextUtils.isEmpty(str)) {
                zza.zzb("BillingClient", "Please provide a valid SKU type.");
                purchasesResult = new Purchase.a(t.e, null);
            } else {
                // Blocks the calling thread for up to 5000 ms. A timeout or cancellation maps to
                // t.l and any other exception to t.i, and both end in the history fallback.
                Future future = clientImpl.e(new l(clientImpl, str), 5000L, null);
                try {
                    purchasesResult = (Purchase.a) future.get(5000L, TimeUnit.MILLISECONDS);
                } catch (TimeoutException | CancellationException unused) {
                    purchasesResult = new Purchase.a(t.l, null);
                } catch (Exception unused2) {
                    purchasesResult = new Purchase.a(t.i, null);
                }
            }
            asyncResult = purchasesResult;
        }
        // Codes 0 and 7 both count as success, matching the history query.
        boolean ok = asyncResult != null && asyncResult.b != null
                && (asyncResult.b.a == 0 || asyncResult.b.a == 7);
        List<Purchase> purchases = asyncResult != null ? asyncResult.a : null;
        // Falls back to the purchase history when no current purchases are found
        if (!ok || purchases == null || purchases.size() <= 0) {
            queryPurchaseHistory();
        } else {
            BillingCallback billingCallback2 = this.listener;
            if (billingCallback2 != null) {
                billingCallback2.onPurchasesLoaded(asyncResult.a);
            }
        }
    }

}
