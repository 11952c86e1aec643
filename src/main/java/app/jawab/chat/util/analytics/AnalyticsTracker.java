package app.jawab.chat.util.analytics;

import android.content.Context;
import android.os.Bundle;

import app.post.links.ChatSessionState;
import app.jawab.chat.database.sharedpref.AppPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.facebook.appevents.AppEventsLogger;

import io.branch.referral.util.BranchEvent;

/**
 * Sends app events to Firebase and two further backends. logEvent adds the shared session and
 * attribution fields.
 */
public final class AnalyticsTracker implements Tracker {
    public final Context appContext;
    public final FirebaseAnalytics firebase;
    public final AppPreferences preferences;
    public AppEventsLogger eventDispatcher;
    public String activeAccountId;

    public AnalyticsTracker(Context appContext, FirebaseAnalytics firebaseAnalytics, AppPreferences preferences) {
        activeAccountId = "";
        this.appContext = appContext;
        this.firebase = firebaseAnalytics;
        this.preferences = preferences;
        this.eventDispatcher = AppEventsLogger.newLogger(appContext);
        firebase.setAnalyticsCollectionEnabled(true);
        String uuid  = this.preferences.getUUID();
        firebase.setUserId(uuid);
        // Read once here, and empty when the preference is absent. A later change to
        // ACTIVE_ACCOUNT_ID only reaches events if this public field is reassigned.
        activeAccountId = this.preferences.getString("ACTIVE_ACCOUNT_ID","");
    }

    

    public void trackExperiment(boolean isDefault, String experimentName) {
        Bundle eventParams = new Bundle();
        eventParams.putString("experiment_name", experimentName);
        String eventName = isDefault ? "load_experiment_default" : "load_experiment_branch";
        logEvent(eventName, eventParams);
    }

    public final void trackScreen(String screenName) {
        Bundle eventParams = new Bundle();
        eventParams.putString("screen_name", screenName);
        eventParams.putString("screen_class", screenName);
        // Goes straight to Firebase instead of through logEvent. screen_view therefore gets no
        // uuid, session ids, attribution or active_account_id, and the other two backends never
        // see it.
        this.firebase.logEvent("screen_view", eventParams);
    }

    public void trackReport(String id, String reportFrom, String reportType) {
        Bundle eventParams = new Bundle();
        eventParams.putString("object_id", id);
        eventParams.putString("object_name", reportFrom);
        // The reporter is the account loaded at construction, not a parameter.
        eventParams.putString("reporter_account_id", activeAccountId);
        eventParams.putString("report_type", reportType);
        logEvent("report", eventParams);
    }

    public void trackPublishComment(String postType, String parentPostId) {


        Bundle eventParams = new Bundle();
        eventParams.putString("post_type", postType);
        eventParams.putString("parent_post_id", parentPostId);
        eventParams.putString("account_id", activeAccountId);
        logEvent("publish_comment", eventParams);
    }

    /**
     * Null arguments are left out of the bundle. When Nid is null, logEvent may then fill
     * notification_id from ChatSessionState.
     */
    public void trackNotificationDismiss(String provider, String type, String senderAccountId, String topic,  String contentType,
                                      String cid, String messageId, String Nid , String interaction) {

        Bundle eventParams = new Bundle();
        eventParams.putString("receiver_account_id", activeAccountId);
        if(Nid!=null){
            eventParams.putString("notification_id", Nid);
        }
        if(provider!=null) {
            eventParams.putString("provider", provider);
        }
        if(type!=null){
            eventParams.putString("type", type);
        }
        if(senderAccountId!=null){
            eventParams.putString("sender_account_id", senderAccountId);
        }
        if(topic!=null) {
            eventParams.putString("topic", topic);
        }
        if(contentType!=null) {
            eventParams.putString("content_type", contentType);
        }
        if(interaction!=null){
            eventParams.putString("interaction", interaction);
        }
        logEvent("notification_jawab_dismiss", eventParams);
    }

