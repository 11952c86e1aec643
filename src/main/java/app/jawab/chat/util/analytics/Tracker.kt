/*
 * Defines the analytics calls as seven abstract methods plus default methods that each end in one
 * of them. The log* aliases pass their arguments unchanged to trackScreen, trackExperiment,
 * trackSubscriptionOpen, trackSubscription or trackPaymentAttempt. The vote and share calls build
 * a Bundle and send it through logEvent under a fixed event name. An implementer supplies only the
 * abstract methods.
 */
package app.jawab.chat.util.analytics

import android.os.Bundle

/**
 * The names the screens, observers and repositories log under. Each hands on to the
 * AnalyticsTracker method that sends its event; logEvent adds the session fields and
 * active_account_id to every one.
 */
interface Tracker {
    fun trackScreen(screenName: String?)
    fun trackExperiment(isDefault: Boolean, experimentName: String?)
    fun trackSubscriptionOpen(serviceId: String?, productId: String?, packageId: String?, packageType: String?)
    fun trackSubscription(serviceId: String?, productId: String?, packageId: String?, packageType: String?)
    fun trackPaymentAttempt(serviceId: String?, productId: String?, packageId: String?, packageType: String?)
    fun logEvent(eventName: String, eventData: Bundle)
    fun setUserProperty(name: String, value: String?)

    fun logScreen(screenName: String?) = trackScreen(screenName)
    fun logScreenView(screenName: String?) = trackScreen(screenName)
    fun log(screenName: String?) = trackScreen(screenName)
    fun logCampaignFlow(isDefault: Boolean, name: String?) = trackExperiment(isDefault, name)
    fun logCampaignEvent(isDefault: Boolean, name: String?) = trackExperiment(isDefault, name)
    fun logPackagesShown(serviceId: String?, productId: String?, packageId: String?, packageType: String?) =
        trackSubscriptionOpen(serviceId, productId, packageId, packageType)
    fun logPurchase(serviceId: String?, productId: String?, packageId: String?, packageType: String?) =
        trackSubscription(serviceId, productId, packageId, packageType)
    fun logPayNowClicked(serviceId: String?, productId: String?, packageId: String?, packageType: String?) =
        trackPaymentAttempt(serviceId, productId, packageId, packageType)
    /**
     * Both logPayNowClicked and this method reach trackPaymentAttempt with the same arguments, so
     * the two events arrive as the same call.
     */
    fun logBillingFlowLaunched(serviceId: String?, productId: String?, packageId: String?, packageType: String?) =
        trackPaymentAttempt(serviceId, productId, packageId, packageType)

    /**
     * Adding and removing a vote share one Bundle layout and differ only in the event name, "vote"
     * or "remove_vote".
     */
    fun trackVote(voteType: String?, postID: String?, post_owner_account_id: String?, includeComment: Boolean, commentId: String?) =
        logEvent("vote", voteParams(voteType, postID, post_owner_account_id, includeComment, commentId))
    fun trackVoteRemove(voteType: String?, postID: String?, post_owner_account_id: String?, includeComment: Boolean, commentId: String?) =
        logEvent("remove_vote", voteParams(voteType, postID, post_owner_account_id, includeComment, commentId))

    /**
     * The numeric id is sent as a string, so 42 is logged as "42" under hashtag_id.
     */
    fun sendHashTagShareEvent(hashtagId: Long) = logEvent("share_hashtag", Bundle().apply { putString("hashtag_id", hashtagId.toString()) })
    fun sendPostShareEvent(postId: String) = logEvent("share_post", Bundle().apply { putString("post_id", postId) })
    fun sendProfileShareEvent(profileId: String) = logEvent("share_profile", Bundle().apply { putString("profile_id", profileId) })
}

/**
 * putString keeps a null value under its key. comment_id is written only when withComment is true,
 * so ("up", "p1", "a1", false, "c9") produces four keys and drops "c9".
 */
private fun voteParams(type: String?, postId: String?, ownerId: String?, withComment: Boolean, commentId: String?) = Bundle().apply {
    putString("vote_type", type)
    putString("post_id", postId)
    putString("post_owner_account_id", ownerId)
    putBoolean("include_comment", withComment)
    if (withComment) putString("comment_id", commentId)
}
