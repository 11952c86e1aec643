/*
 * Connection listener used when querySkuDetails finds the client not ready; it carries the
 * template and package map for the retry. A successful setup (code 0) runs querySkuDetails again
 * with the same arguments, readiness check included. A failed setup or a lost connection reports
 * onBillingUnavailable instead of onSkuDetailsLoaded, and the callback is read from the manager's
 * listener field when the event arrives.
 */
package app.billing;

import app.jawab.chat.network.servicessub.ProductPackageModel;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class PackageSetupListener implements BillingClientStateListener {
    public final BillingManager manager;
    public final String template;
    public final HashMap<String, ProductPackageModel.Result.PackageInfo.Package> packageMap;


    public PackageSetupListener(BillingManager billingManager, String template, HashMap<String, ProductPackageModel.Result.PackageInfo.Package> packageMap) {
        this.manager = billingManager;
        this.template = template;
        this.packageMap = packageMap;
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
            manager.querySkuDetails(template, packageMap);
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
