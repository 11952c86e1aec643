package app.jawab.chat.network.following

import app.jawab.chat.model.network.following.FollowNetworkResponseModel
import app.jawab.chat.model.network.following.HashTagNetworkResponseModel
import app.jawab.chat.model.network.following.LikeUsersNetworkResponseModel

import b1.h0.f
import b1.h0.k
import b1.h0.s
import b1.h0.t

interface FollowingApiService {

    /**
     * The first three calls carry "api-version: 2"; getMutuals and getLikeUsers below do not, so
     * adding an endpoint means choosing which group it joins.
     */
    @k("api-version: 2")
    @f("account/follow/followers/{accountId}")
    suspend fun getFollowers(@s("accountId") accountId : String, @t("page") page :Int): FollowNetworkResponseModel

    @k("api-version: 2")
    @f("account/follow/following/{accountId}")
    suspend fun getFollowings(@s("accountId") accountId : String, @t("page") page :Int): FollowNetworkResponseModel

    @k("api-version: 2")
    @f("community/hash-tag/follow/following/{accountId}")
    suspend fun getFollowingsHashTags(@s("accountId") accountId : String, @t("page") page :Int): HashTagNetworkResponseModel

    /**
     * Takes no page value; the second argument is sent as follower_account_id instead.
     */
    @f("account/follow/mutual/{accountId}")
    suspend fun getMutuals(@s("accountId") accountId : String, @t("follower_account_id") followerAccountId :String): FollowNetworkResponseModel

    /**
     * Keyed by a post rather than an account, but still paged.
     */
    @f("community/post/interaction/list/{postId}")
    suspend fun getLikeUsers(@s("postId") postId : String, @t("page") page :Int): LikeUsersNetworkResponseModel
}
