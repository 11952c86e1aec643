/*
 * Shows the Jawabkom subscription package screen from a deep link passed as JSON in the fragment
 * arguments. onCreate stores the arguments, and onViewCreated decodes the link, shows the loading
 * overlay, hands the link to handleDeepLink and attaches observers that receive this fragment. The
 * back handler picks between the redirect URL, the onboarding back path, the topic chat, closing
 * and a plain pop. openServices sends the user to the services web view or the topic chat. A
 * per-view cache serves view lookups and is cleared with the view.
 */
package app.jawab.chat.ui.subscription

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.jawab.chat.R
import app.jawab.chat.model.deeplink.DeepLinkModel
import app.analytics.events.AnalyticsEvent.CloseEvent
import app.analytics.events.AnalyticsEvent.DestinationEvent
import app.jawab.chat.network.servicessub.ProductPackageModel
import app.jawab.chat.subscription.HiltJawabFragment
import unnamed.TemplateCallback
import app.jawab.chat.subscription.JawabkomPackageLoader
import app.jawab.chat.subscription.LoadingStateObserver
import app.jawab.chat.subscription.PurchaseHistoryObserver
import app.jawab.chat.subscription.PurchaseResultObserver
import app.jawab.chat.subscription.PurchasesObserver
import app.jawab.chat.subscription.TopicResultHandler
import app.jawab.chat.utils.makeGone
import app.jawab.chat.utils.makeVisible
import com.android.billingclient.api.SkuDetails
import com.google.gson.Gson

