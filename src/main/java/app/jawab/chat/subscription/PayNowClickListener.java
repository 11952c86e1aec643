/*
 * Click handler for the pay-now button. It logs the click with the deep link's service and package
 * ids, the selected SKU and the fragment's template, then presses back on the host activity. Any
 * missing value is logged as "".
 */
package app.jawab.chat.subscription;

import android.view.View;

import androidx.activity.ComponentActivity;

import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.ui.subscription.JawabkomtemplateFragment;

import com.android.billingclient.api.SkuDetails;

import app.jawab.chat.util.analytics.AnalyticsTracker;

import kotlin.jvm.internal.Intrinsics;

public final class PayNowClickListener implements View.OnClickListener {
    public final JawabkomtemplateFragment fragment;

    public PayNowClickListener(JawabkomtemplateFragment jawabkomtemplateFragment) {
        this.fragment = jawabkomtemplateFragment;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker eventLogger = this.fragment.getEventLogger();
        DeepLinkModel deepLinkModel = this.fragment.deepLink;
        String sku = "";
        String serviceId;
        // A null deep link and a null service id both give ""; the same rule applies to the
        // package id below.
        if (deepLinkModel == null || (serviceId = deepLinkModel.getService_id()) == null) {
            serviceId = "";
        }
        DeepLinkModel deepLinkModel2 = this.fragment.deepLink;
        String packageId;
        if (deepLinkModel2 == null || (packageId = deepLinkModel2.getPackage_id()) == null) {
            packageId = "";
        }
        // With no SKU details selected yet, the SKU stays "".
        SkuDetails skuDetails = this.fragment.skuDetails;
        if (skuDetails != null) {
            String selectedSku = skuDetails.getSku();
            if (selectedSku != null) {
                sku = selectedSku;
            }
        }
        Intrinsics.checkNotNullExpressionValue(sku, "selectedSkuDetails?.sku ?: \"\"");
        eventLogger.logPayNowClicked(serviceId, sku, packageId, this.fragment.template);
        // Once detached there is no activity, so the back press is skipped while the click is
        // still logged.
        ComponentActivity lifecycleActivity = this.fragment.getActivity();
        if (lifecycleActivity != null) {
            lifecycleActivity.onBackPressed();
        }
    }
}
