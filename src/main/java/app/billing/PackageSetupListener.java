package app.billing;

import app.jawab.chat.network.servicessub.ProductPackageModel;

import g0.y.c.k;

import java.util.HashMap;

import p0.b.a.a.f;

/**
 * Once the client reports a zero result, this starts the SKU details query for template and
 * packageMap. Any other result reports billing as unavailable.
 */
public final class PackageSetupListener implements p0.b.a.a.d_2 {
    public final BillingManager manager;
    public final String template;
    public final HashMap<String, ProductPackageModel.Result.PackageInfo.Package> packageMap;


    public PackageSetupListener(BillingManager billingManager, String template, HashMap<String, ProductPackageModel.Result.PackageInfo.Package> packageMap) {
        this.manager = billingManager;
        this.template = template;
        this.packageMap = packageMap;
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
            manager.querySkuDetails(template, packageMap);
        }
    }

    /**
     * This is also reported as unavailable, and the SKU query is not retried.
     */
    @Override
    public void c() {
        BillingCallback billingCallback = this.manager.listener;
        if (billingCallback != null) {
            billingCallback.onBillingUnavailable();
        }
    }
}
