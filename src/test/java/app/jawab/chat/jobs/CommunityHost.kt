package app.jawab.chat.jobs

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.jawab.chat.R
import app.jawab.chat.start.AppRun
import app.jawab.chat.ui.community.trends.TrendsFragment
import app.jawab.chat.ui.coroutines.SessionState
import app.jawab.chat.util.Result
import com.google.gson.JsonObject
import org.eclipse.paho.android.service.MqttService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/*
 * What the community job tests do as the user does: the sign-up finished as its last screen finishes it,
 * and finding, on the screen shown, the list row that shows a text.
 */

/**
 * Launches, signs in by phone, and finishes the sign-up as LoginEditProfileFragment's user observer does
 * (it asks for the signed-in user's account); then waits for the seed's posts in the feed.
 */
fun AppRun.signedInOnTheFeed(): AppRun {
    launch()
    signIn()
    SessionState.AgeSession.userId = (userViewModel.userState.value as Result.Success).data.id
    userViewModel.setStateEvent(SessionState.AgeSession.INSTANCE)
    until("the signed-in account") { (userViewModel.accountSuccessState.value as? Result.Success)?.data != null }
    row("Good morning everyone")
    return this
}

fun AppRun.idle() = shadowOf(Looper.getMainLooper()).idle()

/** Every text a view shows, its own and its children's. */
fun texts(v: View): List<String> = when {
    v.visibility != View.VISIBLE -> listOf()
    v is TextView -> listOf(v.text.toString())
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> listOf()
}

/** The texts the shown screen shows. */
fun AppRun.onScreen(): List<String> = texts(screen.requireView())

/** The first row of the list listId on the shown screen (or in root) that passes test, scrolled to as a user scrolls; null if none does. */
fun AppRun.rowOrNull(listId: Int = R.id.recyclerView, root: () -> View = { screen.requireView() }, test: (View) -> Boolean): View? {
    val list = root().findViewById<RecyclerView>(listId) ?: return null
    for (i in 0 until (list.adapter?.itemCount ?: 0)) {
        list.scrollToPosition(i)
        idle()
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.isShown && test(it) }?.let { return it }
    }
    return null
}

fun AppRun.rowOrNull(text: String, listId: Int = R.id.recyclerView, root: () -> View = { screen.requireView() }): View? =
    rowOrNull(listId, root) { c -> texts(c).any { it.contains(text) } }

/** The row of the list listId on the shown screen (or in root) that shows text, once there is one. */
fun AppRun.row(text: String, listId: Int = R.id.recyclerView, root: () -> View = { screen.requireView() }): View {
    var found: View? = null
    try {
        until("a row showing \"$text\"") { found = rowOrNull(text, listId, root); found != null }
    } catch (e: AssertionError) {
        val list = root().findViewById<RecyclerView>(listId)
        val rows = list?.let { l -> (0 until l.childCount).map { l.getChildAt(it) }.map { "${it.visibility}/${it.height}:${texts(it)}" } }
        throw AssertionError("${e.message} on ${screen.javaClass.simpleName}, which shows ${onScreen()}; ${list?.adapter?.itemCount} rows, children $rows")
    }
    return found!!
}

fun View.tap(id: Int) {
    findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The requests the backend stand-in got whose path starts with prefix. */
fun AppRun.sent(prefix: String): List<JsonObject> = stubs.backend().requests().filter { it.get("path").asString.startsWith(prefix) }

/** The signed-in user's account id. */
fun AppRun.ownAccountId(): Int = (userViewModel.accountSuccessState.value as Result.Success).data.id
