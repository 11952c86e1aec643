/*
 * Turns a subscription deep link into the next screen. onCreate reads the deep link from the
 * arguments. onViewCreated puts it into the shared view model state and then reacts to package
 * events: a subscribed user goes straight to the web redirect or the topic chat, and anyone else
 * goes to a template screen picked by the returned template name. The deep link field is shared by
 * these paths and by the back handler registered in onAttach.
 */
package app.jawab.chat.ui.subscription

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.analytics.events.AnalyticsEvent
import app.jawab.chat.R
import app.jawab.chat.model.deeplink.DeepLinkModel
import app.jawab.chat.network.servicessub.ProductPackageModel
import app.jawab.chat.subscription.HiltSubscriptionFragment
import app.jawab.chat.subscription.SubscriptionFormState
import app.jawab.chat.subscription.SubscriptionTopicHandler
import app.jawab.chat.utils.toJson

class SubscriptionHandlerFragment :
    HiltSubscriptionFragment(R.layout.fragment_subscription_handler) {
    /**
     * Set from the arguments in onCreate; when it is null the view backs out at once, so the
     * observers below are only registered while it is present.
     */
    @JvmField var deepLinkModel: DeepLinkModel? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing the value keeps a result left by an earlier screen from being delivered again
        // when the observer below attaches.
        subscriptionViewModel.packagesEvent.value = null
        if (deepLinkModel == null) {
            requireActivity().onBackPressed()
            return
        }
        // DeepLinkHolder.INSTANCE is one shared object, so its fields are overwritten for each
        // deep link; a missing service id, package id or mode becomes an empty string.
        subscriptionViewModel.setStateEvent(SubscriptionFormState.DeepLinkHolder.INSTANCE.also {
            it.deepLinkModel = deepLinkModel!!
            it.subtitle = deepLinkModel?.service_id ?: ""
            it.description = deepLinkModel?.package_id ?: ""
            it.title = deepLinkModel?.mode ?: ""
        })
        // A refused or empty package request goes on to the feed, as the landing pages do.
        subscriptionViewModel.noPackagesEvent.observe(viewLifecycleOwner) { if (it?.getContentIfNotHandled() != null) navigateTo(AnalyticsEvent.NavigateEvent.instance) }
        // A subscribed result is read through content, which does not consume the event, so this
        // branch acts on every delivery; only the template routing below consumes the event.
        subscriptionViewModel.packagesEvent.observe(viewLifecycleOwner) {
            val packageModel = it?.content
            if (packageModel != null && packageModel.result?.is_subscribed == true) {
                // In webview-subscription mode a subscribed user is sent to the success redirect;
                // any other mode opens the deep link's topic chat.
                if (deepLinkModel?.mode == "webview-subscription") {
                    if (packageModel.result?.is_subscribed != false) {
                        navigateToWebUrl(deepLinkModel?.success_redirect_uri)
                    }
                    else {
                        navigateToWebUrl(deepLinkModel?.failed_redirect_uri)
                    }
                }
                else {
                    if (deepLinkModel != null) {
                        openTopicChat(deepLinkModel!!, SubscriptionTopicHandler(this@SubscriptionHandlerFragment))
                    } else {
                        handleDeepLink()
                    }
                }

                return@observe
            }
            // getContentIfNotHandled returns null once the event has been consumed, so an event
            // delivered again falls to the empty else branch and navigates nowhere.
            val model = it?.getContentIfNotHandled()
            // A null or unrecognised template leaves the user on this screen.
            when (model?.result?.template) {
                "single-package", "multiple-package", "expert-package" -> {
                    // Each template screen gets the deep link as JSON plus the template name, and
                    // launchSingleTop stops a repeated navigation from stacking a second copy.
                    val args = Bundle().apply {
                        putString("model", deepLinkModel?.toJson())
                        putString("template", model?.result?.template)
                    }
                    val options = navOptions { launchSingleTop = true }
                    findNavController().navigate(R.id.action_subscriptionHandlerFragment_to_defaultSubscriptionTemplateFragment, args, options, null)
                }
                "jawabkom-package" -> {
                    val args = Bundle().apply {
                        putString("model", deepLinkModel?.toJson())
                        putString("template", model?.result?.template)
                    }
                    val options = navOptions { launchSingleTop = true }
                    // If navigating to this template throws, handleDeepLink takes over.
                    try{
                        findNavController().navigate(R.id.action_subscriptionHandlerFragment_to_jawabkomTemplateFragment, args, options, null)
                    }catch (_: Exception){
                        handleDeepLink()
                    }
                }
                "expert-multiple-package" -> {
                    val args = Bundle().apply {
                        putString("model", deepLinkModel?.toJson())
                        putString("template", model?.result?.template)
                    }
                    val options = navOptions { launchSingleTop = true }
                    try{
                        findNavController().navigate(R.id.action_subscriptionHandlerFragment_to_expertMultiplePackagesTemplateFragment, args, options, null)
                    }catch (_: Exception){
                        handleDeepLink()
                    }
                }
                else -> {}
            }

        }
    }
    /**
     * Uses the given url, or else the failed redirect. When both are null or empty, the back stack
     * is popped and nothing else happens. Example: with url null and failed_redirect_uri set, the
     * bundle holds url = failed_redirect_uri, phone and web_uuid.
     */
    fun navigateToWebUrl(url: String?) {
        val args = if (url.isNullOrEmpty()) {
            if (deepLinkModel?.failed_redirect_uri.isNullOrEmpty())
            {
                findNavController().popBackStack()
                return
            }
            else {
                Bundle().apply {
                    putString("url", deepLinkModel?.failed_redirect_uri)
                    putString("phone", deepLinkModel?.phone)
                }
            }
        } else {
            bundleOf("url" to url).apply {
                putString("phone", deepLinkModel?.phone)
            }
        }.apply {
            putString("web_uuid", deepLinkModel?.web_uuid)
        }
        val event = AnalyticsEvent.DestinationEvent.instance
        event.setDestination(R.id.jawabServicesFragment)
        // The bundle travels on a static field of DestinationEvent, so it must be assigned before
        // navigateTo is called.
        AnalyticsEvent.DestinationEvent.bundle = args
        navigateTo(event)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Enabled from the start and registered with this fragment as lifecycle owner, so it
        // handles back only while the fragment is started.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The checks run in order: a failure redirect wins first, then unfinished
                    // onboarding, then whether the current back stack entry has arguments.
                    if (!deepLinkModel?.failed_redirect_uri.isNullOrEmpty())
                    {
                        val args = Bundle().apply {
                            putString("url",deepLinkModel?.failed_redirect_uri)
                            putString("phone", deepLinkModel?.phone)
                            putString("web_uuid", deepLinkModel?.web_uuid)
                        }
                        val event = AnalyticsEvent.DestinationEvent.instance
                        event.setDestination(R.id.jawabServicesFragment)
                        AnalyticsEvent.DestinationEvent.bundle = args
                        navigateTo(event)
                        // These options are built but not handed to the navigation event
                        navOptions(PopUpOptions)
                        return
                    }
                    if (!isOnboardingDone()) {
                        handleDeepLink()
                    }
                    else
                        if (findNavController().currentBackStackEntry?.arguments == null)
                        {
                            // Reached when onboarding is done and the current entry has no
                            // arguments. An empty topic closes, and any other topic opens its
                            // chat. An entry with arguments is simply popped.
                            if (deepLinkModel?.topic.isNullOrEmpty())
                            {
                                navigateTo(AnalyticsEvent.CloseEvent.instance)
                            }else {
                                openChat(deepLinkModel?.topic!!, true)
                            }
                        }
                        else{
                            findNavController().popBackStack()
                        }

                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onViewCreated, so the deep link is already in place for the null check
        // there.
        arguments?.let {
            deepLinkModel = it.getParcelable("deepLinkModel")
            it.get("packageInfo") as? ProductPackageModel.Result.PackageInfo
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
