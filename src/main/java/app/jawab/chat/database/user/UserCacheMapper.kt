package app.jawab.chat.database.user

import app.jawab.chat.model.User

import java.util.ArrayList

class UserCacheMapper {
    fun mapFromEntity(entity: UserEntity): User {
        // UserEntity has no accounts column, so accounts always starts empty here; any
        // accounts on a User are lost after mapToEntity then mapFromEntity.
        return User(
            id = entity.id,
            name = entity.name,
            email = entity.email,
            phone = entity.phone,
            phone_country = entity.phone_country,
            uuid = entity.uuid,
            profile_image = entity.profile_image,
            last_login_at = entity.last_login_at,
            mqtt_pass = entity.mqtt_pass,
            is_anonymous = entity.is_anonymous,
            accounts = ArrayList()
        )
    }

    fun mapToEntity (domainModel: User): UserEntity {
        // accounts is not copied because UserEntity has no field for it; every other
        // field maps one to one.
        return UserEntity(
            id = domainModel.id,
            name = domainModel.name,
            email = domainModel.email,
            phone = domainModel.phone,
            phone_country = domainModel.phone_country,
            uuid = domainModel.uuid,
            profile_image = domainModel.profile_image,
            last_login_at = domainModel.last_login_at,
            mqtt_pass = domainModel.mqtt_pass,
            is_anonymous = domainModel.is_anonymous
        )
    }

}
