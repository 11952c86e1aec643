/*
 * Handles a campaign-flow response on the splash screen. When the response carries a non-empty
 * deep link, it stores the skip-interests flag and the trimmed link, marks the default experiment
 * as seen, resolves the link and logs the flow with the deeplinkRef value. Otherwise, including
 * when the response is null, it resolves from the activity's launch intent instead. It reaches the
 * SplashFragment through the SplashDeepLinkObserver passed to its constructor.
 */
package app.boarding.deeplink;

import android.app.Activity;
import android.util.Log;

import app.jawab.chat.model.network.CampaignFlowResp;
import app.jawab.chat.ui.boarding.SplashFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class CampaignFlowHandler extends Lambda<kotlin.Unit> implements Function1<Object, kotlin.Unit> {
    /**
     * The element is read when invoke runs, not at construction, so later writes to this holder
     * are seen.
     */
    public final Ref.ObjectRef deeplinkRef;
    public final SplashDeepLinkObserver parent;

    public CampaignFlowHandler(SplashDeepLinkObserver splashDeepLinkObserver, Ref.ObjectRef objectRef) {
        super(1);
        this.parent = splashDeepLinkObserver;
        this.deeplinkRef = objectRef;
    }

    @Override // kotlin.jvm.functions.Function1
    public kotlin.Unit invoke(Object o) {
        // Any other response type throws ClassCastException; null is accepted and handled as
        // having no deep link.
        CampaignFlowResp resp = (CampaignFlowResp) o;
        String str = null;
        Log.d("BRANCH_CAMPAGIN", "CA1");
        String deeplink = resp != null ? resp.getFirebase_deeplink() : null;
        // An empty string counts as no link, so "" takes the intent-based path rather than being
        // resolved.
        if (deeplink != null && deeplink.length() != 0) {
            StringBuilder sb = new StringBuilder();
            if (resp != null) {
                str = resp.getFirebase_deeplink();
            }
            Log.d("BRANCH_CAMPAGIN", sb.append("CA1 flowDeeplink ").append(str).toString());
            // resp is non-null on this branch, so the flag is simply the response's skip_interest
            // value.
            this.parent.splashFragment.getAppPreferences().setBoolean("SKIP_INTERESTS", resp != null && resp.getSkip_interest());
            if (resp != null) {
                str = resp.getFirebase_deeplink();
            }
            Intrinsics.checkNotNull(str);
            // The stored link is trimmed, but resolveDynamicLink below receives it untrimmed: " x
            // " is stored as "x".
            this.parent.splashFragment.getAppPreferences().setString("DEEP_LINK", StringsKt.trim(str).toString());
            // With this flag set, a later null result in DynamicLinkSuccessListener takes its
            // direct path instead of requesting the stored experiment's campaign.
            this.parent.splashFragment.getAppPreferences().setBoolean("REMOTE_SETTING_DEFAULT_EXPERIMENT_SEEN", true);
            this.parent.splashFragment.resolveDynamicLink(str);
            // false marks this path in the log; CampaignResponseCallback logs true together with
            // its experiment.
            this.parent.splashFragment.getJawabEventLogger().logCampaignFlow(false, (String) this.deeplinkRef.element);
            return Unit.INSTANCE;
        }
        Log.d("BRANCH_CAMPAGIN", "C1");
        SplashFragment splashFragment = this.parent.splashFragment;
        Activity requireActivity = splashFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // Passes the fragment explicitly, with no link string and the activity's launch intent.
        SplashFragment.resolveDynamicLink(splashFragment, null, requireActivity.getIntent());
        return Unit.INSTANCE;
    }
}
