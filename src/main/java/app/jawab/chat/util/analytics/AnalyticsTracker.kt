/*
 * Turns app actions into named parameter bundles and reports them to Firebase Analytics, the
 * Facebook app-events logger and Branch. The constructor turns on Firebase collection, sets the
 * Firebase user id from the stored UUID and reads the active account id once. Later changes to
 * that preference are not seen unless the public field is reassigned. Most track methods fill a
 * Bundle and pass it to logEvent, which adds session ids from ChatSessionState, the UUID,
 * deep-link and UTM attribution and the account id before sending. trackScreen goes straight to
 * Firebase, so it skips that enrichment and the other two backends.
 */
package app.jawab.chat.util.analytics;

import android.content.Context;
import android.os.Bundle;

import app.post.links.ChatSessionState;
import app.jawab.chat.database.sharedpref.AppPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.facebook.appevents.AppEventsLogger;
import io.branch.referral.util.BranchEvent;

class AnalyticsTracker : Tracker {
    @JvmField val appContext: Context
    @JvmField val firebase: FirebaseAnalytics
    @JvmField val preferences: AppPreferences
    /**
     * Created from appContext in the constructor. logEvent sends every enriched event through it
     * as well as through Firebase.
     */
    @JvmField var eventDispatcher: AppEventsLogger
    /**
     * Starts empty and is then loaded from ACTIVE_ACCOUNT_ID. An empty stored value stays empty,
     * so events then carry an empty account id rather than none.
     */
    @JvmField var activeAccountId: String

    constructor(appContext: Context, firebaseAnalytics: FirebaseAnalytics, preferences: AppPreferences) {
        activeAccountId = "";
        this.appContext = appContext;
        this.firebase = firebaseAnalytics;
        this.preferences = preferences;
        this.eventDispatcher = AppEventsLogger.newLogger(appContext);
        // Collection is enabled on every construction, before any event is logged through this
        // object.
        firebase.setAnalyticsCollectionEnabled(true);
        val uuid  = this.preferences.getUUID();
        firebase.setUserId(uuid);
        activeAccountId = this.preferences.getString("ACTIVE_ACCOUNT_ID","");
    }

    

    override fun trackExperiment(isDefault: Boolean, experimentName: String?) {
        val eventParams = Bundle();
        eventParams.putString("experiment_name", experimentName);
        // isDefault true gives load_experiment_default and false gives load_experiment_branch.
        // Both events carry experiment_name.
        val eventName = if (isDefault) "load_experiment_default" else "load_experiment_branch";
        logEvent(eventName, eventParams);
    }

    override fun trackScreen(screenName: String?) {
        val eventParams = Bundle();
        eventParams.putString("screen_name", screenName);
        // The same string fills both screen_name and screen_class, and only Firebase receives the
        // event.
        eventParams.putString("screen_class", screenName);
        this.firebase.logEvent("screen_view", eventParams);
    }

    fun trackReport(postId: String?, comment: String?, reason: String?) {
        val eventParams = Bundle();
        eventParams.putString("object_id", postId);
        // The comment text travels as object_name, and the reporter is the cached active account.
        eventParams.putString("object_name", comment);
        eventParams.putString("reporter_account_id", activeAccountId);
        eventParams.putString("report_type", reason);
        logEvent("report", eventParams);
    }

    fun trackPublishComment(postType: String?, parentPostId: String?) {


        val eventParams = Bundle();
        eventParams.putString("post_type", postType);
        eventParams.putString("parent_post_id", parentPostId);
        eventParams.putString("account_id", activeAccountId);
        logEvent("publish_comment", eventParams);
    }

    /**
     * Null arguments are left out of the bundle. When notificationId is null, logEvent may then fill
     * notification_id from ChatSessionState.
     */
    fun trackNotificationDismiss(provider: String?, notificationType: String?, senderId: String?, screenName: String?,  notificationError: String?,
                                      campaignId: String?, campaignType: String?, notificationId: String? , interaction: String?) {

        val eventParams = Bundle();
        // receiver_account_id is always set, even when activeAccountId is empty.
        eventParams.putString("receiver_account_id", activeAccountId);
        if(notificationId!=null){
            eventParams.putString("notification_id", notificationId);
        }
        if(provider!=null) {
            eventParams.putString("provider", provider);
        }
        if(notificationType!=null){
            eventParams.putString("type", notificationType);
        }
        if(senderId!=null){
            eventParams.putString("sender_account_id", senderId);
        }
        if(screenName!=null) {
            // The screen name is reported under topic, and the error is reported under
            // content_type.
            eventParams.putString("topic", screenName);
        }
        if(notificationError!=null) {
            eventParams.putString("content_type", notificationError);
        }
        if(interaction!=null){
            eventParams.putString("interaction", interaction);
        }
        logEvent("notification_jawab_dismiss", eventParams);
    }

