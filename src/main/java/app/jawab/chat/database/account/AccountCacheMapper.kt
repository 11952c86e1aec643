/*
 * Converts accounts both ways between the Room row type AccountEntity and the domain Account.
 * Scalar fields are copied across under their differing names, for example blocked to is_blocked.
 * The avatar is always rebuilt as a new object. A round trip is not exact: a null avatar comes
 * back as an avatar with three empty strings.
 */
package app.jawab.chat.database.account

import app.jawab.chat.model.Account
import app.jawab.chat.model.Avatar

class AccountCacheMapper {

    // map cache to domain model
    fun mapFromEntity(entity: AccountEntity): Account {
        // The resulting avatar is never null; a missing avatar or a missing size becomes "", so an
        // entity with a null avatar maps to Avatar("", "", "").
        return Account(
            id = entity.id,
            user_id = entity.user_id,
            nickname = entity.nickname,
            avatar = Avatar(
                original = entity.avatar?.original?:"",
                normalSize = entity.avatar?.normalSize?:"",
                smallSize = entity.avatar?.smallSize?:"",
            ),
            status = entity.status,
            followers_count = entity.followers_count,
            following_count = entity.following_count,
            default = entity.default,
            post_count = entity.post_count,
            slug = entity.slug,
            is_blocked = entity.blocked,
            is_private = entity.`private`,
            is_own = entity.own
        )
    }

    // map domain model to cache entity
    fun mapToEntity(domainModel: Account): AccountEntity {
        // Mirrors mapFromEntity, so a domain account whose avatar is null is stored with empty
        // strings in the original, smallSize and normalSize columns.
        return AccountEntity(
            id = domainModel.id,
            user_id = domainModel.user_id,
            nickname = domainModel.nickname,
            avatar = AvatarEntity(
                original = domainModel.avatar?.original?:"",
                normalSize = domainModel.avatar?.normalSize?:"",
                smallSize = domainModel.avatar?.smallSize?:"",
            ),
            default = domainModel.default,
            followers_count = domainModel.followers_count,
            following_count = domainModel.following_count,
            post_count = domainModel.post_count,
            status = domainModel.status,
            slug = domainModel.slug,
            blocked = domainModel.is_blocked,
            `private` = domainModel.is_private,
            own = domainModel.is_own
        )
    }
}
