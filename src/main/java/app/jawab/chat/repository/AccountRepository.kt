/*
 * Wraps the account API. Follow and unfollow requests report success as a Boolean, and account
 * info is fetched and mapped to the app model. Follow requests carry the device UUID from
 * preferences in their base params and log an analytics event first.
 */
package app.jawab.chat.repository

import app.jawab.chat.database.sharedpref.AppPreferences
import app.jawab.chat.model.Account
import app.jawab.chat.network.account.AccountApiService
import app.jawab.chat.network.usermanagement.AccountMapper
import app.jawab.chat.util.analytics.AnalyticsTracker
import app.jawab.chat.utils.addBaseRequestParams
import com.google.gson.JsonObject
import java.util.concurrent.CancellationException

class AccountRepository  constructor(
        private val accountApiService: AccountApiService,
        private val accountMapper: AccountMapper,
        private val appPreferences: AppPreferences,
        private val jawabEventLogger: AnalyticsTracker,


        ) {

    /**
     * Returns true when the follow or unfollow call succeeds, and false when building the request,
     * tracking or the API call throws. Coroutine cancellation is rethrown.
     */
    suspend fun followUnFollow(accountId: String?, followerAccountId: String?, isUnFollow: Boolean, entry: String?): Boolean =
        try {
            val jsonParams = JsonObject()
            jsonParams.addProperty("follower_account_id", followerAccountId)
            jsonParams.addBaseRequestParams(appPreferences.getUUID())
            // Tracking runs before the API call, so the event is logged even when the request then
            // fails.
            jawabEventLogger.trackFollowProfile(followerAccountId, isUnFollow, entry)
            try {
                // A null accountId throws here and is caught below, giving false without a
                // request.
                if (isUnFollow) accountApiService.unFollow(accountId!!, jsonParams)
                else accountApiService.follow(accountId!!, jsonParams)
                true
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                false
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            false
        }

    /**
     * Unlike followUnFollow, nothing is caught here, so a null accountId or a failed request
     * throws to the caller.
     */
    suspend fun getUserAccountInfo(accountId: String?): Account =
        accountMapper.mapFromEntity(accountApiService.getUserAccountInfo(accountId!!).result)

}