    /**
     * Every parameter defaults to null, so callers can name just the ones they have. Each null is
     * left out of the bundle.
     */
    fun logNotificationOpen(provider: String? = null, notificationType: String? = null, senderUserId: String? = null,topic: String? = null,contentType: String? = null,
                                      campaignId: String? = null, campaignType: String? = null, notificationId: String? = null , interaction: String? = null, broadcastId: String? = null) {

        val eventParams = Bundle();
        eventParams.putString("receiver_account_id", activeAccountId);
        // A null broadcastId likewise leaves room for the session broadcast id added in logEvent.
        if(broadcastId!=null) {
            eventParams.putString("broadcast_id", broadcastId);
        }
        if(provider!=null) {
            eventParams.putString("provider", provider);
        }
        if(notificationType!=null){
            eventParams.putString("type", notificationType);
        }
        if(senderUserId!=null){
            eventParams.putString("sender_account_id", senderUserId);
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
        if(notificationId!=null){
            eventParams.putString("notification_id", notificationId);
        }


        // Because notification_id is only added when non-null, a call without it also lets
        // logEvent supply the session notification id.
        logEvent("notification_open_jawab", eventParams);
    }

    fun trackHashtagFollow(hashtag_id: String?, fromPage: String?) {
        val eventParams = Bundle();
        eventParams.putString("account_id", activeAccountId);
        eventParams.putString("hashtag_id", hashtag_id);

        // The page name is sent as from. unfollowHashtag builds the same three keys under a
        // different event name.
        eventParams.putString("from", fromPage);
        this.logEvent("follow_hashtag", eventParams);
    }

    override fun trackPaymentAttempt(serviceId: String?, productId: String?, packageId: String?, packageType: String?) {
        val eventParams = Bundle();
        // putString with a null value still creates the key, so containsKey in logEvent returns
        // true. A null serviceId is therefore sent as null instead of being replaced by
        // ChatSessionState.serviceId. The same holds in each subscription method below.
        eventParams.putString("service_id", serviceId);
        eventParams.putString("product_id", productId);
        eventParams.putString("package_id", packageId);
        // packageType is reported under payment_page_id here and in every subscription event.
        eventParams.putString("payment_page_id", packageType);
        logEvent("payment_attempt", eventParams);
    }

    fun trackSubscriptionClose(serviceId: String?, productId: String?, packageId: String?, packageType: String?) {
        val eventParams = Bundle();
        eventParams.putString("service_id", serviceId);
        eventParams.putString("product_id", productId);
        eventParams.putString("package_id", packageId);
        eventParams.putString("payment_page_id", packageType);
        logEvent("subscription_close", eventParams);
    }

    override fun trackSubscriptionOpen(serviceId: String?, productId: String?, packageId: String?, packageType: String?) {
        val eventParams = Bundle();
        eventParams.putString("service_id", serviceId);
        eventParams.putString("product_id", productId);
        eventParams.putString("package_id", packageId);
        eventParams.putString("payment_page_id", packageType);
        logEvent("subscription_open", eventParams);
    }

    fun trackSubscriptionFailed(serviceId: String?, productId: String?, packageId: String?, packageType: String?) {
        val eventParams = Bundle();
        eventParams.putString("service_id", serviceId);
        eventParams.putString("product_id", productId);
        eventParams.putString("package_id", packageId);
        eventParams.putString("payment_page_id", packageType);
        logEvent("subscription_failed", eventParams);
    }

    fun trackSubscriptionCancelled(serviceId: String?, productId: String?, packageId: String?, packageType: String?) {
        val eventParams = Bundle();
        eventParams.putString("service_id", serviceId);
        eventParams.putString("product_id", productId);
        eventParams.putString("package_id", packageId);
        eventParams.putString("payment_page_id", packageType);
        logEvent("subscription_cancelled", eventParams);
    }

    override fun trackSubscription(serviceId: String?, productId: String?, packageId: String?, packageType: String?) {
        val eventParams = Bundle();
        eventParams.putString("service_id", serviceId);
        eventParams.putString("product_id", productId);
        eventParams.putString("package_id", packageId);
        eventParams.putString("payment_page_id", packageType);
        logEvent("subscription", eventParams);
    }

    fun unfollowHashtag(hashtag_id: String?, fromPage: String?) {
        val eventParams = Bundle();
        eventParams.putString("account_id", activeAccountId);
        eventParams.putString("hashtag_id", hashtag_id);
        eventParams.putString("from", fromPage);
        this.logEvent("unfollow_hashtag", eventParams);
    }

    fun trackFollowProfile(accountId: String?, isFollow: Boolean, fromPage: String?) {

            val eventParams = Bundle();
            eventParams.putString("account_id", activeAccountId);
            // profile_id is the target account, and account_id is the acting one.
            eventParams.putString("profile_id", accountId);

            eventParams.putString("from", fromPage);
            val eventName = if (isFollow) "unfollow_profile" else "follow_profile";
            this.logEvent(eventName, eventParams);

    }

    // Adds session and attribution parameters, then sends the event to each analytics backend.
    override fun logEvent(eventName: String, eventData: Bundle)
    {
        // Each session id is added only when the bundle lacks the key. An explicit value, even a
        // null one, therefore takes priority over ChatSessionState.
        if (!eventData.containsKey("service_id")) {
            val serviceId = ChatSessionState.serviceId;
            if (serviceId != null) {
                eventData.putString("service_id", serviceId);
            }
        }
        if (!eventData.containsKey("notification_id")) {
            val notificationId = ChatSessionState.notificationId;
            if (notificationId != null) {
                eventData.putString("notification_id", notificationId);
            }
        }
        if (!eventData.containsKey("chat_id")) {
            val chatId = ChatSessionState.chatId;
            if (chatId != null) {
                eventData.putString("chat_id", chatId);
            }
        }
        if (!eventData.containsKey("broadcast_id")) {
            val broadcastId = ChatSessionState.broadcastId;
            if (broadcastId != null) {
                eventData.putString("broadcast_id", broadcastId);
            }
        }

        // Always overwrites any uuid the caller set, using the value read from preferences on each
        // event.
        eventData.putString("uuid", preferences.getUUID());

        // An empty string means not set. Each attribution key below is added only when its
        // preference is non-empty, and when added it replaces any same-named key from the caller.
        val dynamicLinkLinkId = preferences.getString("DEEP_LINK_ORIGINAL", "");
        val hasDynamicLinkLinkId = dynamicLinkLinkId.length > 0;

        if (hasDynamicLinkLinkId) {
            val finalId: String;

            // Only values of 100 characters or more are cut to their first 98 characters. A
            // 99-character value is sent unchanged.
            if (dynamicLinkLinkId.length > 99)
                finalId = dynamicLinkLinkId.substring(0,98);
            else finalId = dynamicLinkLinkId;

            eventData.putString("dynamic_link_link_id",finalId);
        }

        val deepLinkMode = preferences.getString("DEEP_LINK_MODE", "");

        val hasDeepLinkMode = deepLinkMode.length > 0;
        if (hasDeepLinkMode) {
            eventData.putString("mode",deepLinkMode);
        }

        val utmSource = preferences.getString("UTM_SOURCE", "");
        val hasUtmSource = utmSource.length > 0;
        if (hasUtmSource) {
            eventData.putString("source",utmSource);
        }

        val utmMedium = preferences.getString("UTM_MEDIUM", "");
        val hasUtmMedium = utmMedium.length > 0;
        if (hasUtmMedium) {
            eventData.putString("medium",utmMedium);
        }

        val utmCampaign = preferences.getString("UTM_CAMPAIGN", "");
        val hasUtmCampaign = utmCampaign.length > 0;
        if (hasUtmCampaign) {
            eventData.putString("campaign",utmCampaign);
        }

        // Declared nullable, so both a null result and an empty result skip campaign_id.
        val campaignId: String? = preferences.getString("campaign_id", "");
        val hasCampaignId = campaignId != null && campaignId.length != 0;
        if (hasCampaignId) {
            eventData.putString("campaign_id",campaignId);
        }

        // Set last, so it replaces any caller value. This and every put above modify the caller's
        // own bundle.
        eventData.putString("active_account_id",activeAccountId);
        // Firebase and Facebook receive the same enriched bundle, so every addition must happen
        // before these calls.
        firebase.logEvent(eventName, eventData);
        this.eventDispatcher.logEvent(eventName, eventData);
        // Branch receives only the event name, and none of the bundle parameters are attached.
        val ev = BranchEvent(eventName);
        ev.logEvent(appContext);
    }


    /**
     * Forwards to Firebase only. Facebook and Branch get no user properties from this class.
     */
    override fun setUserProperty(name: String, value: String?) = firebase.setUserProperty(name, value)
}
