/*
 * Handles the campaign response that DynamicLinkSuccessListener requests for a stored experiment.
 * A non-empty deep link sets the skip-interests flag, stores the trimmed link, resolves it on the
 * splash fragment and logs the flow with the experiment. A null response or an empty link stores
 * an empty deep link and falls back to handleDeepLink.
 */
package app.boarding.deeplink;

import android.util.Log;

import app.jawab.chat.model.network.CampaignFlowResp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class CampaignResponseCallback extends Lambda<kotlin.Unit> implements Function1<Object, kotlin.Unit> {
    public final String experiment;
    public final DynamicLinkSuccessListener parent;

    public CampaignResponseCallback(DynamicLinkSuccessListener dynamicLinkSuccessListener, String str) {
        super(1);
        this.parent = dynamicLinkSuccessListener;
        this.experiment = str;
    }

    @Override // kotlin.jvm.functions.Function1
    public kotlin.Unit invoke(Object o) {
        CampaignFlowResp resp = (CampaignFlowResp) o;
        String str = null;
        String deeplink = resp != null ? resp.getFirebase_deeplink() : null;
        // Uses the same emptiness rule as CampaignFlowHandler, but does not mark the experiment as
        // seen, because the caller sets that flag itself after queuing the request.
        if (deeplink != null && deeplink.length() != 0) {
            this.parent.fragment.getAppPreferences().setBoolean("SKIP_INTERESTS", resp != null && resp.getSkip_interest());
            Log.d("BRANCH_CAMPAGIN", "C6");
            if (resp != null) {
                str = resp.getFirebase_deeplink();
            }
            Intrinsics.checkNotNull(str);
            // Trimmed for storage, while resolveDynamicLink below gets the untrimmed string.
            this.parent.fragment.getAppPreferences().setString("DEEP_LINK", StringsKt.trim(str).toString());
            this.parent.fragment.resolveDynamicLink(str);
            this.parent.fragment.getJawabEventLogger().logCampaignFlow(true, this.experiment);
            return Unit.INSTANCE;
        }
        Log.d("BRANCH_CAMPAGIN", "C7");
        // Clears any previously stored link before handleDeepLink runs.
        this.parent.fragment.getAppPreferences().setString("DEEP_LINK", "");
        this.parent.fragment.handleDeepLink();
        return Unit.INSTANCE;
    }
}
