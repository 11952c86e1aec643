/*
 * Converts between the Gson-backed UserNetworkEntity and the domain User in both directions,
 * copying the scalar fields by position and handing each nested account to AccountMapper.
 */
package app.jawab.chat.network.usermanagement

import app.jawab.chat.model.Account
import app.jawab.chat.model.User

class UserMapper(private val accountMapper: AccountMapper) {
    fun mapFromEntity(entity: UserNetworkEntity): User {
        // A null accounts list stays null in the result; otherwise each account is mapped one by
        // one, in the same order.
        return User(
            entity.id, entity.name, entity.email, entity.phone, entity.phone_country, entity.uuid,
            entity.profile_image, entity.last_login_at, entity.mqtt_pass, entity.is_anonymous,
            entity.accounts?.map { accountMapper.mapFromEntity(it) } as ArrayList<Account>?
        )
    }

    fun mapToEntity(domainModel: User): UserNetworkEntity {
        return UserNetworkEntity(
            domainModel.id, domainModel.name, domainModel.email, domainModel.phone, domainModel.phone_country, domainModel.uuid,
            domainModel.profile_image, domainModel.last_login_at, domainModel.mqtt_pass, domainModel.is_anonymous,
            domainModel.accounts?.map { accountMapper.mapToEntity(it) } as ArrayList<AccountNetworkModel>?
        )
    }
}
