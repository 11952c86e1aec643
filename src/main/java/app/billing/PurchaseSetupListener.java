package app.billing;

import g0.y.c.k;

import p0.b.a.a.f;

/**
 * Setup handling matches PackageSetupListener, but a zero result loads purchases instead of SKU
 * details.
 */
public final class PurchaseSetupListener implements p0.b.a.a.d_2 {
    public final BillingManager manager;
    public final int mode;

    public PurchaseSetupListener(BillingManager billingManager, int mode) {
        this.manager = billingManager;
        this.mode = mode;
    }

    @Override
    public void b(f billingResult) {
        k.e(billingResult, "billingResult");

        if (billingResult.a != 0) {
            BillingCallback billingCallback = manager.listener;
            if (billingCallback != null) {
                billingCallback.onBillingUnavailable();
            }
        } else {
            // Mode 1 loads current purchases, which fall back to history when empty. Every other
            // mode goes straight to history.
            if (mode == 1) {
                manager.queryPurchases();
            } else {
                manager.queryPurchaseHistory();
            }
        }
    }

    @Override
    public void c() {
        BillingCallback billingCallback = this.manager.listener;
        if (billingCallback != null) {
            billingCallback.onBillingUnavailable();
        }
    }
}
