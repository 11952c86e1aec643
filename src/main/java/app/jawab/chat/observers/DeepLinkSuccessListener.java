/*
 * Handles the result of a Firebase Dynamic Links lookup for the hashtag screen. It records
 * campaign parameters twice: first from the link's analytics extras, then from the fields parsed
 * out of the link. It also stores the link on the fragment and posts a deeplink-resolve event when
 * both links are present. Next it either sends the user to the splash screen to finish onboarding,
 * or reads the hashtag query parameter and requests followers. A null result triggers a back
 * press. Any exception is logged and swallowed, so steps that already ran stay applied.
 */
package app.jawab.chat.observers;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.os.BundleKt;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import app.jawab.chat.CommonViewModel;
import app.jawab.chat.HashTagFragment;
import app.jawab.chat.R;
import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.ui.community.hashtag.HashTagViewModel;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import kotlin.Pair;

import listing.ListingType;

public final class DeepLinkSuccessListener<TResult> implements OnSuccessListener {
    public final Uri $deepLink;
    public final HashTagFragment this$0;

    public DeepLinkSuccessListener(HashTagFragment $receiver, Uri $captured_local_variable$1) {
        this.this$0 = $receiver;
        this.$deepLink = $captured_local_variable$1;
    }

    @Override
    public void onSuccess(Object o) {
        PendingDynamicLinkData linkData = (PendingDynamicLinkData) o;
        try {
            // A null result means there was no pending dynamic link, and control goes to the back
            // press at the bottom.
            if (linkData != null) {
                // Campaign parameters carried in the analytics extras of the dynamic link
                Bundle scionData = linkData.getExtensions().getBundle("scionData");
                // Each read is null-safe. If scionData or _cmp is missing, medium, source and
                // campaign are all null and are passed on as null.
                Bundle bundle = scionData != null ? scionData.getBundle("_cmp") : null;
                String medium = bundle != null ? bundle.getString("medium") : null;
                String source = bundle != null ? bundle.getString("source") : null;
                String campaign = bundle != null ? bundle.getString("campaign") : null;
                Bundle scionData2 = linkData.getExtensions().getBundle("scionData");
                Bundle appOpenBundle;
                String linkId;
                // linkId comes from the nested dynamic_link_app_open bundle. It is null when
                // either bundle is absent.
                if (scionData2 != null && (appOpenBundle = scionData2.getBundle("dynamic_link_app_open")) != null) {
                    linkId = appOpenBundle.getString("dynamic_link_link_id");
                } else {
                    linkId = null;
                }
                // The argument order is source, medium, campaign, linkId, which differs from the
                // order the values were read in.
                this.this$0.getAppPreferences().addUTMsOnly(source, medium, campaign, linkId);
                // A null link Uri is stored as an empty string. So deepLinkEmpty below is true
                // when no Uri exists.
                this.this$0.deepLink = linkData.getLink() != null ? linkData.getLink().toString() : "";
                // $deepLink is the Uri captured when this listener was built. If it is null,
                // toString throws, the catch below logs it, and the rest of the handling is
                // skipped.
                String appLink = this.$deepLink.toString();
                boolean appLinkEmpty = appLink == null || appLink.length() == 0;
                boolean deepLinkEmpty = linkData.getLink() == null || linkData.getLink().toString().length() == 0;
                // A resolve event is posted only when both strings are non-empty. For example, a
                // null getLink() makes deepLinkEmpty true, so nothing is posted.
                if (!appLinkEmpty && !deepLinkEmpty) {
                    CommonViewModel commonViewModel = this.this$0.getCommonViewModel();
                    // ResolveDeeplink is a shared singleton. Its link and deeplink are overwritten
                    // before every post, so the values from the latest post win.
                    CommonViewModel.StateEvent.ResolveDeeplink event = CommonViewModel.StateEvent.ResolveDeeplink.INSTANCE;
                    String link = this.$deepLink.toString();
                    event.setLink(link);
                    event.setDeeplink(String.valueOf(linkData.getLink()));
                    commonViewModel.setStateEvent(event);
                }
                Uri uri = linkData.getLink();
                DeepLinkModel model;
                if (uri != null) {
                    // parseDeepLink is called only for a non-null Uri. When model is null, addUTMs
                    // receives null for every field except the captured link string.
                    model = this.this$0.parseDeepLink(uri);
                } else {
                    model = null;
                }
                // Argument order: app source, app medium, app campaign, captured link, mode, web
                // uuid, campaign id.
                this.this$0.getAppPreferences()
                        .addUTMs(model != null ? model.getApp_source() : null,
                        model != null ? model.getApp_medium() : null, model != null ? model.getApp_campaign() : null,
                        this.$deepLink.toString(), model != null ? model.getMode() : null,
                        model != null ? model.getWeb_uuid() : null, model != null ? model.getCampaign_id() : null);
                if (!this.this$0.isOnboardingDone()) {
                    // Onboarding first: go to the splash screen, passing the service and the current destination
                    NavController controller = NavHostFragment.findNavController(this.this$0);
                    // The bundle carries service_id, which is null without a model, and NAV_KEY,
                    // the current destination id, which is null when the controller has no current
                    // destination.
                    Pair[] args = new Pair[2];
                    String serviceId = model != null ? model.getService_id() : null;
                    args[0] = new Pair<>("service_id", serviceId);
                    NavDestination destination = NavHostFragment.findNavController(this.this$0).getCurrentDestination();
                    Integer destinationId = destination != null ? Integer.valueOf(destination.getId()) : null;
                    args[1] = new Pair<>("NAV_KEY", destinationId);
                    controller.navigate(R.id.splashFragment, BundleKt.bundleOf(args), null, null);
                } else {
                    Uri uri5 = linkData.getLink();
                    // With onboarding done but no link Uri, nothing else happens.
                    if (uri5 != null) {
                        HashTagFragment hashTagFragment = this.this$0;
                        String queryParameter = uri5.getQueryParameter("hashtag");
                        String empty = "";
                        // A missing hashtag parameter becomes "". For example, ?hashtag=news sets
                        // hashTag to "news".
                        hashTagFragment.hashTag = queryParameter == null ? "" : queryParameter;
                        HashTagFragment hashTagFragment2 = this.this$0;
                        // Followers are requested here only when the account is already loaded.
                        // Otherwise HashTagAccountStateObserver posts FollowersType on Success,
                        // using this same hashTag.
                        if (hashTagFragment2.account != null) {
                            String str4 = hashTagFragment2.hashTag;
                            String text = str4 != null ? str4 : empty;
                            HashTagViewModel hashTagViewModel = hashTagFragment2.getHashTagViewModel();
                            ListingType.FollowersType event = ListingType.FollowersType.INSTANCE;
                            // text is static on FollowersType, so it is set before INSTANCE is
                            // posted.
                            ListingType.FollowersType.text = text;
                            hashTagViewModel.setStateEvent(event);
                        }
                    }
                }
            } else {
                this.this$0.requireActivity().onBackPressed();
            }
        } catch (Exception e) {
            // The failure is logged under this class name, and the method returns normally.
            Log.e("DeepLinkSuccessListener", "Deep link handling failed", e);
        }
    }
}
