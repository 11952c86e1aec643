/*
 * Shows a service page in a WebView and keeps the screen's loading layout, title and icon in step
 * with it, while back presses walk the web history before leaving the screen. onCreate reads the
 * arguments into initUrl, webUuid, phone and category. onViewCreated then sets up the WebView, its
 * two clients and a JavaScript analytics bridge, and passes initUrl to Firebase Dynamic Links with
 * a DeepLinkSuccessListener. Links to four listed hosts are taken from the WebView and given to
 * resolveDynamicLink, and an empty-screen overlay covers the page until the next page commits. All
 * view lookups go through getCachedView, whose map is cleared in onDestroyView.
 */
package app.jawab.chat.ui.plus

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.ClientCertRequest
import android.webkit.ConsoleMessage
import android.webkit.HttpAuthHandler
import android.webkit.JavascriptInterface
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import androidx.webkit.SafeBrowsingResponseCompat
import androidx.webkit.WebViewClientCompat

import app.jawab.chat.CommonViewModel
import app.jawab.chat.R
import app.jawab.chat.model.JawabServiceModel
import app.jawab.chat.ui.boarding.SplashFragment
import app.jawab.chat.ui.plus.injection.DeepLinkSuccessListener
import app.jawab.chat.ui.plus.injection.JawabServicesFragmentBase
import app.jawab.chat.ui.subscription.JawabkomtemplateFragment
import app.jawab.chat.util.analytics.AnalyticsTracker
import app.jawab.chat.utils.gone
import app.jawab.chat.utils.makeGone
import app.jawab.chat.utils.makeVisible
import app.jawab.chat.utils.visible

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class JawabServicesFragment : JawabServicesFragmentBase(R.layout.fragment_jawab_services), View.OnClickListener {

    /**
     * Starts as an empty string. onCreate sets it to the category's init_url, or to the "url"
     * argument when that is null or empty, and onViewCreated parses it as the link to resolve.
     */
    @JvmField var initUrl : String? = ""
    /**
     * Read from the "web_uuid" argument in onCreate, and null when the argument is absent.
     */
    @JvmField var webUuid : String? = null
    @JvmField var phone : String? = null
    private var category: JawabServiceModel.Result.JawabCategory? = null
    /**
     * Set when a login result loads a new url. The next back press that finds web history steps
     * back two entries instead of one, then clears the flag.
     */
    private var pendingBackSkip: Boolean = false
    /**
     * Created lazily by getCachedView and maps a view id to the view found under the fragment's
     * root. It is emptied in onDestroyView so that views from a destroyed layout are not handed
     * out again.
     */
    private var viewCache: HashMap<Int, View?>? = null

    companion object{
        private const val DEFAULT_CODE = 0
        /**
         * onActivityResult treats a result with this request code and RESULT_OK as a finished
         * login.
         */
        const val LoginRequestCode: Int = 9
    }

    /**
     * It is an inner class so that its callbacks can reach the fragment's getCachedView and
     * resolveDynamicLink.
     */
    inner class JawabWebViewClient(context: Context) : WebViewClientCompat() {

        override fun onSafeBrowsingHit(
            view: WebView,
            request: WebResourceRequest,
            threatType: Int,
            callback: SafeBrowsingResponseCompat
        ) {
            super.onSafeBrowsingHit(view, request, threatType, callback)
        }

        /**
         * The host must match one of the four listed hosts exactly. A match shows the overlay,
         * passes the full url to resolveDynamicLink and returns true, so the WebView does not load
         * it. For example, a link on link.service.example is taken over, while a link on any other
         * host returns false and loads normally.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return if (
                request.url.host == "account.service.example" ||
                request.url.host == "link.service.example" ||
                request.url.host == "post.service.example" ||
                request.url.host == "hashtag.service.example") {
                val emptyScreenFrameLayout = getCachedView(R.id.emptyScreen) as FrameLayout?
                emptyScreenFrameLayout?.visible()
                resolveDynamicLink(request.url.toString())
                true
            } else false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Hides the loading layout shown in onViewCreated and puts the page title in the header,
         * or an empty string when the view or its title is null.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            val pbLoadingRelativeLayout = getCachedView(R.id.pb_loading_layout) as RelativeLayout?
            pbLoadingRelativeLayout?.makeGone()

            val categoryName = getCachedView(R.id.text_view_category_name) as AppCompatTextView?
            categoryName?.text = view?.title ?: ""
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            return super.shouldInterceptRequest(view, request)
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            // HTTP errors are ignored
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(view, handler, error)
        }

        override fun onReceivedHttpAuthRequest(
            view: WebView?,
            handler: HttpAuthHandler?,
            host: String?,
            realm: String?
        ) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm)
        }

        override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
            super.onReceivedClientCertRequest(view, request)
        }

        override fun onLoadResource(view: WebView?, url: String?) {
        }

        /**
         * Hides the overlay shown by shouldOverrideUrlLoading or onActivityResult once the new
         * page's content becomes visible.
         */
        override fun onPageCommitVisible(view: WebView, url: String) {
            val emptyScreenFrameLayout = getCachedView(R.id.emptyScreen) as FrameLayout?
            emptyScreenFrameLayout?.gone()
        }

        override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
            super.onFormResubmission(view, dontResend, resend)
        }

        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {

            return super.onRenderProcessGone(view, detail)
        }

        override fun onReceivedLoginRequest(
            view: WebView?,
            realm: String?,
            account: String?,
            args: String?
        ) {
            super.onReceivedLoginRequest(view, realm, account, args)
        }

        override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
            super.onUnhandledKeyEvent(view, event)
        }

        override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean = super.shouldOverrideKeyEvent(view, event)

        override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
            super.onScaleChanged(view, oldScale, newScale)
        }
    }

    /**
     * This is a nested class, not an inner one, so it has no access to the fragment. Each
     * JavaScript dialog handler returns false, which leaves the dialog to the WebView's default
     * handling.
     */
    class JawabWebChromeClient: WebChromeClient(){

        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean = false
        // Perform the same logic as used in onJsAlert
        override fun onJsConfirm(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean = false
        // Perform the same logic as used in onJsAlert
        override fun onJsPrompt(
            view: WebView?,
            url: String?,
            message: String?,
            defaultValue: String?,
            result: JsPromptResult?
        ): Boolean = false
        // Perform a similar logic to that used in onJsAlert
        override fun onJsBeforeUnload(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean = false

        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            // With a non-null view, it asks for the focused link's href into a message from the
            // view's handler, stops the current load and returns true to report the new-window
            // request as handled. With a null view it returns false.
            return if (view!=null){
                val href = view.handler.obtainMessage()
                view.requestFocusNodeHref(href)
                val url = href.data.getString("url")
                view.stopLoading()
                true
            } else {
                false
            }
        }

        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            // Writes each page console message to the debug log along with its source and line,
            // and keeps the default return value.
            Log.d("Chat___App", consoleMessage.message() + " -- From line "
                    + consoleMessage.lineNumber() + " of "
                    + consoleMessage.sourceId())
            return super.onConsoleMessage(consoleMessage)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a login result with RESULT_OK is handled here. Any other result goes straight to
        // super.
        if (requestCode == LoginRequestCode && resultCode == Activity.RESULT_OK) {
            (getCachedView(R.id.webView) as WebView?)?.goBackOrForward(-1)
            val emptyScreenFrameLayout = getCachedView(R.id.emptyScreen) as FrameLayout?
            emptyScreenFrameLayout?.visible()

            // With a non-empty "url" extra, the page has already stepped back one entry and now
            // loads that url with null phone and uuid, so loadWebUrl uses the stored values.
            // Without the extra it steps back one more entry.
            val schemeUrl = data?.extras?.getString("url") ?: ""
            if (schemeUrl.isNotEmpty()) {
                // Loading the url adds a history entry, so the flag makes the next back press skip
                // two entries.
                pendingBackSkip = true
                loadWebUrl(schemeUrl, null, null)
            } else {
                (getCachedView(R.id.webView) as WebView?)?.goBackOrForward(-1)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logs the screen view and tells the shared view model that a WebView screen has opened.
        jawabEventLogger.trackScreen("JawabServicesWBFragment")
        commonViewModel.setStateEvent(CommonViewModel.StateEvent.LandingOnWebview)

        // Shown here and hidden again in onPageFinished.
        val pbLoadingRelativeLayout = getCachedView(R.id.pb_loading_layout) as RelativeLayout?
        pbLoadingRelativeLayout?.makeVisible()

        val backImageView = getCachedView(R.id.image_view_back) as AppCompatImageView?
        backImageView?.setOnClickListener(this)

        // The icon is handled only when a category argument was given. An empty or null icon hides
        // the image view, and otherwise Glide loads it cropped to a circle.
        if (category!=null){
            val iconImageView = getCachedView(R.id.image_view_logo) as AppCompatImageView?
            if (iconImageView!=null){
                if (category?.icon.isNullOrEmpty()){
                    iconImageView.gone()
                } else {
                    iconImageView.visible()
                    Glide.with(requireActivity()).load(category?.icon).apply(RequestOptions().circleCrop()).into(iconImageView)
                }
            }
        }

        (getCachedView(R.id.webView) as WebView?)?.webViewClient = JawabWebViewClient(requireActivity())
        (getCachedView(R.id.webView) as WebView?)?.settings?.javaScriptEnabled = true
        (getCachedView(R.id.webView) as WebView?)?.settings?.setSupportZoom(true)
        (getCachedView(R.id.webView) as WebView?)?.settings?.useWideViewPort = true
        (getCachedView(R.id.webView) as WebView?)?.settings?.loadWithOverviewMode = true
        (getCachedView(R.id.webView) as WebView?)?.settings?.mediaPlaybackRequiresUserGesture = true
        (getCachedView(R.id.webView) as WebView?)?.settings?.javaScriptCanOpenWindowsAutomatically = true
        (getCachedView(R.id.webView) as WebView?)?.settings?.domStorageEnabled = true
        (getCachedView(R.id.webView) as WebView?)?.settings?.allowFileAccess = true
        (getCachedView(R.id.webView) as WebView?)?.settings?.allowContentAccess = true
        (getCachedView(R.id.webView) as WebView?)?.webChromeClient = JawabWebChromeClient()
        (getCachedView(R.id.webView) as WebView?)?.addJavascriptInterface(JawabAnalyticsBridge(jawabEventLogger), "AnalyticsWebInterface")

        // deep linking actions
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(Uri.parse(initUrl))
            .addOnSuccessListener(requireActivity(), DeepLinkSuccessListener(this))
   }

    /**
     * Both the system back callback and the header back button call this. While the WebView has
     * history, it steps back inside the page. Otherwise the current back stack destination chooses
     * the next step: a null destination, or the splash or template screen, goes to plusFragment
     * and pops up to and including nav_home. This fragment's own class goes to plusFragment but
     * keeps nav_home, and any other destination just pops the back stack.
     */
    fun handleBackNavigation(){
        val nextAction: Int
        val args: Bundle?
        val navOptions: NavOptions?

        val webView = getCachedView(R.id.webView) as WebView?
        if (webView!=null && webView.canGoBack()){
            // skip the extra history entry added after the activity result
            if (pendingBackSkip){
                webView.goBackOrForward(-2)
                pendingBackSkip = false
            } else {
                webView.goBack()
            }

        } else {
            val navController = findNavController()
            val currentDestination = navController.currentBackStackEntry?.destination
            if (currentDestination == null) {
                args = null
                navOptions = NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .setPopUpTo(R.id.nav_home, true)
                    .build()
                nextAction = R.id.plusFragment
            } else {
                // The cast requires the current destination to be a fragment destination. Any
                // other destination type throws ClassCastException.
                val className = (currentDestination as FragmentNavigator.Destination).className
                if (className == SplashFragment::class.java.name
                    || className == JawabkomtemplateFragment::class.java.name
                ) {
                    args = null
                    navOptions = NavOptions.Builder()
                        .setLaunchSingleTop(true)
                        .setPopUpTo(R.id.nav_home, true)
                        .build()
                    nextAction = R.id.plusFragment
                } else if (className == JawabServicesFragment::class.java.name) {
                    args = null
                    navOptions = NavOptions.Builder()
                        .setLaunchSingleTop(true)
                        .setPopUpTo(R.id.nav_home, false)
                        .build()
                    nextAction = R.id.plusFragment
                } else {
                    args = null
                    nextAction = -1
                    navOptions = null
                }
            }

            // A nextAction of -1 marks the case that only pops. Every other branch sets a
            // destination id together with its NavOptions.
            if (nextAction != -1) navController.navigate(
                nextAction, args, navOptions, null
            )
            else navController.popBackStack()
        }
    }

    /**
     * The parameters shadow the fields of the same names, so only the values passed in are used. A
     * null phone or webUuid falls back to the stored "PHONE" or "web_uuid" preference. For
     * example, loadWebUrl(url, null, null) sends the stored phone and web uuid. Nothing loads when
     * initUrl is null.
     */
    fun loadWebUrl(initUrl: String?, phone: String?, webUuid: String?){
        val headers: MutableMap<String, String> = HashMap()
        headers["app-phone"] = phone ?: appPreferences.getString("PHONE", "")
        headers["app-uuid"] = appPreferences.uuid
        headers["app-lang"] = Locale.getDefault().language ?: "en"
        headers["web-uuid"] = webUuid ?: appPreferences.getString("web_uuid", "")
        headers["app-os"] = "android"
        headers["app-version"] = "2.0.16"
        val campaignId = appPreferences.getString("campaign_id", "")
        // The campaign-id header is added only when a non-empty campaign id is stored.
        if (campaignId.isNotEmpty()) headers["campaign-id"] = campaignId
        if (initUrl != null) (getCachedView(R.id.webView) as WebView?)?.loadUrl(initUrl, headers)
    }

    class JawabAnalyticsBridge(val jawabEventLogger: AnalyticsTracker){

        /**
         * To Log Event Via JavaScript
         *
         * @param name        Required.
         * @param jsonParams  Required.
         *
         */
        @JavascriptInterface
        fun logEvent(name: String, jsonParams: String){
            // An empty string gives an empty Bundle. Otherwise only String, Int and Double values
            // are copied and any other value is logged and dropped. For example,
            // {"a":"x","n":3,"f":1.5,"b":true} gives a="x", n=3 and f=1.5, and drops b. A number
            // above the Int range comes back as a Long and is also dropped.
            val params = if (TextUtils.isEmpty(jsonParams)) {
                Bundle()
            } else {
                try {
                    val jsonObject = JSONObject(jsonParams)
                    val bundle = Bundle()
                    jsonObject.keys().forEach { key ->
                        val value = jsonObject.get(key)
                        when (value) {
                            is String -> bundle.putString(key, value)
                            is Int -> bundle.putInt(key, value)
                            is Double -> bundle.putDouble(key, value)
                            else -> Log.w("AnalyticsWebInterface", "Value for key $key not one of [String, Integer, Double]")
                        }
                    }
                    bundle
                } catch (e: JSONException) {
                    // Malformed JSON still logs the event, with no parameters.
                    Log.w("AnalyticsWebInterface", "Failed to parse JSON, returning empty Bundle.", e)
                    Bundle()
                }
            }
            jawabEventLogger.logEvent(name, params)
        }

        @JavascriptInterface
        fun setUserProperty(name: String, value: String?){
            // Passes the name and the nullable value to the tracker as they are.
            jawabEventLogger.setUserProperty(name, value)
        }
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * When the map has no entry, it searches the fragment's root view and stores the result.
     * Before the view exists, or after it is destroyed, it returns null without searching. A
     * lookup that finds nothing stores null, so the next call searches again.
     */
    override fun getCachedView(viewId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        return viewCache?.get(viewId) ?: view?.let { root ->
            root.findViewById<View>(viewId).also {
                viewCache?.put(viewId, it)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is always enabled, so every system back press goes to handleBackNavigation.
        // It is tied to this fragment's lifecycle, so it is removed when the fragment is
        // destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = handleBackNavigation()
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onClick(v: View?) {
        when(v){
            // Compares the clicked view with the cached back button. Clicks on any other view are
            // ignored.
            getCachedView(R.id.image_view_back) -> handleBackNavigation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // The category is read first so that its init_url wins over the plain "url" argument.
            category = it.getParcelable("category")
            initUrl = category?.init_url
            webUuid = it.getString("web_uuid")
            phone = it.getString("phone")

            if (initUrl.isNullOrEmpty()) initUrl = it.getString("url")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (getCachedView(R.id.webView) as WebView?)?.let { wv ->
            wv.resumeTimers()
            wv.destroy()
        }
    }

    /**
     * Timers are resumed before the WebView is destroyed. The cache is then cleared so that a
     * recreated view does not get references to the destroyed views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (getCachedView(R.id.webView) as WebView?)?.let { wv ->
            wv.resumeTimers()
            wv.destroy()
        }
        clearViewCache()
    }
}
