package app.jawab.chat.ui.subscription

import app.jawab.chat.R
import app.jawab.chat.jobs.openedFromLink
import app.jawab.chat.jobs.throughOnboarding
import app.jawab.chat.start.AppRun
import app.jawab.chat.start.HostRunner
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith

/** The backend refusing the subscription path: an offer link whose package it doesn't know. */
@RunWith(HostRunner::class)
class SubscriptionRefusalTest {
    private val run = AppRun()

    @After
    fun stop() = run.stop()

    @Test
    fun anOfferLinkWithAnUnknownPackageGoesOnToTheFeed() {
        run.throughOnboarding(openedFromLink("https://links.sample-app.example/?mode=subscription&service_id=1&package_id=99&topic=health"))
        run.until("the offer's package request, which the backend refuses (404)") { run.stubs.backend().requests("service/package/1/99").isNotEmpty() }

        // not left on the subscription screen's spinner
        run.until("the trends feed") { run.nav.currentDestination?.id == R.id.trendsFragment && run.screen.view != null }
    }
}