class JawabkomtemplateFragment : HiltJawabFragment(R.layout.fragment_jawabkom_template) {
    /**
     * Exposed as JVM fields; this class never assigns skuDetails, so only outside code can make it
     * non-null.
     */
    @JvmField var skuDetails: SkuDetails? = null
    @JvmField var packageInfo: ProductPackageModel.Result.PackageInfo? = null
    @JvmField var deepLink: DeepLinkModel? = null
    /**
     * Empty unless the "template" argument holds a string.
     */
    @JvmField var template = ""
    /**
     * JSON of the deep link from the "model" argument; when it is null, onViewCreated decodes
     * nothing and observes nothing.
     */
    var modelJson: String? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        jawabEventLogger.logScreen("SubJawabKomPackScreen")
        if (modelJson != null) {
            // Decoded on every view creation, replacing any DeepLinkModel left from a previous
            // view.
            deepLink = Gson().fromJson(
                modelJson,
                DeepLinkModel::class.java
            )
            // Shown before the observers are attached; nothing in this method hides it again.
            setLoading(true)
            // Throws if the JSON decodes to null, and that happens before any stream is observed.
            handleDeepLink(deepLink!!)
            // Every registration passes viewLifecycleOwner, so each new view registers afresh.
            // TemplateCallback is shared by four streams, told apart by the codes 0 to 3.
            subscriptionViewModel.noPackagesEvent.observe(viewLifecycleOwner, TemplateCallback(0, this))
            subscriptionViewModel.packageUpdateEvent.observe(viewLifecycleOwner, JawabkomPackageLoader(this))
            subscriptionViewModel.purchasesState.observe(viewLifecycleOwner, PurchasesObserver(this))
            subscriptionViewModel.purchaseHistoryState.observe(viewLifecycleOwner, PurchaseHistoryObserver(this))
            subscriptionViewModel.purchaseEvent.observe(viewLifecycleOwner, PurchaseResultObserver(this))
            subscriptionViewModel.subscriptionResult.observe(viewLifecycleOwner, TemplateCallback(1, this))
            subscriptionViewModel.purchaseCancelledEvent.observe(viewLifecycleOwner, TemplateCallback(2, this))
            subscriptionViewModel.purchaseErrorEvent.observe(viewLifecycleOwner, TemplateCallback(3, this))
            subscriptionViewModel.loadingState.observe(viewLifecycleOwner, LoadingStateObserver(this))
        }
    }

    /**
     * A null from findViewById is not kept, since Kotlin's getOrPut recomputes when the stored
     * value is null.
     */
    private val viewCache = HashMap<Int, View?>()
    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Example: the first request for pb_loading_layout searches the view tree, and later requests
     * reuse that view until onDestroyView empties the map.
     */
    override fun getCachedView(resId: Int): View? {
        return viewCache.getOrPut(resId) { this.view?.findViewById(resId) }
    }

    /**
     * The callback follows this fragment's lifecycle: it handles back presses only while the
     * fragment is started and is removed on destroy.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val backCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // A non-empty failed_redirect_uri sends the user to the services screen with
                    // url, phone and web_uuid, whatever the onboarding or back stack state.
                    if (deepLink != null && deepLink?.failed_redirect_uri != null && !deepLink?.failed_redirect_uri.isNullOrEmpty()) {
                        val bundle = bundleOf(
                            Pair("url", deepLink?.failed_redirect_uri),
                            Pair("phone", deepLink?.phone),
                            Pair("web_uuid", deepLink?.web_uuid)
                        )
                        // Destination and the static bundle are set before navigateTo, which
                        // receives only the event.
                        val event = DestinationEvent.instance
                        event.setDestination(R.id.jawabServicesFragment)
                        DestinationEvent.bundle = bundle
                        navigateTo(event)
                    } else {
                        // Onboarding is checked before the back stack, so an unfinished onboarding
                        // always takes its own back path.
                        if (!isOnboardingDone()) {
                            handleBackWithoutOnboarding()
                        } else {
                            // Without a previous entry carrying arguments, leave to the topic chat or close.
                            if (findNavController().previousBackStackEntry?.arguments == null) {
                                if (deepLink?.topic.isNullOrEmpty()) {
                                    navigateTo(CloseEvent.instance)
                                } else {
                                    // The non-null assertion cannot fail here, because the topic
                                    // was just checked to be non-empty.
                                    openChat(deepLink?.topic!!, true)
                                }
                            } else {
                                // A previous entry with arguments exists, so back simply returns
                                // to it.
                                findNavController().popBackStack()
                            }
                        }
                    }
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    /**
     * Arguments are read once per fragment instance; a null arguments bundle leaves modelJson null
     * and template empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            modelJson = it.getString("model")
            it.getString("CHAT_SOURCE")
            packageInfo = it.get("packageInfo") as? ProductPackageModel.Result.PackageInfo
            template = it.getString("template") ?: ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Needs a live view that contains pb_loading_layout as a RelativeLayout; otherwise the
     * unchecked cast throws.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            (getCachedView(R.id.pb_loading_layout) as RelativeLayout).makeVisible()
        } else {
            (getCachedView(R.id.pb_loading_layout) as RelativeLayout).makeGone()
        }
    }

    companion object {
        const val defaultIndex = 0

        // Web subscriptions go back to the services web view; other modes open the topic chat.
        @JvmStatic fun openServices(fragment: JawabkomtemplateFragment,servicesUrl : String?){
            // Any mode other than "webview-subscription", including a null deepLink, falls to the
            // topic chat branch.
            when(fragment.deepLink?.mode){
                "webview-subscription"->{
                    val bundle: Bundle
                    // Example: servicesUrl "" with a failed_redirect_uri set sends that URI; with
                    // both empty the screen pops back and returns early.
                    if(servicesUrl.isNullOrEmpty()){
                        if (fragment.deepLink?.failed_redirect_uri.isNullOrEmpty()){
                            fragment.findNavController().popBackStack()
                            return
                        }else{
                            bundle = Bundle().apply {
                                putString("url", fragment.deepLink?.failed_redirect_uri)
                                putString("phone", fragment.deepLink?.phone)
                            }
                        }
                    }else{
                        bundle = bundleOf(
                            Pair("url", servicesUrl),
                            Pair("phone", fragment.deepLink?.phone)
                        )
                    }
                    // Set after the URL is chosen, so both web branches carry web_uuid.
                    bundle.putString("web_uuid",fragment.deepLink?.web_uuid)
                    val event = DestinationEvent.instance
                    event.setDestination(R.id.jawabServicesFragment)
                    DestinationEvent.bundle = bundle
                    fragment.navigateTo(event)
                }
                else -> {
                    // Does nothing when deepLink is null; otherwise the topic chat opens with a
                    // TopicResultHandler built on this fragment.
                    fragment.deepLink?.let { fragment.openTopicChat(it,TopicResultHandler(fragment)) }
                }
            }
        }
    }
}
