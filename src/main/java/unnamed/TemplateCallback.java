/*
 * Maps Event<Boolean> values onto a JawabkomtemplateFragment, following the same four kinds as
 * DefaultTemplateCallback. Kind 0 navigates with NavigateEvent, kind 1 opens the deep link's
 * success or failure redirect, kind 2 logs a cancelled subscription and kind 3 a failed one. Every
 * kind acts only on a non-null result of getContentIfNotHandled. The analytics calls receive
 * service id, SKU, package id and template, with each absent string sent as empty.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.analytics.events.AnalyticsEvent;
import app.jawab.chat.util.analytics.AnalyticsTracker;
import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.ui.coroutines.Event;
import app.jawab.chat.ui.subscription.JawabkomtemplateFragment;

import com.android.billingclient.api.SkuDetails;

public final class TemplateCallback implements Observer {
    /**
     * Values 0 to 3 are handled; others hit throw null, which raises a NullPointerException.
     */
    public final int kind;
    public final Object fragment;

    @Override
    public final void onChanged(Object value) {
        int kind = this.kind;
        if (kind != 0) {
            // Kinds 2 and 3 overwrite this with the selected SKU only when skuDetails and its SKU
            // are both present.
            String str = "";
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        throw null;
                    }
                    Boolean bool = (Boolean) ((Event) value).getContentIfNotHandled();
                    if (bool != null) {
                        bool.booleanValue();

                        AnalyticsTracker eventLogger = ((JawabkomtemplateFragment) fragment).getEventLogger();
                        DeepLinkModel deepLinkModel = ((JawabkomtemplateFragment) fragment).deepLink;
                        // Both deepLink and its service id may be null, and either case yields "".
                        String serviceId = deepLinkModel != null ? deepLinkModel.getService_id() : null;
                        if (serviceId == null) {
                            serviceId = "";
                        }
                        DeepLinkModel deepLinkModel2 = ((JawabkomtemplateFragment) fragment).deepLink;
                        String packageId = deepLinkModel2 != null ? deepLinkModel2.getPackage_id() : null;
                        if (packageId == null) {
                            packageId = "";
                        }
                        // skuDetails is read when the event arrives, so the SKU logged is
                        // whichever one the fragment holds at that moment.
                        SkuDetails selectedSkuDetails = ((JawabkomtemplateFragment) fragment).skuDetails;
                        String sku = selectedSkuDetails != null ? selectedSkuDetails.getSku() : null;
                        if (sku != null) {
                            str = sku;
                        }
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "selectedSkuDetails?.sku ?: \"\"");

                        // The argument order is service id, SKU, package id, template. With
                        // service "s1", no package id and no SKU, the call is
                        // trackSubscriptionFailed("s1", "", "", template).
                        eventLogger.trackSubscriptionFailed(
                                serviceId,
                                str,
                                packageId,
                                ((JawabkomtemplateFragment) fragment).template);
                    }
                    // Without this return, kind 3 would continue into the kind 2 cancellation
                    // code.
                    return;
                }
                // Kind 2 repeats the lookups of kind 3 but reports a cancellation instead.
                Boolean bool = (Boolean) ((Event) value).getContentIfNotHandled();
                if (bool != null) {
                    bool.booleanValue();
                    AnalyticsTracker eventLogger = ((JawabkomtemplateFragment) fragment).getEventLogger();
                    DeepLinkModel deepLinkModel = ((JawabkomtemplateFragment) fragment).deepLink;
                    String serviceId = deepLinkModel != null ? deepLinkModel.getService_id() : null;
                    if (serviceId == null) {
                        serviceId = "";
                    }
                    DeepLinkModel deepLinkModel2 = ((JawabkomtemplateFragment) fragment).deepLink;
                    String packageId = deepLinkModel2 != null ? deepLinkModel2.getPackage_id() : null;
                    if (packageId == null) {
                        packageId = "";
                    }
                    SkuDetails selectedSkuDetails = ((JawabkomtemplateFragment) fragment).skuDetails;
                    String sku = selectedSkuDetails != null ? selectedSkuDetails.getSku() : null;
                    if (sku != null) {
                        str = sku;
                    }
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "selectedSkuDetails?.sku ?: \"\"");
                    eventLogger.trackSubscriptionCancelled(
                            serviceId,
                            str,
                            packageId,
                            ((JawabkomtemplateFragment) fragment).template);
                }
                // Ends kind 2 so it does not reach the redirect logic of kind 1.
                return;
            }
            Boolean bool = (Boolean) ((Event) value).getContentIfNotHandled();
            if (bool != null) {
                // true selects the success redirect URI and false the failure one; a missing deep
                // link sends null to openServices.
                if (bool.booleanValue()) {
                    JawabkomtemplateFragment templateFragment = (JawabkomtemplateFragment) fragment;
                    DeepLinkModel deepLinkModel = ((JawabkomtemplateFragment) fragment).deepLink;
                    JawabkomtemplateFragment.openServices(
                            templateFragment,
                            deepLinkModel != null ? deepLinkModel.getSuccess_redirect_uri() : null);
                } else {
                    JawabkomtemplateFragment templateFragment = (JawabkomtemplateFragment) fragment;
                    DeepLinkModel deepLinkModel = ((JawabkomtemplateFragment) fragment).deepLink;
                    JawabkomtemplateFragment.openServices(
                            templateFragment,
                            deepLinkModel != null ? deepLinkModel.getFailed_redirect_uri() : null);
                }
            }
        } else {
            // For kind 0 the Boolean's value is ignored, and any non-null content triggers
            // navigation.
            Boolean bool = (Boolean) ((Event) value).getContentIfNotHandled();
            if (bool != null) {
                bool.booleanValue();
                ((JawabkomtemplateFragment) fragment).navigateTo(AnalyticsEvent.NavigateEvent.instance);
            }
        }
    }

    /**
     * fragment must be a JawabkomtemplateFragment; the cast happens only inside onChanged.
     */
    public TemplateCallback(int i, Object fragment) {
        this.kind = i;
        this.fragment = fragment;
    }
}
