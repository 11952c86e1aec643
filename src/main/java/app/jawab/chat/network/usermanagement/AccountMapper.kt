/*
 * Converts accounts between the network model and the domain Account by copying each field by name
 * in both directions. The avatar is the only field that changes shape. mapFromEntity builds a new
 * Avatar and puts empty strings in place of a null avatar or null sizes. mapToEntity hands the
 * domain avatar over as it is.
 */
package app.jawab.chat.network.usermanagement

import app.jawab.chat.model.Account
import app.jawab.chat.model.Avatar

/**
 * Holds no state, so one instance can serve any number of conversions.
 */
class AccountMapper {
    /**
     * Avatar gets original, smallSize and normalSize in that order. A null network avatar becomes
     * Avatar("", "", ""), so this mapping never yields a null avatar.
     */
    fun mapFromEntity(entity: AccountNetworkModel) = Account(
            id = entity.id ,
            user_id = entity.user_id ,
            nickname = entity.nickname ,
        avatar = Avatar(entity.avatar?.original ?: "",entity.avatar?.smallSize ?: "",entity.avatar?.normalSize ?: ""),
            status = entity.status ,
            default = entity.default ,
            slug = entity.slug ,
            is_blocked = entity.is_blocked ,
            followers_count = entity.followers_count ,
            following_count = entity.following_count ,
            post_count = entity.post_count ,
            is_private = entity.is_private ,
            account_following = entity.account_following ,
        account_is_blocked = entity.account_is_blocked ,
            mutual_follower_count = entity.mutual_follower_count ,
            deep_link = entity.deep_link

    )

    /**
     * A round trip does not give back a null avatar: an account whose network avatar was null
     * returns with an Avatar of three empty strings.
     */
    fun mapToEntity(domainModel: Account) = AccountNetworkModel(
            id = domainModel.id,
            user_id = domainModel.user_id,
            nickname = domainModel.nickname,
            avatar = domainModel.avatar,
            status = domainModel.status,
            default = domainModel.default,
            slug = domainModel.slug,
            is_blocked = domainModel.is_blocked,
            followers_count = domainModel.followers_count,
            following_count = domainModel.following_count,
            post_count = domainModel.post_count,
            is_private = domainModel.is_private,
            account_following = domainModel.account_following,
        account_is_blocked = domainModel.account_is_blocked,
            mutual_follower_count = domainModel.mutual_follower_count,
            deep_link = domainModel.deep_link
    )
}
