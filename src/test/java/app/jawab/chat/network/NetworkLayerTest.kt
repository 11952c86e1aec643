/*
 * Each test starts a fresh AppRun, registers a guest by posting straight to the backend with
 * OkHttp instead of going through the app's repositories, and writes the returned token into the
 * app's preferences. It then calls the component's AccountApiService, so the service reads that
 * stored token rather than one the test hands it. One test checks the parsed account and that the
 * backend identified the caller. The other checks that an error status reaches the caller as
 * Retrofit's HttpException.
 */
package app.jawab.chat.network

import app.jawab.chat.start.AppRun
import app.jawab.chat.start.HostRunner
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
import retrofit2.HttpException

/** The app's Retrofit services, from the application's component, against the backend stand-in on loopback. */
@RunWith(HostRunner::class)
class NetworkLayerTest {
    private val run = AppRun()
    private val preferences = run.component.getAppPreferences()

    @After
    fun stop() = run.stop()

    /** Registers a guest as the sign-up does, keeps its token where the app keeps it; returns the welcome account. */
    private fun registerGuest(): Int {
        // The body carries the preferences' UUID, so the backend registers the same device
        // identity the app would send.
        val body = "{\"uuid\":\"${preferences.getUUID()}\"}".toRequestBody("application/json".toMediaType())
        // The registration answer's "result" object is read; `use` closes the response, and
        // `body!!` throws if the response has no body.
        val answer = OkHttpClient().newCall(Request.Builder().url(run.stubs.baseUrl() + "auth/registration").post(body).build())
            .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject.getAsJsonObject("result") }
        // The stored value is "<token_type> <access_token>", for example "Bearer abc", the form
        // other tests check by its "Bearer " prefix.
        preferences.setString("TOKEN_ACCESS", answer["token_type"].asString + " " + answer["access_token"].asString)
        return answer.getAsJsonObject("broadcasting")["account_id"].asInt
    }

    @Test
    fun serviceSendsTheStoredTokenAndParsesTheAccount() = runBlocking {
        val welcome = registerGuest()

        val profile = run.component.getAccountApiService().getUserAccountInfo(welcome.toString())

        assertEquals("Welcome", profile.result.nickname)
        assertEquals(welcome, profile.result.id)
        // `single()` also asserts that exactly one request reached account/show/<id>; a non-null
        // user_id shows the backend resolved the caller from the token.
        assertNotNull("the backend knew the caller by its token", run.stubs.backend().requests("account/show/$welcome").single()["user_id"])
    }

    @Test
    fun httpErrorReachesTheCallerAsHttpException() = runBlocking {
        registerGuest()
        try {
            // Per the assertion below, the backend answers 404 for this account id.
            run.component.getAccountApiService().getAllGroups(987654)
            // `fail` throws an AssertionError, which is not an HttpException, so it escapes the
            // catch and fails the test.
            fail("a missing account must not parse")
        } catch (e: HttpException) {
            assertEquals(404, e.code())
        }
    }
}
