/*
 * Handles the result of a Firebase Dynamic Links lookup for JawabServicesFragment and decides
 * which URL the fragment loads. With no pending link, it loads the fragment's own initUrl, phone
 * and webUuid. With a link, it saves campaign data from the link's extensions and from the parsed
 * deep link to app preferences, and sends the user to the splash screen if onboarding is not done.
 * It then loads the link's redirect URI with the link's phone and web_uuid. If an exception
 * occurs, it falls back to the same load as the no-link case.
 */
package app.jawab.chat.ui.plus.injection;

import android.net.Uri;
import android.os.Bundle;

import androidx.navigation.NavController;

import app.jawab.chat.R;
import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.ui.plus.JawabServicesFragment;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.Pair;

import androidx.navigation.NavDestination;

public final class DeepLinkSuccessListener implements OnSuccessListener {
    public final JawabServicesFragment fragment;

    @Override
    public void onSuccess(Object result) {
        // A null result means there was no pending link.
        com.google.firebase.dynamiclinks.PendingDynamicLinkData data = (com.google.firebase.dynamiclinks.PendingDynamicLinkData) result;
        DeepLinkModel deepLinkModel;
        String serviceId;
        Integer navKey;
        try {
            if (data == null) {
                JawabServicesFragment jawabServicesFragment = this.fragment;
                jawabServicesFragment.loadWebUrl(jawabServicesFragment.initUrl, jawabServicesFragment.phone, jawabServicesFragment.webUuid);
                return;
            }
            // Each nesting level is checked, so a missing scionData or _cmp bundle gives null
            // campaign fields instead of an exception.
            Bundle scionData = data.getExtensions().getBundle("scionData");
            Bundle campaignBundle = scionData != null ? scionData.getBundle("_cmp") : null;
            String medium = campaignBundle != null ? campaignBundle.getString("medium") : null;
            String source = campaignBundle != null ? campaignBundle.getString("source") : null;
            String campaign = campaignBundle != null ? campaignBundle.getString("campaign") : null;
            Bundle scionData1 = data.getExtensions().getBundle("scionData");
            Bundle dynamicLink = scionData1 != null ? scionData1.getBundle("dynamic_link_app_open") : null;
            String linkId = dynamicLink != null ? dynamicLink.getString("dynamic_link_link_id") : null;
            this.fragment.getAppPreferences().addUTMsOnly(source, medium, campaign, linkId);
            Uri deepLink = data.getLink();
            // initUrl is replaced with the link text, or "" when there is no link. If a later step
            // throws, the catch fallback then loads the link itself.
            this.fragment.initUrl = deepLink != null ? deepLink.toString() : "";
            if (deepLink != null) {
                deepLinkModel = this.fragment.parseDeepLink(deepLink);
            } else {
                deepLinkModel = null;
            }
            // When no model was parsed, every field but the URL is saved as null.
            this.fragment.getAppPreferences().addUTMs(deepLinkModel != null ? deepLinkModel.getApp_source() : null, deepLinkModel != null ? deepLinkModel.getApp_medium() : null, deepLinkModel != null ? deepLinkModel.getApp_campaign() : null, String.valueOf(this.fragment.initUrl), deepLinkModel != null ? deepLinkModel.getMode() : null, deepLinkModel != null ? deepLinkModel.getWeb_uuid() : null, deepLinkModel != null ? deepLinkModel.getCampaign_id() : null);
            // For example, when onboarding is not done, it navigates to splashFragment with
            // service_id and NAV_KEY set to the current destination id, or null if there is none.
            // loadWebUrl below still runs after this.
            if (!this.fragment.isOnboardingDone()) {
                NavController navController = androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment);
                Pair[] pairs = new Pair[2];
                if (deepLinkModel != null) {
                    serviceId = deepLinkModel.getService_id();
                } else {
                    serviceId = null;
                }
                pairs[0] = new Pair<>("service_id", serviceId);
                NavDestination currentDestination = androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment).getCurrentDestination();
                if (currentDestination != null) {
                    navKey = Integer.valueOf(currentDestination.getId());
                } else {
                    navKey = null;
                }
                pairs[1] = new Pair<>("NAV_KEY", navKey);
                navController.navigate(R.id.splashFragment, androidx.core.os.BundleKt.bundleOf(pairs), null, null);
            }
            // Runs even when no model was parsed, in which case the URL, phone and web_uuid are
            // all passed as null.
            this.fragment.loadWebUrl(deepLinkModel != null ? deepLinkModel.getRedirect_uri() : null, deepLinkModel != null ? deepLinkModel.getPhone() : null, deepLinkModel != null ? deepLinkModel.getWeb_uuid() : null);
        } catch (Exception e) {
            // initUrl may already hold the link text set above.
            JawabServicesFragment jawabServicesFragment2 = this.fragment;
            jawabServicesFragment2.loadWebUrl(jawabServicesFragment2.initUrl, jawabServicesFragment2.phone, jawabServicesFragment2.webUuid);
        }
    }

    public DeepLinkSuccessListener(JawabServicesFragment jawabServicesFragment) {
        this.fragment = jawabServicesFragment;
    }
}
