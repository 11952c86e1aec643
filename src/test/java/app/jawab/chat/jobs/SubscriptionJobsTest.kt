package app.jawab.chat.jobs

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.jawab.chat.R
import app.jawab.chat.start.AppRun
import app.jawab.chat.start.HostRunner
import app.jawab.chat.ui.subscription.ExpertMultiplePackagesTemplateFragment
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import stub.billing.StandInBillingClient

/** Jobs J32–J34: a subscription offer opened from a link, bought through Play Billing, restored. */
@RunWith(HostRunner::class)
class SubscriptionJobsTest {
    private val run = AppRun()

    @After
    fun stop() {
        StandInBillingClient.reset()
        run.stop()
    }

    private val offer = "https://links.sample-app.example/?mode=subscription&service_id=1&package_id=1&topic=health"

    /** First run from the offer's link; after onboarding the link opens the offer's landing page. */
    private fun openOffer() {
        run.throughOnboarding(openedFromLink(offer))
        run.until("the offer's landing page") { run.nav.currentDestination?.id == R.id.expertMultiplePackagesTemplateFragment }
        run.until("the packages with their prices") { rows().size == 2 && rows().any { it.findViewById<TextView>(R.id.productPrice).text.contains("4.99") } }
        // The packages come twice (the link's handler asks, then the landing page itself), and each answer's price
        // query rebuilds the list with the default package on: the page has settled once both are shown.
        val subscriptions = (run.screen as ExpertMultiplePackagesTemplateFragment).subscriptionViewModel
        run.until("both answers with their prices shown") {
            run.stubs.backend().requests("service/package/1/1").size == 2 && valuesGiven(subscriptions.packageUpdateEvent) == 2
        }
    }

    /** How many values data has been given so far (LiveData numbers them from -1). */
    private fun valuesGiven(data: LiveData<*>) = 1 + LiveData::class.java.getDeclaredField("mVersion").apply { isAccessible = true }.getInt(data)

    private fun rows(): List<View> = run.view<RecyclerView>(R.id.recyclerViewJawabkomProducts).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    @Test
    fun offerLinkOpensTheLandingPageWithThePackages() {
        openOffer()
        assertEquals("Ask an expert", run.view<TextView>(R.id.template_title_tv).text.toString())
        assertEquals("Monthly", rows()[1].findViewById<TextView>(R.id.productTitle).text.toString())
        assertEquals("\$4.99 a month", rows()[1].findViewById<TextView>(R.id.productPrice).text.toString().trim())
        assertEquals("health", run.stubs.backend().requests("service/package/1/1").last()["query"].asJsonObject["topic"].asString)
    }

    @Test
    fun aPaidPurchaseIsRegisteredWithTheBackendAndOpensTheExpertChat() {
        openOffer()
        run.click(R.id.subscribe_btn) // Play answers this purchase flow unpaid: the offer stays, nothing is registered
        assertEquals(R.id.expertMultiplePackagesTemplateFragment, run.nav.currentDestination?.id)
        assertTrue(run.stubs.backend().requests("subscription").isEmpty())

        StandInBillingClient.payNextPurchase()
        run.click(R.id.subscribe_btn)

        run.until("the purchase registered") { run.stubs.backend().requests("subscription").isNotEmpty() }
        val body = run.stubs.backend().requests("subscription").single()["body"].asJsonObject
        assertEquals("experts_monthly", body["product_id"].asString)
        assertEquals("1", body["service_id"].asString)
        assertEquals("health", body["chat_topic"].asString)
        run.until("the expert chat") { run.nav.currentDestination?.id == R.id.chatFragment }
    }

    @Test
    fun yearlyIsBoughtOnceTheDefaultPackageIsSwitchedOff() {
        openOffer()
        run.until("the default package switched on") { rows().any { it.findViewById<SwitchCompat>(R.id.selectDefault_switch).run { isShown && isChecked } } }
        val switch = rows().map { it.findViewById<SwitchCompat>(R.id.selectDefault_switch) }.single { it.isShown }

        switch.performClick()
        run.until("Yearly shown") { rows()[0].findViewById<View>(R.id.product_item_layout).isShown }
        StandInBillingClient.payNextPurchase()
        run.click(R.id.subscribe_btn)

        run.until("the purchase registered") { run.stubs.backend().requests("subscription").isNotEmpty() }
        assertEquals("experts_yearly", run.stubs.backend().requests("subscription").single()["body"].asJsonObject["product_id"].asString)
    }

    @Test
    fun anOfferListingTheDefaultPackageFirstStillSellsOnceItsSwitchIsFlipped() {
        // an operator lists the default package (Monthly) first: switched off, it falls back to the second-to-last package, itself
        val packages = run.stubs.backend().seed().getAsJsonObject("packages").getAsJsonObject("1").getAsJsonObject("package_info").getAsJsonArray("packages")
        packages.forEach { it.asJsonObject.addProperty("index", if (it.asJsonObject["is_default"].asBoolean) 0 else 1) }
        openOffer()
        val switch = rows()[0].findViewById<SwitchCompat>(R.id.selectDefault_switch)

        switch.performClick()
        run.until("the default package switched on again") { switch.isChecked }
        StandInBillingClient.payNextPurchase()
        run.click(R.id.subscribe_btn)

        run.until("the purchase registered") { run.stubs.backend().requests("subscription").isNotEmpty() }
        assertEquals("experts_monthly", run.stubs.backend().requests("subscription").single()["body"].asJsonObject["product_id"].asString)
    }

    @Test
    fun aSubscriptionBoughtElsewhereIsRestoredAndOpensTheExpertChat() {
        // Bought earlier on another phone with the same store account: the store has the purchase, this
        // install's user has none at the backend, so the offer shows.
        StandInBillingClient.payNextPurchase()
        StandInBillingClient { _, _ -> }.launchBillingFlow(Robolectric.buildActivity(Activity::class.java).get(),
            BillingFlowParams.newBuilder().setSkuDetails(SkuDetails("""{"productId":"experts_monthly","type":"subs","price":"$4.99","price_amount_micros":4990000,"price_currency_code":"USD"}""")).build())
        openOffer()

        run.click(R.id.restore_btn)

        run.until("the restore request") { run.stubs.backend().requests("subscription/restore").isNotEmpty() }
        val body = run.stubs.backend().requests("subscription/restore").single()["body"].asJsonObject
        assertEquals("experts_monthly", body["tokens"].asJsonArray[0].asJsonObject["productId"].asString)
        assertEquals("health", body["chat_topic"].asString)
        run.until("the expert chat") { run.nav.currentDestination?.id == R.id.chatFragment }
    }
}
