/*
 * Handles the result of a pending dynamic-link lookup on the splash screen. With no link data, it
 * either finishes with an empty deep link or queues a PendingSession on the user view model, and
 * that session's CampaignResponseCallback finishes the flow. With link data, it records campaign
 * UTM values, parses and stores the link, may ask the common view model to resolve it against a
 * referrer, and then calls handleDeepLink. Every branch marks the default experiment as seen, so
 * later results take the direct path while that flag stays set.
 */
package app.boarding.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import app.jawab.chat.ui.coroutines.SessionState.PendingSession;
import app.jawab.chat.CommonViewModel;
import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.ui.UserViewModel;
import app.jawab.chat.ui.boarding.SplashFragment;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public final class DynamicLinkSuccessListener implements OnSuccessListener<PendingDynamicLinkData> {
    /**
     * Used as the referrer when the intent is null or has no data string.
     */
    public final String experiment;
    public final SplashFragment fragment;
    public final Intent intent;

    public DynamicLinkSuccessListener(SplashFragment splashFragment, Intent intent2, String str) {
        this.fragment = splashFragment;
        this.intent = intent2;
        this.experiment = str;
    }

    public void onSuccess(PendingDynamicLinkData data) {
        Bundle bundle;
        if (data == null) {
            Log.d("BRANCH_CAMPAGIN", "C4");
            // Defaults to the literal text "null" when nothing is stored, which the check below
            // treats as no experiment.
            String lastExperiment = this.fragment.getAppPreferences().getString("REMOTE_SETTING_DEFAULT_EXPERIMENT", "null");
            boolean isExperimentSeen = this.fragment.getAppPreferences().getBoolean("REMOTE_SETTING_DEFAULT_EXPERIMENT_SEEN", false);
            // A stored "null" or a seen flag of true leads to an empty link and handleDeepLink;
            // only a stored experiment that has not been seen reaches the request below.
            if (Intrinsics.areEqual(lastExperiment, "null") || isExperimentSeen) {
                Log.d("BRANCH_CAMPAGIN", "C8");
                this.fragment.getAppPreferences().setBoolean("REMOTE_SETTING_DEFAULT_EXPERIMENT_SEEN", true);
                this.fragment.getAppPreferences().setString("DEEP_LINK", "");
                this.fragment.handleDeepLink();
                return;
            }
            Log.d("BRANCH_CAMPAGIN", "C5");
            UserViewModel userViewModel = this.fragment.getUserViewModel();
            // PendingSession is one shared object; its experiment and callback are set before
            // setStateEvent so they go out with the event.
            PendingSession pendingSession = PendingSession.INSTANCE;
            pendingSession.setExperiment(lastExperiment);
            pendingSession.setCallback(new CampaignResponseCallback(this, lastExperiment));
            userViewModel.setStateEvent(pendingSession);
            // Set after queuing, so a second null result takes the direct path.
            this.fragment.getAppPreferences().setBoolean("REMOTE_SETTING_DEFAULT_EXPERIMENT_SEEN", true);
        } else {
            Log.d("BRANCH_CAMPAGIN", "D");
            // Set before extraction so the flag holds even if the code below throws.
            this.fragment.getAppPreferences().setBoolean("REMOTE_SETTING_DEFAULT_EXPERIMENT_SEEN", true);
            try {
                String str = "";
                // Any missing bundle level gives null for medium, source and campaign rather than
                // throwing.
                Bundle scionData = data.getExtensions().getBundle("scionData");
                if (scionData != null) {
                    bundle = scionData.getBundle("_cmp");
                } else {
                    bundle = null;
                }
                String medium = bundle != null ? bundle.getString("medium") : null;
                String source = bundle != null ? bundle.getString("source") : null;
                String campaign = bundle != null ? bundle.getString("campaign") : null;
                Bundle cmp = data.getExtensions().getBundle("scionData");
                String str2 = null;
                // The link id comes from the dynamic_link_app_open bundle and stays null if either
                // level is missing.
                if (cmp != null) {
                    Bundle apen = cmp.getBundle("dynamic_link_app_open");
                    if (apen != null) {
                        str2 = apen.getString("dynamic_link_link_id");
                    }
                }
                // Stores the extension values first; when a link is present, addUTMs below is
                // called again with values parsed from the link and the same link id.
                this.fragment.getAppPreferences().addUTMsOnly(source, medium, campaign, str2);
                Uri link = data.getLink();
                if (link != null) {
                    String uri = link.toString();
                    Intrinsics.checkNotNullExpressionValue(uri, "uri.toString()");
                    // parseDeepLink may return null, so every field read is guarded, and addUTMs
                    // then gets null for everything except the link id.
                    DeepLinkModel deepLink = this.fragment.parseDeepLink(link);
                    Log.d("INFO_WEB_APP", "web_uuid = " + (deepLink != null ? deepLink.getWeb_uuid() : null));
                    this.fragment.getAppPreferences().addUTMs(deepLink != null ? deepLink.getApp_source() : null, deepLink != null ? deepLink.getApp_medium() : null, deepLink != null ? deepLink.getApp_campaign() : null, str2, deepLink != null ? deepLink.getMode() : null, deepLink != null ? deepLink.getWeb_uuid() : null, deepLink != null ? deepLink.getCampaign_id() : null);
                    str = uri;
                }
                // Stays empty when the data has no link, which stores an empty deep link and skips
                // the resolve request.
                this.fragment.getAppPreferences().setString("DEEP_LINK", str);
                String referrer = null;
                Intent intent2 = this.intent;
                if (intent2 != null) {
                    referrer = intent2.getDataString();
                }
                // Falls back to the given link when the intent carries no data.
                if (referrer == null || referrer.length() == 0) {
                    referrer = this.experiment;
                }
                // Both a referrer and a link are needed: intent data plus a link posts
                // ResolveDeeplink, while a missing link, or a missing intent data string together
                // with an empty experiment, skips it.
                if (referrer != null && referrer.length() != 0 && str.length() != 0) {
                    CommonViewModel commonViewModel = this.fragment.getCommonViewModel();
                    // A shared singleton, so setting link and deeplink overwrites the values of
                    // any earlier request.
                    CommonViewModel.StateEvent.ResolveDeeplink resolveDeeplink = CommonViewModel.StateEvent.ResolveDeeplink.INSTANCE;
                    Intrinsics.checkNotNull(referrer);
                    resolveDeeplink.setLink(referrer);
                    resolveDeeplink.setDeeplink(str);
                    commonViewModel.setStateEvent(resolveDeeplink);
                }
            } catch (Exception it2) {
                // Failures during extraction are logged and not rethrown, so handleDeepLink below
                // still runs.
                Log.e("BRANCH_CAMPAGIN", "Dynamic link handling failed", it2);
            }
            // Runs on every path with link data, whether or not a resolve request was posted.
            this.fragment.handleDeepLink();
        }
    }
}