    public void trackNotificationOpen(String provider, String type, String senderAccountId,String topic,String contentType,
                                      String cid, String messageId, String Nid , String interaction, String broadcast_id) {

        Bundle eventParams = new Bundle();
        eventParams.putString("receiver_account_id", activeAccountId);
        // A null broadcast_id likewise leaves room for the session broadcast id added in logEvent.
        if(broadcast_id!=null) {
            eventParams.putString("broadcast_id", broadcast_id);
        }
        if(provider!=null) {
            eventParams.putString("provider", provider);
        }
        if(type!=null){
            eventParams.putString("type", type);
        }
        if(senderAccountId!=null){
            eventParams.putString("sender_account_id", senderAccountId);
        }
        if(topic!=null) {
            eventParams.putString("topic", topic);
        }
        if(contentType!=null) {
            eventParams.putString("content_type", contentType);
        }
        if(interaction!=null){
            eventParams.putString("interaction", interaction);
        }
        if(Nid!=null){
            eventParams.putString("notification_id", Nid);
        }


        logEvent("notification_open_jawab", eventParams);
    }

    public void trackHashtagFollow(String hashtag_id, String fromPage) {
        Bundle eventParams = new Bundle();
        eventParams.putString("account_id", activeAccountId);
        eventParams.putString("hashtag_id", hashtag_id);

        eventParams.putString("from", fromPage);
        this.logEvent("follow_hashtag", eventParams);
    }

    /**
     * packageType is sent under payment_page_id, as in the subscription methods below. service_id
     * is always put, even when null. A key holding null still counts for containsKey, so logEvent
     * will not replace it with the session service id.
     */
    public void trackPaymentAttempt(String serviceId, String productId, String packageId, String packageType) {
        Bundle eventParams = new Bundle();
        eventParams.putString("service_id", serviceId);
        eventParams.putString("product_id", productId);
        eventParams.putString("package_id", packageId);
        eventParams.putString("payment_page_id", packageType);
        logEvent("payment_attempt", eventParams);
    }

    public void trackSubscriptionClose(String serviceId, String productId, String packageId, String packageType) {
        Bundle eventParams = new Bundle();
        eventParams.putString("service_id", serviceId);
        eventParams.putString("product_id", productId);
        eventParams.putString("package_id", packageId);
        eventParams.putString("payment_page_id", packageType);
        logEvent("subscription_close", eventParams);
    }

    public void trackSubscriptionOpen(String serviceId, String productId, String packageId, String packageType) {
        Bundle eventParams = new Bundle();
        eventParams.putString("service_id", serviceId);
        eventParams.putString("product_id", productId);
        eventParams.putString("package_id", packageId);
        eventParams.putString("payment_page_id", packageType);
        logEvent("subscription_open", eventParams);
    }

    public void trackSubscriptionFailed(String serviceId, String productId, String packageId, String packageType) {
        Bundle eventParams = new Bundle();
        eventParams.putString("service_id", serviceId);
        eventParams.putString("product_id", productId);
        eventParams.putString("package_id", packageId);
        eventParams.putString("payment_page_id", packageType);
        logEvent("subscription_failed", eventParams);
    }

    public void trackSubscriptionCancelled(String serviceId, String productId, String packageId, String packageType) {
        Bundle eventParams = new Bundle();
        eventParams.putString("service_id", serviceId);
        eventParams.putString("product_id", productId);
        eventParams.putString("package_id", packageId);
        eventParams.putString("payment_page_id", packageType);
        logEvent("subscription_cancelled", eventParams);
    }

    public void trackSubscription(String serviceId, String productId, String packageId, String packageType) {
        Bundle eventParams = new Bundle();
        eventParams.putString("service_id", serviceId);
        eventParams.putString("product_id", productId);
        eventParams.putString("package_id", packageId);
        eventParams.putString("payment_page_id", packageType);
        logEvent("subscription", eventParams);
    }

    public void unfollowHashtag(String hashtag_id, String fromPage) {
        Bundle eventParams = new Bundle();
        eventParams.putString("account_id", activeAccountId);
        eventParams.putString("hashtag_id", hashtag_id);
        eventParams.putString("from", fromPage);
        this.logEvent("unfollow_hashtag", eventParams);
    }

