/*
 * Tests the splash fragment's link-parsing helpers directly, without attaching the fragment. A
 * link's query becomes a model, a link whose broadcast id is not numeric yields null,
 * percent-encoded addresses are unwrapped, and a subscription card link is read into a
 * SubscriptionDataModel. The fragment is given the application's real preferences so that values
 * the parser stores, such as the service id, can be read back afterwards.
 */
package app.jawab.chat.di

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.jawab.chat.model.chat.SubscriptionDataModel
import app.jawab.chat.start.HostRunner
import app.jawab.chat.ui.base.JawabApplication
import app.jawab.chat.ui.boarding.SplashFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** How the app reads its links (BaseDeepLinkFragment.parseDeepLink, parseSubscriptionData, decodeUrl), on the splash screen. */
@RunWith(HostRunner::class)
class DeepLinkParsingTest {
    private val preferences = (ApplicationProvider.getApplicationContext<JawabApplication>().generatedComponent() as AppComponentImpl).getAppPreferences()

    /** The splash screen with the preferences its onAttach takes from the application. */
    private val splash = SplashFragment().apply { appPreferences = preferences }

    @Test
    fun aLinksQueryBecomesTheModelAndItsServiceIsKept() {
        // success_redirect_uri is percent-encoded twice (%253A) while the expert image address is
        // encoded once; both are expected back as plain addresses. phone=%2B decodes to a lone
        // plus sign.
        val link = Uri.parse("https://links.sample-app.example/?mode=chat&service_id=7&phone=%2B&broadcast_user_id=12" +
            "&__EXPERT_NAME__=Dr%20Hala&__EXPERT_IMAGE__=https%3A%2F%2Fimg.example%2Fhala.png" +
            "&success_redirect_uri=https%253A%252F%252Fweb.example%252Fwon")

        val model = splash.parseDeepLink(link)!!

        // The service id is not on the model; parsing writes it to the preferences under
        // SERVICE_ID.
        assertEquals("7", preferences.getString("SERVICE_ID", ""))
        assertEquals("a bare + is no phone", "", model.phone)
        // Parameters missing from the link come back as empty strings, and the missing
        // broadcast_account_id as 0.
        assertEquals("" to "", model.package_id to model.topic)
        assertEquals(12 to 0, model.broadcast_user_id to model.broadcast_account_id)
        assertEquals("https://web.example/won", model.success_redirect_uri)
        assertEquals("Dr Hala", model.expertName)
        assertEquals("https://img.example/hala.png", model.expertAvatar)
    }

    @Test
    fun aLinkWithABroadcastIdThatIsNoNumberGivesNoModel() {
        assertNull(splash.parseDeepLink(Uri.parse("https://links.sample-app.example/?mode=broadcast&broadcast_user_id=abc")))
    }

    @Test
    fun anAddressEncodedTwiceIsDecodedTwiceAndOnceEncodedOnce() {
        // Two encoding layers: %253A becomes %3A and then ":". In the second case only one layer
        // is removed, so %2520 ends as %20 rather than a space.
        assertEquals("https://web.example/a?b=1", splash.decodeUrl("https%253A%252F%252Fweb.example%252Fa%253Fb%253D1"))
        assertEquals("https://web.example/a%20b", splash.decodeUrl("https%3A%2F%2Fweb.example%2Fa%2520b"))
    }

    @Test
    fun aSubscriptionMessagesLinkGivesItsCardWithTheDefaultsForWhatItLacks() {
        val link = Uri.parse("https://chat.example/sub?title=Ask&expert_enabled=false&bold_title=true&image_enabled=true&width=2" +
            "&deep_link=https%3A%2F%2Flinks.sample-app.example%2F%3Fmode%3Dsubscription")

        assertEquals(SubscriptionDataModel(title = "Ask", expert_enabled = false, bold_title = true, image_enabled = true, width = "2",
            notification_title = "", deep_link = "https://links.sample-app.example/?mode=subscription"), splash.parseSubscriptionData(link))
    }
}
