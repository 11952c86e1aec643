package app.jawab.chat.repository.boarding

import app.jawab.chat.network.common.CommonApiService
import app.jawab.chat.network.common.OnBoardingResp
import app.jawab.chat.network.community.CommunityApiService
import app.jawab.chat.util.Result
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The onboarding repository: the welcome pages and the interest (hashtag group) choice. The
 * loaders beside it (loadCommonOnBoarding, loadInterestsHashTagList) hold the request bodies.
 */
class BoardingHashtagRepository(
    val commonApiService: CommonApiService,
    val communityApiService: CommunityApiService
) {

    /**
     * The onboarding pages for a service and the active account (GET common/onboarding).
     */
    @Suppress("UNCHECKED_CAST")
    fun commonOnBoarding(serviceId: String, activeAccount: String): Flow<Result<OnBoardingResp>> =
        flow<Result<*>> { loadCommonOnBoarding(this@BoardingHashtagRepository, serviceId, activeAccount) }
            as Flow<Result<OnBoardingResp>>

    /**
     * Follows the chosen interest groups for the account (POST community/hash-tag/group/follow).
     */
    suspend fun saveInterests(accountId: String, interests: List<Int>) {
        val ids = JsonArray()
        interests.forEach { ids.add(it) }
        val body = JsonObject()
        body.add("hash_tag_groups", ids)
        communityApiService.followInterestsHashTags(accountId, body)
    }
}
