package app.jawab.chat.jobs

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.jawab.chat.R
import app.jawab.chat.start.AppRun
import app.jawab.chat.start.HostRunner
import app.jawab.chat.ui.base.HomeActivity
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.google.gson.JsonPrimitive
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J2–J10: first-open links, onboarding, sign-up, profile, drawer, settings and forced update, as a user goes through them. */
@RunWith(HostRunner::class)
class StartAndAccountJobsTest {
    /**
     * One AppRun per test instance holds the activity, nav controller, stubs and component that
     * every helper reads.
     */
    private val run = AppRun()

    /**
     * JUnit calls this after each test, passing or failing.
     */
    @After
    fun stop() = run.stop()

    /** A launch from the recents list (the splash then goes by the stored onboarding step, without a link lookup). */
    private val fromRecents = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)

    /**
     * setup() takes HomeActivity through its full lifecycle; storing it in run.activity is what at
     * and the view lookups read, and the call then blocks until the given destination is current.
     */
    private fun launch(intent: Intent, destination: Int) {
        run.activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        at(destination)
    }

    /** Waits, letting the app's clock run too (timers, posted layout), until done() holds. */
    private fun waitFor(what: String, done: () -> Boolean) =
        run.until(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() }

    /**
     * The destination's resource entry name is only the label for a timeout; a null current
     * destination simply keeps the wait going.
     */
    private fun at(destination: Int) =
        waitFor(run.activity.resources.getResourceEntryName(destination)) { run.nav.currentDestination?.id == destination }

    /**
     * Replaces the field's whole text, so any text watchers fire as they would on typing.
     */
    private fun type(id: Int, text: String) = run.view<EditText>(id).setText(text)

    /**
     * Looks only at the nav host's child fragments and takes the last DialogFragment added;
     * requireDialog throws if that fragment has no dialog yet.
     */
    private fun dialogView(id: Int): View =
        run.navHost.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireDialog().findViewById(id)

    /**
     * Depth-first search for the first TextView whose whole text equals text; a partial match does
     * not count, and null means nothing matching is in the tree.
     */
    private fun withText(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { withText(root.getChildAt(it), text) }
        else -> null
    }

    /**
     * A label inside a clickable row clicks the row, since the climb stops at the first ancestor
     * with a listener; if none has one, v ends null and the !! throws.
     */
    private fun clickText(root: View, text: String) {
        var v: View? = withText(root, text) ?: throw AssertionError("no \"$text\" shown")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        // Runs what the click posted to the main looper before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun body(path: String) = run.stubs.backend().requests(path).last()["body"].asJsonObject

    /** A guest on the feed signs in through the sheet, the phone screen and the PIN screen, and lands on the profile step. */
    private fun signUpThroughTheScreens(phone: String = "501234567", openSignUp: () -> Unit = { run.click(R.id.imgUser) }, atThePin: () -> Unit = {}) {
        // Tapping the avatar before it has a click listener would do nothing, so the flow waits
        // for one first.
        waitFor("the avatar to take taps") { run.view<View>(R.id.imgUser).hasOnClickListeners() }
        openSignUp()
        at(R.id.registrationFragment)
        // This button is in the registration dialog rather than the activity layout, so it is
        // found through dialogView.
        dialogView(R.id.loginByPhoneBtn).performClick()
        at(R.id.loginByPhoneFragment)
        type(R.id.edit_text_phone_number, phone)
        run.click(R.id.button_verify_phone_number)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        at(R.id.loginPinVerifyFragment)
        // The OTP is looked up by the number as the backend received it, while the screen only has
        // to end with the typed digits.
        val sent = body("auth/registration/use-phone")["phone"].asString
        assertTrue(run.view<TextView>(R.id.text_view_phone_number).text.endsWith(phone))
        // Hook for acting on the PIN screen before the code is typed, as the resend test does.
        atThePin()
        // Typing the code the stub issued for that number is enough to move on; no button is
        // pressed.
        type(R.id.edit_text_verification_code, run.stubs.backend().otpFor(sent)!!)
        at(R.id.loginEditProfileFragment)
        // A name starting with "Guest " shows that the profile screen has loaded the account.
        waitFor("the account's name") { run.view<EditText>(R.id.edit_text_user_name).text.startsWith("Guest ") }
    }

    @Test
    fun j2_dynamicLinkOfTheInstallIsResolvedReportedAndKeptForAfterOnboarding() {
        val clicked = "https://links.chatservice.example/welcome"
        val deepLink = "https://links.sample-app.example/?mode=hashtag&hashtag=football&service_id=1&app_campaign=spring"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(clicked))
        // What Play services hands the app it opens from a dynamic link: the link's data in the launch intent.
        SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData(null, deepLink, 0, 0L, Bundle(), null), intent,
            "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")

        // With the link data in the intent, the first launch must still land on onboarding.
        launch(intent, R.id.boardingFragment)

        // service_id from the deep link's query reaches the boarding destination as a string
        // argument.
        assertEquals("1", run.nav.currentBackStackEntry!!.arguments!!.getString("service_id"))
        waitFor("the link reported") { run.stubs.backend().requests("user/deep-link").isNotEmpty() }
        val sent = body("user/deep-link")
        // Compared as sets, so either field may carry either link.
        assertEquals(setOf(clicked, deepLink), setOf(sent["link"].asString, sent["deep_link"].asString))
        // With an empty default, a missing DEEP_LINK key fails this equality rather than passing.
        assertEquals(deepLink, run.component.getAppPreferences().getString("DEEP_LINK", ""))
    }

    @Test
    fun j3_welcomePagesFromTheBackendLeadOnToInterests() {
        launch(fromRecents, R.id.boardingFragment)
        waitFor("the welcome pages") { run.view<ViewPager2>(R.id.viewPager).adapter?.itemCount == 1 }
        waitFor("the page text") { withText(run.view(R.id.viewPager), "Chat, post and follow") != null }

        run.click(R.id.nextBtn)

        at(R.id.interestsFragment)
        // Exactly one onboarding request, so moving on to interests does not fetch the pages
        // again.
        assertEquals(1, run.stubs.backend().requests("common/onboarding").size)
    }

    @Test
    fun j3_theWelcomePageComesBackWhenTheScreenIsRecreated() {
        launch(fromRecents, R.id.boardingFragment)
        waitFor("the page text") { withText(run.view(R.id.viewPager), "Chat, post and follow") != null }

        // After the activity is rebuilt, the page text must come back with the loading layout
        // hidden.
        run.recreate()

        waitFor("the page again, loaded") { withText(run.view(R.id.viewPager), "Chat, post and follow") != null && !run.view<View>(R.id.pb_loading_layout).isShown }
    }

    @Test
    fun j4_chosenInterestsAreFollowedAndTheWelcomeChatFollows() {
        launch(fromRecents, R.id.boardingFragment)
        run.click(R.id.skipBtn)
        at(R.id.interestsFragment)
        waitFor("the interest groups") { withText(run.view(R.id.interestsRecyclerView), "Football") != null }

        clickText(run.view(R.id.interestsRecyclerView), "Football")
        // the chat session is up, as it is by the time a user has read the pages (the history request needs it)
        waitFor("the chat session") { run.stubs.subscriptions().any { " usr/" in it } }
        run.click(R.id.nextBtn)

        // a new user has the welcome broadcast (BROADCAST), so onboarding ends on the chat list
        at(R.id.chatListFragment)
        waitFor("the welcome chat's greeting") { run.shows(R.id.chatListRecyclerView, "Hello and welcome! Ask us anything here.") }
        val account = run.component.getAppPreferences().getString("ACTIVE_ACCOUNT_ID", "")
        // single() fails on zero or several follow requests for the active account.
        val follow = run.stubs.backend().requests("community/hash-tag/group/follow/$account").single()
        // The chosen group goes out as the one-element array [11].
        assertEquals("[11]", follow["body"].asJsonObject["hash_tag_groups"].toString())
        // The last group-list query must name the active account.
        assertEquals(account, run.stubs.backend().requests("community/hash-tag/group/list").last()["query"].asJsonObject["active_account"].asString)
    }

    @Test
    fun j5_guestSignsInWithPhoneAndSmsPin() {
        run.launch()

        signUpThroughTheScreens()

        // Exactly one PIN verification request is made for the whole flow.
        assertEquals(1, run.stubs.backend().requests("auth/registration/pin-code-verification").size)
        val user = run.read { run.component.getUserDao().getAllUsers()!!.single() }
        // After sign-in, the single stored user has is_anonymous 0.
        assertEquals(0, user.is_anonymous)
    }

    @Test
    fun j6_profileIsCompletedAfterSignIn() {
        run.launch()
        signUpThroughTheScreens()

        type(R.id.edit_text_user_name, "Mona")
        run.click(R.id.button_save)

        at(R.id.trendsFragment)
        // Finds the last account/edit/ path, then reads that path's last body and checks the saved
        // nickname.
        assertEquals("Mona", body(run.stubs.backend().requests().last { it["path"].asString.startsWith("account/edit/") }["path"].asString)["nickname"].asString)
    }

    @Test
    fun j5_resentPinSignsIn() {
        run.launch()

        // The trailing lambda is atThePin, so the resend happens on the PIN screen before the code
        // is typed.
        signUpThroughTheScreens {
            // Cleared so that the toast waited for can only come from the resend.
            ShadowToast.reset()
            run.click(R.id.button_resend_code)
            waitFor("the answer to the resend") { ShadowToast.getTextOfLatestToast() != null }
        }

        assertEquals(run.activity.getString(R.string.otp_request_sent_succesfully), ShadowToast.getTextOfLatestToast())
        // The resend endpoint must be called exactly once.
        assertEquals(1, run.stubs.backend().requests("auth/resend-code-sms").size)
    }

    @Test
    fun j6_aGuestsLikeIsSentOnceTheProfileIsSaved() {
        run.launch()
        // Sign-up is opened here by liking a post as a guest instead of tapping the avatar.
        signUpThroughTheScreens(openSignUp = { run.row("Good morning everyone").tap(R.id.like_layout) })

        type(R.id.edit_text_user_name, "Mona")
        run.click(R.id.button_save)

        at(R.id.trendsFragment)
        // The like reaches the backend only after the profile is saved.
        waitFor("the like at the backend") { run.stubs.backend().requests().any { it["path"].asString.startsWith("community/post/interaction/") } }
        val like = run.stubs.backend().requests().last { it["path"].asString.startsWith("community/post/interaction/") }["body"].asJsonObject
        assertEquals("vote_up", like["type"].asString)
        // The like must carry the new active account id.
        assertEquals(run.component.getAppPreferences().getString("ACTIVE_ACCOUNT_ID", ""), like["account_id"].asString)
    }

    /** Signs in through the screens, back on the feed taps the avatar and waits for the drawer. */
    private fun openDrawerSignedIn() {
        run.launch()
        signUpThroughTheScreens()
        type(R.id.edit_text_user_name, "Mona")
        run.click(R.id.button_save)
        at(R.id.trendsFragment)
        // The avatar must be visible on the trends screen before it is tapped.
        assertTrue(run.view<View>(R.id.imgUser).isShown)
        run.click(R.id.imgUser)
        val drawer = run.view<DrawerLayout>(R.id.navigation_layout)
        // An 8×8 bitmap is enough of a drawing target; drawing the decor view on each poll
        // advances the slide.
        val frame = Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        // the drawer slides in as frames are drawn
        waitFor("the drawer open") { run.activity.window.decorView.draw(frame); drawer.isDrawerOpen(run.view<View>(R.id.slider)) }
    }

    @Test
    fun j7_ownProfileIsEditedFromTheDrawer() {
        openDrawerSignedIn()
        clickText(run.view(R.id.slider), run.activity.getString(R.string.my_profile))
        at(R.id.editProfileFragment)

        type(R.id.edit_text_user_name, "Mona Lisa")
        type(R.id.edit_text_status, "Out painting")
        run.click(R.id.button_save)

        // Two edits are expected: the sign-up's save of "Mona" and this one.
        waitFor("the edit sent") { run.stubs.backend().requests().count { it["path"].asString.startsWith("account/edit/") } == 2 }
        val sent = run.stubs.backend().requests().last { it["path"].asString.startsWith("account/edit/") }["body"].asJsonObject
        assertEquals(JsonPrimitive("Mona Lisa"), sent["nickname"])
        assertEquals(JsonPrimitive("Out painting"), sent["status"])
    }

    @Test
    fun j7_aClearedNameIsNotSent() {
        openDrawerSignedIn()
        clickText(run.view(R.id.slider), run.activity.getString(R.string.my_profile))
        at(R.id.editProfileFragment)

        type(R.id.edit_text_user_name, "")
        run.click(R.id.button_save)
        type(R.id.edit_text_user_name, "Mona Lisa")
        run.click(R.id.button_save)

        // The save with an empty name sends nothing, so only two edits arrive: "Mona" from
        // sign-up, then "Mona Lisa".
        waitFor("the new name sent") { run.stubs.backend().requests().count { it["path"].asString.startsWith("account/edit/") } == 2 }
        val names = run.stubs.backend().requests().filter { it["path"].asString.startsWith("account/edit/") }.map { it["body"].asJsonObject["nickname"] }
        assertEquals(listOf(JsonPrimitive("Mona"), JsonPrimitive("Mona Lisa")), names)
    }

    @Test
    fun j8_drawerOpensTheInterestsForEditing() {
        openDrawerSignedIn()

        clickText(run.view(R.id.slider), run.activity.getString(R.string.interests))

        at(R.id.interestsFragment)
        // Opened from the drawer, the interests screen gets is_edit true.
        assertTrue(run.nav.currentBackStackEntry!!.arguments!!.getBoolean("is_edit"))
        waitFor("the interest groups") { withText(run.view(R.id.interestsRecyclerView), "Football") != null }
    }

    @Test
    fun j8_drawerListsTheAccount() {
        openDrawerSignedIn()

        val slug = run.ownAccount().slug!!
        waitFor("the account in the drawer") { withText(run.view(R.id.slider), slug) != null }
        // The slug's grandparent is taken as the account row, and that row's checkbox must be
        // checked.
        val row = withText(run.view(R.id.slider), slug)!!.parent.parent as View
        assertTrue(row.findViewById<CheckBox>(R.id.checkbox).isChecked)
    }

    @Test
    fun j9_settingsShowVersionAndOpenTheTerms() {
        openDrawerSignedIn()
        clickText(run.view(R.id.slider), run.activity.getString(R.string.setting))
        at(R.id.settingsFragment)

        assertEquals("2.0.16", run.view<TextView>(R.id.versionName).text.toString())
        run.click(R.id.terms_conditions_layout)

        // Robolectric records activities started on the application; the next one must open the
        // terms link.
        val opened = shadowOf(run.app).nextStartedActivity
        assertEquals(run.activity.getString(R.string.terms_condition_link), opened.dataString)
    }

    @Test
    fun j10_tooOldBuildIsSentToTheUpdateScreen() {
        // Raising minVersion_sandbox2 to 300 in the seed before launch makes the running build
        // count as too old.
        run.stubs.backend().seed().getAsJsonObject("remote_settings").getAsJsonObject("android").addProperty("minVersion_sandbox2", 300)
        // A plain MAIN intent, not the recents launch.
        run.activity = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()

        at(R.id.forceUpdateFragment)
        assertEquals("Update required", run.view<TextView>(R.id.title_tv).text.toString())
        run.click(R.id.btnUpdate)
        // The update button must open a link ending with the app's package id, while the activity
        // stays open.
        assertTrue(shadowOf(run.app).nextStartedActivity.dataString!!.endsWith("id=app.jawab.chat"))
        assertFalse(run.activity.isFinishing)
    }
}