    public void trackFollowProfile(String accountId, boolean isFollow, String fromPage) {

            Bundle eventParams = new Bundle();
            eventParams.putString("account_id", activeAccountId);
            eventParams.putString("profile_id", accountId);

            eventParams.putString("from", fromPage);
            String eventName = isFollow ? "unfollow_profile" : "follow_profile";
            this.logEvent(eventName, eventParams);

    }

    // Adds session and attribution parameters, then sends the event to each analytics backend.
    public final void logEvent(String eventName, Bundle eventData)
    {
        // Caller values win for these four session keys. The ChatSessionState value is used only
        // when the key is absent and that value is non-null.
        if (!eventData.containsKey("service_id")) {
            String serviceId = ChatSessionState.serviceId;
            if (serviceId != null) {
                eventData.putString("service_id", serviceId);
            }
        }
        if (!eventData.containsKey("notification_id")) {
            String notificationId = ChatSessionState.notificationId;
            if (notificationId != null) {
                eventData.putString("notification_id", notificationId);
            }
        }
        if (!eventData.containsKey("chat_id")) {
            String chatId = ChatSessionState.chatId;
            if (chatId != null) {
                eventData.putString("chat_id", chatId);
            }
        }
        if (!eventData.containsKey("broadcast_id")) {
            String broadcastId = ChatSessionState.broadcastId;
            if (broadcastId != null) {
                eventData.putString("broadcast_id", broadcastId);
            }
        }

        // uuid and active_account_id are always overwritten. The caller's bundle is changed in
        // place, so reusing it afterwards carries all these added keys.
        eventData.putString("uuid", preferences.getUUID());

        String dynamicLinkLinkId = preferences.getString("DEEP_LINK_ORIGINAL", "");
        // An empty preference means absent, and no key is written.
        boolean hasDynamicLinkLinkId = dynamicLinkLinkId.length() > 0;

        if (hasDynamicLinkLinkId) {
            String finalId;

            // Only values of 100 characters or more are cut to their first 98. A 99-character
            // value is sent unchanged.
            if (dynamicLinkLinkId.length() > 99)
                finalId = dynamicLinkLinkId.substring(0,98);
            else finalId = dynamicLinkLinkId;

            eventData.putString("dynamic_link_link_id",finalId);
        }

        String deepLinkMode = preferences.getString("DEEP_LINK_MODE", "");

        boolean hasDeepLinkMode = deepLinkMode.length() > 0;
        if (hasDeepLinkMode) {
            eventData.putString("mode",deepLinkMode);
        }

        // Preference keys are renamed on the way out: UTM_SOURCE becomes "source", UTM_MEDIUM
        // "medium", UTM_CAMPAIGN "campaign".
        String utmSource = preferences.getString("UTM_SOURCE", "");
        boolean hasUtmSource = utmSource.length() > 0;
        if (hasUtmSource) {
            eventData.putString("source",utmSource);
        }

        String utmMedium = preferences.getString("UTM_MEDIUM", "");
        boolean hasUtmMedium = utmMedium.length() > 0;
        if (hasUtmMedium) {
            eventData.putString("medium",utmMedium);
        }

        String utmCampaign = preferences.getString("UTM_CAMPAIGN", "");
        boolean hasUtmCampaign = utmCampaign.length() > 0;
        if (hasUtmCampaign) {
            eventData.putString("campaign",utmCampaign);
        }

        String campaignId = preferences.getString("campaign_id", "");
        // Unlike the keys above, this preference is also checked for null.
        boolean hasCampaignId = campaignId != null && campaignId.length() != 0;
        if (hasCampaignId) {
            eventData.putString("campaign_id",campaignId);
        }

        eventData.putString("active_account_id",activeAccountId);
        // Every field is added before this first send, so all backends get the same bundle. A put
        // moved below a send would be missing from that backend.
        firebase.logEvent(eventName, eventData);
        this.eventDispatcher.logEvent(eventName, eventData);
        // This backend is built from the event name alone; eventData is not handed to it.
        BranchEvent ev = new BranchEvent(eventName);
        ev.logEvent(appContext);
    }

}
