/*
 * Connection listener used when queryPurchases or queryPurchaseHistory finds the client not ready.
 * After a successful setup (code 0), mode 1 runs queryPurchases again and any other mode runs
 * queryPurchaseHistory; BillingManager passes 1 and 0 respectively. A failed setup or a lost
 * connection reports onBillingUnavailable through the manager's current listener.
 */
package app.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseSetupListener implements BillingClientStateListener {
    public final BillingManager manager;
    public final int mode;

    public PurchaseSetupListener(BillingManager billingManager, int mode) {
        this.manager = billingManager;
        this.mode = mode;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");

        if (billingResult.getResponseCode() != 0) {
            BillingCallback billingCallback = manager.listener;
            if (billingCallback != null) {
                billingCallback.onBillingUnavailable();
            }
        } else {
            if (mode == 1) {
                manager.queryPurchases();
            } else {
                manager.queryPurchaseHistory();
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        BillingCallback billingCallback = this.manager.listener;
        if (billingCallback != null) {
            billingCallback.onBillingUnavailable();
        }
    }
}
