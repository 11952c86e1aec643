/*
 * Click listener for buttons on a DefaultSubscriptionTemplateFragment. Kind 0 starts a purchase:
 * it fills the shared PurchaseMapHolder form state with the deep link's service and package ids
 * and hands it to the fragment's SubscriptionViewModel. Kind 1 reports a close to analytics with
 * service id, SKU, package id and template, then performs a back press on the hosting activity.
 * Missing deep link fields or a missing SKU become empty strings.
 */
package unnamed;

import android.view.View;

import androidx.activity.ComponentActivity;

import app.jawab.chat.util.analytics.AnalyticsTracker;
import app.jawab.chat.di.BaseDeepLinkFragment;
import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.subscription.SubscriptionFormState;
import app.jawab.chat.ui.subscription.DefaultSubscriptionTemplateFragment;
import app.jawab.chat.ui.subscription.SubscriptionViewModel;

import com.android.billingclient.api.SkuDetails;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object fragment;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;

        if (kind != 0) {
            if (kind != 1) {
                // Kinds other than 0 and 1 throw NullPointerException.
                throw null;
            }

            String str = "";
            AnalyticsTracker eventLogger = ((DefaultSubscriptionTemplateFragment) fragment).getEventLogger();
            DeepLinkModel deepLinkModel = ((DefaultSubscriptionTemplateFragment) fragment).deepLink;
            String serviceId = deepLinkModel != null ? deepLinkModel.getService_id() : null;
            if (serviceId == null) {
                serviceId = "";
            }
            DeepLinkModel deepLinkModel2 = ((DefaultSubscriptionTemplateFragment) fragment).deepLink;
            String packageId = deepLinkModel2 != null ? deepLinkModel2.getPackage_id() : null;
            if (packageId == null) {
                packageId = "";
            }
            SkuDetails skuDetails = ((DefaultSubscriptionTemplateFragment) fragment).skuDetails;
            String sku = skuDetails != null ? skuDetails.getSku() : null;
            if (sku != null) {
                str = sku;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "selectedSkuDetails?.sku ?: \"\"");
            // The close event is logged first; the back press follows only if the fragment is
            // still attached to an activity.
            eventLogger.trackSubscriptionClose(
                    serviceId,
                    str,
                    packageId,
                    ((DefaultSubscriptionTemplateFragment) fragment).template);

            ComponentActivity supportActivity = ((DefaultSubscriptionTemplateFragment) fragment).getActivity();
            // getActivity returns null once the fragment is detached, and then no back press is
            // sent.
            if (supportActivity != null) {
                supportActivity.onBackPressed();
            }
        } else {
            BaseDeepLinkFragment baseFragment = (DefaultSubscriptionTemplateFragment) fragment;
            int defaultIndex = DefaultSubscriptionTemplateFragment.defaultIndex;
            SubscriptionViewModel model = baseFragment.getSubscriptionViewModel();
            // This is a single shared instance, so each click overwrites the subtitle and
            // description left by the previous one.
            SubscriptionFormState state = SubscriptionFormState.PurchaseMapHolder.INSTANCE;
            DeepLinkModel deepLinkModel = ((DefaultSubscriptionTemplateFragment) fragment).deepLink;
            String serviceId = deepLinkModel != null ? deepLinkModel.getService_id() : null;
            if (serviceId == null) {
                serviceId = "";
            }
            // With deepLink null the subtitle is "", and likewise the description below.
            state.setSubtitle(serviceId);
            DeepLinkModel deepLinkModel2 = ((DefaultSubscriptionTemplateFragment) fragment).deepLink;
            String packageId = deepLinkModel2 != null ? deepLinkModel2.getPackage_id() : null;
            if (packageId == null) {
                packageId = "";
            }
            state.setDescription(packageId);
            state.setTitle(state.title);
            state.setTitle(state.title);
            // The view model receives the same object every time, already updated with this
            // click's values.
            model.setStateEvent(state);
        }
    }

    public SubscriptionClickListener(int i, Object fragment) {
        this.kind = i;
        this.fragment = fragment;
    }
}
