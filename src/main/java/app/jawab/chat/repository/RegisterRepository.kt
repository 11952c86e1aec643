package app.jawab.chat.repository

import app.jawab.chat.database.account.AccountCacheMapper
import app.jawab.chat.database.account.AccountDAO
import app.jawab.chat.database.sharedpref.AppPreferences
import app.jawab.chat.database.trends.PostDataDao
import app.jawab.chat.database.trends.RemoteKeysDao
import app.jawab.chat.database.user.UserCacheMapper
import app.jawab.chat.database.user.UserDAO
import app.jawab.chat.model.Account
import app.jawab.chat.model.User
import app.jawab.chat.model.network.CampaignFlowResp
import app.jawab.chat.model.network.RegisterAndSMSValidationNetworkModel
import app.jawab.chat.model.network.SMSTokenNetworkModel
import app.jawab.chat.network.usermanagement.AccountMapper
import app.jawab.chat.network.usermanagement.AuthAndUserApiService
import app.jawab.chat.network.usermanagement.UserMapper
import app.jawab.chat.util.Result
import app.jawab.chat.util.analytics.AnalyticsTracker
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The user and account side of the app: guest registration, phone login and SMS verification, the
 * signed-in user and its accounts, profile edits. The bodies of most calls live beside it
 * (RegistrationCoroutine, LoginByPhoneContinuation, SmsVerificationCoroutine, ResendOtpCoroutine,
 * GetUserContinuation, UpdateUserNameCoroutine, ProfilePictureUpdater); this class holds what they
 * share and hands each call to its body as a cold flow.
 */
class RegisterRepository(
    val userDAO: UserDAO,
    val accountDAO: AccountDAO,
    val authApiService: AuthAndUserApiService,
    val userMapper: UserMapper,
    val accountMapper: AccountMapper,
    val userCacheMapper: UserCacheMapper,
    val accountCacheMapper: AccountCacheMapper,
    val preferences: AppPreferences,
    val eventLogger: AnalyticsTracker,
    val remoteKeysDao: RemoteKeysDao,
    val postDataDao: PostDataDao
) {

    /**
     * Registers this install as a guest (POST auth/registration) unless a user is stored already.
     */
    fun registerAsGuest(): Flow<Result<Boolean?>> = flow {
        RegistrationCoroutine(this@RegisterRepository)(this)
    }

    fun verifySms(code: String?): Flow<Result<RegisterAndSMSValidationNetworkModel.AuthTokenInfo?>> = flow {
        SmsVerificationCoroutine(this@RegisterRepository, code)(this)
    }

    fun resendOtp(phone: String?, countryCode: String?): Flow<Result<SMSTokenNetworkModel?>> = flow {
        ResendOtpCoroutine(this@RegisterRepository, phone, countryCode)(this)
    }

    fun updateUserName(nickname: String?, status: String?, userId: String?): Flow<Result<Account>> = flow {
        UpdateUserNameCoroutine(this@RegisterRepository, nickname, status, userId)(this)
    }

    /**
     * Uploads a new avatar for the account; the body emits the account the server sends back.
     */
    @Suppress("UNCHECKED_CAST")
    fun updateProfilePicture(accountId: String?, file: File?): Flow<Result<Account>> = flow<Result<*>> {
        updateProfilePicture(this@RegisterRepository, accountId, file)
    } as Flow<Result<Account>>

    /**
     * The stored user, with no network call: Loading, then Success, or Error when none is stored.
     */
    fun getCurrentUser(): Flow<Result<User>> = flow {
        emit(Result.Loading)
        try {
            val users = userDAO.getAllUsers()
            if (users.isNullOrEmpty()) {
                emit(Result.Error(Exception("No user is stored")))
            } else {
                emit(Result.Success(userCacheMapper.mapFromEntity(users[0])))
            }
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    /**
     * The stored account of the given user: the active one (ACTIVE_ACCOUNT_ID) when it belongs to
     * that user, else the user's first account.
     */
    fun getAccount(userId: Int): Flow<Result<Account>> = flow {
        emit(Result.Loading)
        try {
            val accounts = accountDAO.getAllAccountsByUser(userId)
            val activeId = preferences.getString("ACTIVE_ACCOUNT_ID", "").toIntOrNull()
            val entity = accounts.firstOrNull { it.id == activeId } ?: accounts.firstOrNull()
            if (entity == null) {
                emit(Result.Error(Exception("No account is stored for user $userId")))
            } else {
                emit(Result.Success(accountCacheMapper.mapFromEntity(entity)))
            }
        } catch (e: Exception) {
            emit(Result.Error(e))
        }
    }

    /**
     * Stores an account of this user that the server sent back after an edit.
     */
    suspend fun saveAccount(account: Account) {
        account.is_own = 1
        accountDAO.insert(accountCacheMapper.mapToEntity(account))
    }

    /**
     * The campaign flow for a campaign name (GET common/experiment), or null when it can't be had.
     */
    suspend fun fetchCampaign(campaignName: String?): CampaignFlowResp? =
        try {
            authApiService.getCampaignFlow(campaignName ?: "")
        } catch (e: Exception) {
            null
        }

    /**
     * Drops the paging keys and the cached trends posts, which belong to the user signed in before.
     */
    suspend fun deleteRemoteKeys() {
        remoteKeysDao.clearAllKeys()
        postDataDao.clearAllPosts()
    }

    /**
     * The token sent with a guest registration: the SHA-256 digest of the uuid, in hex.
     */
    fun encryptUuid(uuid: String): String =
        MessageDigest.getInstance("SHA-256").digest(uuid.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
