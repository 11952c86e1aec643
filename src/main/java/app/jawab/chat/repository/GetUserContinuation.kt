/*
 * Emits Loading, then a User, or an Error for any exception. An anonymous call returns the first
 * cached user when one exists; otherwise the user is fetched from the auth API, stored with its
 * own accounts, and read back from the local table.
 */
package app.jawab.chat.repository

import app.jawab.chat.model.User
import app.jawab.chat.util.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun RegisterRepository.getUser(isAnonymous : Boolean): Flow<Result<User>> = flow {
    emit(Result.Loading)
    try {
        val pages = userDAO.getAllUsers()!!
        if(pages.size>0 && isAnonymous){
            emit(Result.Success(userCacheMapper.mapFromEntity(pages[0])))
            return@flow
        }
        val userObject = authApiService.getUserInfo()
        val accounts = userObject.result.accounts
        val user = userMapper.mapFromEntity(userObject.result)
        // A non-anonymous load first clears cached users, accounts and remote keys, so only the
        // fresh user remains.
        if(!isAnonymous) {
            userDAO.deleteAll()
            accountDAO.deleteAll()
            deleteRemoteKeys()
        }
        user.is_anonymous = if (isAnonymous) 1 else 0
        userDAO.insert(userCacheMapper.mapToEntity(user))
        preferences.setString("PHONE", user.phone.toString())
        val page = userDAO.getAllUsers()!!
        accounts?.map {
            val account = accountMapper.mapFromEntity(it)
            account.is_own = 1
            accountDAO.insert(accountCacheMapper.mapToEntity(account))
            // Each account overwrites this key, so the last account in the list is left active.
            preferences.setString("ACTIVE_ACCOUNT_ID",account.id.toString())
        }
        emit(Result.Success(
            userCacheMapper.mapFromEntity(
                page[0]
            )
        ))
    } catch (e: Exception) {
        emit(Result.Error(e))

    }
}
