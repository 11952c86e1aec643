package app.jawab.chat.network

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.jawab.chat.database.sharedpref.AppPreferences
import app.jawab.chat.network.account.AccountApiService
import androidx.room.Room
import app.jawab.chat.database.AppDataBase
import app.jawab.chat.utils.createGson
import app.jawab.chat.utils.createOkHttpClient
import app.jawab.chat.utils.createRetrofitBuilder
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import stub.backend.Stubs

/** The app's Retrofit services, built by its own builder, against the backend stand-in on loopback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkLayerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val stubs = Stubs.start(0, 0).also { System.setProperty("jawab.baseUrl", it.baseUrl()) }
    private val preferences = AppPreferences(context, context.getSharedPreferences("jawab", 0), context.getSharedPreferences("jao_app", 0))

    @After
    fun stop() = stubs.stop()

    private fun accountService(): AccountApiService {
        val db = Room.databaseBuilder(context, AppDataBase::class.java, AppDataBase.DATABASE_NAME).build()
        return createRetrofitBuilder(createGson(), createOkHttpClient(preferences, db.accountDAO())).build().create(AccountApiService::class.java)
    }

    /** Registers a guest as the sign-up does, keeps its token where the app keeps it; returns the welcome account. */
    private fun registerGuest(): Int {
        val body = "{\"uuid\":\"${preferences.getUUID()}\"}".toRequestBody("application/json".toMediaType())
        val answer = OkHttpClient().newCall(Request.Builder().url(stubs.baseUrl() + "auth/registration").post(body).build())
            .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject.getAsJsonObject("result") }
        preferences.setString("TOKEN_ACCESS", answer["token_type"].asString + " " + answer["access_token"].asString)
        return answer.getAsJsonObject("broadcasting")["account_id"].asInt
    }

    @Test
    fun serviceSendsTheStoredTokenAndParsesTheAccount() = runBlocking {
        val welcome = registerGuest()

        val profile = accountService().getUserAccountInfo(welcome.toString())

        assertEquals("Welcome", profile.result.nickname)
        assertEquals(welcome, profile.result.id)
        assertNotNull("the backend knew the caller by its token", stubs.backend().requests("account/show/$welcome").single()["user_id"])
    }

    @Test
    fun httpErrorReachesTheCallerAsHttpException() = runBlocking {
        registerGuest()
        try {
            accountService().getAllGroups(987654)
            fail("a missing account must not parse")
        } catch (e: HttpException) {
            assertEquals(404, e.code())
        }
    }
}
