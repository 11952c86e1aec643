/*
 * Handles taps on links inside posts, which either navigate in the app or open the mail chooser, a
 * custom tab or another app. App and mini-app URLs go to resolveDynamicLink. Other web URLs open
 * in a custom tab that sends extra request headers. The file also has a clipboard helper and a
 * compact count formatter. PostLinkHandler forwards each helper under one name so Java can call
 * it.
 */
package app.post.links

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import android.view.ViewGroup

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController

import app.jawab.chat.CommonViewModel
import app.jawab.chat.R
import app.jawab.chat.di.BaseDeepLinkFragment
import app.jawab.chat.utils.removeWhiteSpace
import app.text.link.LinkMode

import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.net.URL
import java.util.Locale
import kotlin.math.abs

/**
 * Opens the route for a link tapped inside a post: hashtags and usernames navigate
 * in-app, e-mail addresses open a mail chooser, app and mini-app links are passed to
 * the deep link handler and any other URL opens in a custom tab.
 */
fun BaseDeepLinkFragment.handlePostLinkClickable(linkType: LinkMode, text: String, rootView: ViewGroup) {
    when (linkType) {
        LinkMode.MODE_HASHTAG -> {
            // Navigation by URI depends on a matching deep link in the nav graph; Uri.Builder
            // encodes the hashtag text as a query parameter.
            val uri = Uri.parse("http://lhashtag.chatservice.example")
                .buildUpon()
                .appendQueryParameter("hash_tag", text)
                .build()
            findNavController().navigate(uri)
        }
        LinkMode.MODE_MENTION -> {
            // The name is the text after removeWhiteSpace with every "@" removed. It goes into the
            // query string without encoding.
            val name = text.removeWhiteSpace().replace("@", "")
            findNavController().navigate(Uri.parse("http://laccount.chatservice.example?slug=$name"))
        }
        LinkMode.MODE_EMAIL -> {
            val gmailIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_EMAIL, arrayOf(text))
                putExtra(Intent.EXTRA_SUBJECT, "")
                putExtra(Intent.EXTRA_TEXT, "")
            }
            // The chooser opens only when some app handles ACTION_SEND; otherwise the tap does
            // nothing.
            if (gmailIntent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(Intent.createChooser(gmailIntent, ""))
            }
        }
        LinkMode.MODE_PHONE -> { /* phone links are not handled */ }
        LinkMode.MODE_URL -> {
            // The setting holds a JSON list of hosts. For an empty string Gson returns null, so
            // the mini-app check below is false.
            val miniAppsJson = appPreferences.getString("REMOTE_SETTING_MINI_APPS_HOSTS", "")
            val miniAppsHosts: ArrayList<String>? = Gson().fromJson(miniAppsJson, object : TypeToken<ArrayList<String>>() {}.type)

            val url: URL = try { URL(text) } catch (e: Exception) { URL("http://$text") }
            // The four app hosts are reported to the view model and passed on unchanged.
            val uriString = if (url.host == "account.chatservice.example" || url.host == "links.chatservice.example" || url.host == "post.chatservice.example" || url.host == "hashtag.chatservice.example") {
                commonViewModel.setStateEvent(CommonViewModel.StateEvent.ClickDeeplinkOverChat)
                url.toString()
            } else if (miniAppsHosts?.contains(url.host) == true) {
                // Mini-app hosts are opened in the app's web view through a dynamic link
                val redirectUri = url.toString()
                // Builds an https link on the mini-app's own host that carries the original URL as
                // redirect_uri and asks for webview mode.
                val dynamicLink = Uri.Builder()
                    .scheme("https")
                    .authority(url.host)
                    .appendQueryParameter("redirect_uri", redirectUri)
                    .appendQueryParameter("mode", "webview")
                    .appendQueryParameter("popup_inclusive", "false")
                // buildDynamicLink builds a long dynamic link locally, with the links domain as
                // prefix and the app package as its Android target.
                val dl = FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(dynamicLink.build())
                    .setDomainUriPrefix("https://links.chatservice.example")
                    .setAndroidParameters(DynamicLink.AndroidParameters.Builder("app.jawab.chat").build())
                    .buildDynamicLink()
                dl.uri.toString()
            } else {
                // The UUID is sent only to app hosts over https; other links get an empty value,
                // and the header is then omitted.
                val otp = if (isAppHost(url.host) && url.protocol.equals("https", ignoreCase = true)) appPreferences.getUUID() else ""
                openCustomTab(url.toString(), requireActivity(), otp)
                return
            }
            // Only the app-host and mini-app branches reach this line, because the custom tab
            // branch returns first.
            resolveDynamicLink(uriString)
        }
        else -> {
            // Any other link mode is handed to the system; startActivity throws
            // ActivityNotFoundException if no app handles the URI.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(text)
            startActivity(intent)
        }
    }
}

/**
 * Matches the bare domain or any subdomain, ignoring case. Because of the leading dot, a host that
 * only ends in the same characters without the dot does not match.
 */
private fun isAppHost(host: String?): Boolean =
    host != null && (host.equals("chatservice.example", ignoreCase = true) ||
        host.endsWith(".chatservice.example", ignoreCase = true))

/**
 * Opens the URL in a custom tab with the primary toolbar colour, no page title, and an address bar
 * that hides on scroll.
 */
fun openCustomTab(url: String, context: FragmentActivity, uuid: String) {
    CustomTabsIntent.Builder().apply {
        setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
        setShowTitle(false)
        enableUrlBarHiding()
    }.build().apply {
        val checkOtp: String? = uuid
        // Browser.EXTRA_HEADERS asks the browser to send these headers with the request. app-uuid
        // is added only when non-empty, while app-lang is always sent with the default locale's
        // language code, such as "en".
        intent.putExtra(Browser.EXTRA_HEADERS, Bundle().apply {
            checkOtp?.takeIf { it.isNotEmpty() }?.let {
                putString("app-uuid", it)
            }
            val currentLang = Locale.getDefault()
            putString("app-lang", currentLang.language ?: "en")
        })
        intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false)
        intent.data = Uri.parse(url)

        // There is no fallback, so this fails if no app can handle the intent.
        ContextCompat.startActivity(context, intent, null)
    }
}

/**
 * Copy text to the system clipboard.
 */
fun Activity.copyToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Replaces the current primary clip with plain text under a fixed label.
    clipboard.setPrimaryClip(ClipData.newPlainText("ChatService Copied Text", text))
}

/**
 * Compact count formatter (1234 -> 1K, 1234567 -> 1M).
 */
fun formatCount(n: Int): String = when {
    // Integer division truncates toward zero and abs also catches negative values: 1_999_999 gives
    // "1M", 1_999 gives "1K", -1_500 gives "-1K" and 999 stays "999".
    abs(n / 1_000_000) >= 1 -> "${n / 1_000_000}M"
    abs(n / 1_000) >= 1 -> "${n / 1_000}K"
    else -> n.toString()
}

/**
 * The same helpers reached through one name, as screens and Java callers use them.
 */
object PostLinkHandler {
    @JvmStatic
    fun openCustomTab(url: String, context: FragmentActivity, uuid: String) = app.post.links.openCustomTab(url, context, uuid)

    @JvmStatic
    fun handlePostLinkClick(fragment: BaseDeepLinkFragment, linkType: LinkMode, text: String, rootView: ViewGroup) =
        fragment.handlePostLinkClickable(linkType, text, rootView)

    @JvmStatic
    fun formatCount(n: Int): String = app.post.links.formatCount(n)

    @JvmStatic
    fun copyToClipboard(activity: Activity, text: String) = activity.copyToClipboard(text)
}
