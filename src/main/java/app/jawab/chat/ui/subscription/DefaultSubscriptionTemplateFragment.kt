/*
 * Runs a subscription package screen from a deep link that arrives as JSON in the fragment
 * arguments. onCreate copies the arguments into fields. onViewCreated decodes the link, shows the
 * loading overlay, passes the link to handleDeepLink and attaches observers, each built with this
 * fragment, to the subscription view model streams. The back handler and the static openServices
 * both route the user to the services web view or elsewhere, depending on the deep link. Views are
 * reached through a per-view cache that is emptied in onDestroyView.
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
import app.jawab.chat.subscription.BaseChatFragment
import unnamed.DefaultTemplateCallback
import app.jawab.chat.subscription.DeepLinkTopicHandler
import app.jawab.chat.subscription.PackageInfoObserver
import app.jawab.chat.subscription.PurchaseHistoryObserver2
import app.jawab.chat.subscription.PurchaseListObserver
import app.jawab.chat.subscription.PurchaseResultObserver2
import app.jawab.chat.subscription.RestoreObserver
import app.jawab.chat.subscription.SubscriptionStateObserver
import app.jawab.chat.utils.makeGone
import app.jawab.chat.utils.makeVisible
import com.android.billingclient.api.SkuDetails
import com.google.gson.Gson

class DefaultSubscriptionTemplateFragment :
    BaseChatFragment(R.layout.fragment_default_subscription_template) {
    /**
     * Plain JVM fields, so code outside Kotlin that holds this fragment can read and write them;
     * nothing in this class assigns skuDetails, so it stays null unless set from outside.
     */
    @JvmField var skuDetails: SkuDetails? = null
    @JvmField var packageInfo: ProductPackageModel.Result.PackageInfo? = null
    @JvmField var deepLink: DeepLinkModel? = null
    /**
     * Starts empty and is replaced in onCreate by the "template" argument, or stays empty when
     * that argument is absent.
     */
    @JvmField var template = ""
    /**
     * JSON text of the deep link, taken from the "model" argument; it gates the whole setup in
     * onViewCreated.
     */
    var modelJson: String? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        jawabEventLogger.logScreen("SubDefaultPackScreen")
        // With no model string the layout is shown without the loading overlay, deepLink stays
        // null and no stream is observed.
        if (modelJson != null) {
            // Decoded again on every view creation, so a recreated view gets a fresh DeepLinkModel
            // rather than the previous one.
            deepLink = Gson().fromJson(
                modelJson,
                DeepLinkModel::class.java
            )
            // The overlay is only shown here; this method never hides it, so hiding it is left to
            // code reached through the observers.
            setLoading(true)
            // The non-null assertion throws if decoding yields null, before any observer is
            // registered.
            handleDeepLink(deepLink!!)
            // Each observer is tied to viewLifecycleOwner, so it is dropped when the view is
            // destroyed and a new set is attached with the next view.
            subscriptionViewModel.noPackagesEvent.observe(viewLifecycleOwner, DefaultTemplateCallback(0, this))
            subscriptionViewModel.packageUpdateEvent.observe(viewLifecycleOwner, PackageInfoObserver(this))
            subscriptionViewModel.restoreResult.observe(viewLifecycleOwner, RestoreObserver(this))
            subscriptionViewModel.purchasesState.observe(viewLifecycleOwner, PurchaseListObserver(this))
            subscriptionViewModel.purchaseHistoryState.observe(viewLifecycleOwner, PurchaseHistoryObserver2(this))
            subscriptionViewModel.purchaseEvent.observe(viewLifecycleOwner, PurchaseResultObserver2(this))
            subscriptionViewModel.subscriptionResult.observe(viewLifecycleOwner, DefaultTemplateCallback(1, this))
            subscriptionViewModel.purchaseCancelledEvent.observe(viewLifecycleOwner, DefaultTemplateCallback(2, this))
            subscriptionViewModel.purchaseErrorEvent.observe(viewLifecycleOwner, DefaultTemplateCallback(3, this))
            subscriptionViewModel.loadingState.observe(viewLifecycleOwner, SubscriptionStateObserver(this))
        }
    }

    /**
     * Kotlin's getOrPut treats a stored null as missing, so a failed lookup is not remembered and
     * findViewById runs again on the next call.
     */
    private val viewCache = HashMap<Int, View?>()
    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Example: the first call for pb_loading_layout runs findViewById and stores the view; later
     * calls return the stored view until onDestroyView clears the map.
     */
    override fun getCachedView(resId: Int): View? {
        return viewCache.getOrPut(resId) { this.view?.findViewById(resId) }
    }

    /**
     * Registering with this fragment as owner keeps the callback active only while the fragment is
     * at least started and removes it when the fragment is destroyed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val backCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // A non-empty failed_redirect_uri wins over every other case; back then opens
                    // the services screen at that URL with phone and web_uuid.
                    if (deepLink != null && deepLink?.failed_redirect_uri != null && !deepLink?.failed_redirect_uri.isNullOrEmpty()) {
                        val bundle = bundleOf(
                            Pair("url", deepLink?.failed_redirect_uri),
                            Pair("phone", deepLink?.phone),
                            Pair("web_uuid", deepLink?.web_uuid)
                        )
                        // navigateTo receives only the event, so the destination and the static
                        // bundle must both be set before the call.
                        val event = DestinationEvent.instance
                        event.setDestination(R.id.jawabServicesFragment)
                        DestinationEvent.bundle = bundle
                        navigateTo(event)
                    } else if (!isOnboardingDone()) {
                        handleBackWithoutOnboarding()
                    } else {
                        navigateTo(CloseEvent.instance)
                    }
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            modelJson = it.getString("model")
            packageInfo = it.get("packageInfo") as? ProductPackageModel.Result.PackageInfo
            template = it.getString("template") ?: ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Precondition: the view must exist and contain pb_loading_layout as a RelativeLayout, because
     * the unchecked cast throws on null, such as a call after onDestroyView.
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
        @JvmStatic fun openServices(fragment: DefaultSubscriptionTemplateFragment, servicesUrl : String? ){
            // Only the exact mode "webview-subscription" opens the web view; any other mode, or a
            // null deepLink, takes the else branch.
            when(fragment.deepLink?.mode){
                "webview-subscription"->{
                    val bundle: Bundle
                    // URL choice: a non-empty servicesUrl first, then failed_redirect_uri; when
                    // both are null or empty the screen pops back and nothing is sent.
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
                    // Added after either branch, so every web navigation from here carries
                    // web_uuid, even when it is null.
                    bundle.putString("web_uuid",fragment.deepLink?.web_uuid)
                    val event = DestinationEvent.instance
                    event.setDestination(R.id.jawabServicesFragment)
                    DestinationEvent.bundle = bundle
                    fragment.navigateTo(event)
                }
                else -> {
                    // With a null deepLink the let block is skipped and nothing happens.
                    fragment.deepLink?.let { fragment.openTopicChat(it,DeepLinkTopicHandler(fragment)) }
                }
            }
        }
    }
}
