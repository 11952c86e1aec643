/*
 * Shared base for the app's fragments that turns a stored deep link into navigation and supplies
 * common helpers. A link arrives through resolveDynamicLink, which saves it under the DEEP_LINK
 * preference and calls handleDeepLink. handleDeepLink reads the onboarding step and either sends
 * the user to boarding or interests, or hands a parsed DeepLinkModel to handleMode, which picks a
 * screen by the link's mode. All event-driven navigation goes through navigateTo, which maps
 * AnalyticsEvent singletons to destinations. Callers write static fields on those events (prefix,
 * bundle, chatId and so on) immediately before calling it, so those writes must come first.
 * appPreferences is set in onAttach and must exist before any of this runs, and the four view
 * models are shared with the host activity.
 */
package app.jawab.chat.di

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.transition.TransitionInflater
import app.analytics.events.AnalyticsEvent
import app.jawab.chat.util.analytics.AnalyticsTracker
import app.chat.adapter.ChatState
import app.jawab.chat.CommonViewModel
import app.jawab.chat.R
import app.jawab.chat.database.sharedpref.AppPreferences
import app.jawab.chat.model.Account
import app.jawab.chat.model.User
import app.jawab.chat.model.chat.SubscriptionDataModel
import app.jawab.chat.model.deeplink.DeepLinkModel
import app.jawab.chat.model.network.BroadcastingResp
import app.jawab.chat.ui.UserViewModel
import app.jawab.chat.ui.base.JawabApplication
import app.jawab.chat.ui.chat.ChatViewModel
import app.jawab.chat.ui.chat.info.DismissClickListener
import app.jawab.chat.ui.subscription.SubscriptionViewModel
import app.jawab.chat.utils.getAllQueryParams
import app.jawab.chat.utils.toJson
import app.post.links.ChatSessionState
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import java.net.URLDecoder
import java.util.Locale

/**
 * Abstract fragment built on the layout resource passed to Fragment; subclasses inherit the
 * deep-link routing, the shared view models, the helper actions and the view cache below.
 */
abstract class BaseDeepLinkFragment(layoutId: Int) : Fragment(layoutId) {

    /**
     * All four view models are scoped to the host activity through activityViewModels, so every
     * fragment of that activity deriving from this class sees the same instances and the state
     * they hold.
     */
    val userViewModel: UserViewModel by activityViewModels()
    val chatViewModel: ChatViewModel by activityViewModels()
    val commonViewModel: CommonViewModel by activityViewModels()
    val subscriptionViewModel: SubscriptionViewModel by activityViewModels()

    /**
     * Both lateinit fields are filled in onAttach from the application object. Reading them before
     * attach throws UninitializedPropertyAccessException, so parseDeepLink, handleDeepLink and the
     * other preference helpers only work on an attached fragment.
     */
    lateinit var appPreferences: AppPreferences
    lateinit var jawabEventLogger: AnalyticsTracker

    /**
     * Both start null. A null currentUser counts as not anonymous in handleAnonymousAction and
     * handleMode, while shareContent sends a null user to the in-app share dialog.
     */
    @JvmField var currentUser: User? = null
    @JvmField var account: Account? = null

    //Parse payload queries to DeepLinkModel
    fun parseDeepLink(uri: Uri): DeepLinkModel? {
        // Every read and the model construction sit in one try. Any exception, for example a
        // broadcast id that is not a number, makes the whole parse return null and skips the
        // service-id side effect at the end.
        try {


            val phone = uri.getQueryParameter("phone")
            // An absent phone, an empty one or a lone plus sign all become the empty string; for
            // instance phone=%2B decodes to "+" and is sent as "".
            val phoneToSend = if (phone.isNullOrEmpty()|| phone=="+") "" else phone
            val mode = uri.getQueryParameter("mode")
            val serviceId = uri.getQueryParameter("service_id")
            val packageId = uri.getQueryParameter("package_id") ?: ""
            // When the link has no __LANGUAGE__ value, the language falls back to the device
            // locale's language, then to "ar".
            val language = uri.getQueryParameter("__LANGUAGE__") ?: Locale.getDefault().language ?: "ar"
            val topic = uri.getQueryParameter("topic") ?: ""
            // Both the path and the parsed key hold the full, unchanged link text.
            val uriPath = uri.toString()
            val key = uri.toString()
            val params = getAllQueryParams(uri)
            // getBooleanQueryParameter yields the default false when is_subscribed is absent; a
            // present value counts as false only when it is "false" or "0", ignoring case.
            val isSubscribed = uri.getBooleanQueryParameter("is_subscribed",false)
            //Get Query
            val successRedirectUriStr = uri.getQueryParameter("success_redirect_uri") ?: ""
            // The three redirect values go through decodeUrl, so a URL escaped inside the link
            // comes out as plain text; an absent value is decoded from "".
            val successRedirectUri = decodeUrl(successRedirectUriStr)
            val failedRedirectUriStr = uri.getQueryParameter("failed_redirect_uri") ?: ""
            val failedRedirectUri = decodeUrl(failedRedirectUriStr)
            val webId = uri.getQueryParameter("web_uuid") ?: ""
            val redirectUriStr = uri.getQueryParameter("redirect_uri") ?: ""
            val redirectUri = decodeUrl(redirectUriStr)
            // Both broadcast ids default to "0" and are turned into Int when the model is built,
            // so a missing id becomes 0.
            val broadcastUserId = uri.getQueryParameter("broadcast_user_id") ?: "0"
            val broadcastId =  uri.getQueryParameter("broadcast_account_id") ?: "0"
            val slug = uri.getQueryParameter("slug") ?: ""
            val hash = uri.getQueryParameter("hash") ?: ""
            val hashtag = uri.getQueryParameter("hashtag") ?: ""
            val popupInclusive = uri.getQueryParameter("popup_inclusive") ?: ""

            val defaultExpertImg = uri.getQueryParameter("__EXPERT_IMAGE__") ?: ""
            val defaultExpertName = uri.getQueryParameter("__EXPERT_NAME__")
            val jawabTopic = uri.getQueryParameter("jawabTopic")

            // These campaign values stay nullable; resolveDynamicLink forwards them to addUTMs.
            val appSource = uri.getQueryParameter("app_source")
            val appMedium = uri.getQueryParameter("app_medium")
            val appCampaign = uri.getQueryParameter("app_campaign")
            val campaignId = uri.getQueryParameter("campaign_id")

            val deepLinkModel = DeepLinkModel(
                mode,
                service_id = serviceId,
                package_id =  packageId,
                topic = topic,
                phone = phoneToSend,
                lang = language,
                deepLinURI =  uriPath,
                deepLinParsedURI  = key,
                queryParam =  params,
                is_subscribed =  isSubscribed,
                success_redirect_uri = successRedirectUri,
                failed_redirect_uri = failedRedirectUri,
                web_uuid =  webId,
                redirect_uri = redirectUri,
                broadcast_user_id =  broadcastUserId.toInt(),
                broadcast_account_id =  broadcastId.toInt(),
                slug =  slug,
                hash =  hash,
                hashtag =hashtag,
                popup_inclusive = popupInclusive,
                expertAvatar = defaultExpertImg,
                expertName = defaultExpertName,
                jawabTopic = jawabTopic,
                app_source = appSource,
                app_medium = appMedium,
                app_campaign = appCampaign,
                campaign_id = campaignId
            )
            // Only a non-null service_id is published. It is copied into ChatSessionState and
            // saved through setServiceId, so parsing a link changes global state and is not a pure
            // read.
            deepLinkModel.service_id?.let {  ChatSessionState.serviceId =it
                appPreferences.setServiceId(it)
            }
            return deepLinkModel
        } catch (e: Exception) {
            return null
        }
    }

    //Navigate to Deeplink related Screens
    fun handleDeepLink() {
        // DEEP_LINK holds the pending link written by resolveDynamicLink. An empty value means no
        // link is waiting, and routing then falls back to the onboarding step and the remote
        // default tab.
        val deepLink = appPreferences.getString("DEEP_LINK", "")
        if (deepLink.isNotEmpty()) {
            Log.d("BRANCH_CAMPAGIN", "deepLink = $deepLink")
            val deepLinkUri = Uri.parse(deepLink)
            val deepLinkModel = parseDeepLink(deepLinkUri)
            Log.d("BRANCH_CAMPAGIN", "deepLinkModel?.mode = ${deepLinkModel?.mode}")
            // SERVICE_ID is overwritten for every pending link, with "" when the link failed to
            // parse or had no service_id. The no-link branch below reads it back as the event
            // prefix.
            appPreferences.setString("SERVICE_ID", deepLinkModel?.service_id ?: "")
            // Step 0 means boarding and step 1 means interests. Any other value, including a
            // negative one, counts as finished onboarding and lets the link's mode decide the
            // screen.
            val navigationStep = appPreferences.getInteger("ON_BOARDING_NAVIGATION_STEP", 0)
            if(navigationStep!=0 && navigationStep!=1){
                handleMode(deepLinkModel,deepLinkUri)
            }else{
                // During onboarding the link's mode is ignored and only its service_id is carried
                // as the event prefix, which navigateTo puts into the service_id argument.
                // DEEP_LINK is not cleared on this path, so the link stays pending.
                val event = if (navigationStep==0) {
                    AnalyticsEvent.BackEvent.prefix = deepLinkModel?.service_id ?: ""
                    AnalyticsEvent.BackEvent.instance
                } else {
                    AnalyticsEvent.HomeEvent.prefix = deepLinkModel?.service_id ?: ""
                    AnalyticsEvent.HomeEvent.instance
                }
                navigateTo(event)
            }
        } else {
            val navigationStep = appPreferences.getInteger("ON_BOARDING_NAVIGATION_STEP", 0)
            // With no pending link the same two onboarding steps apply, using the saved SERVICE_ID
            // as the prefix.
            val event = when(navigationStep) {
                0 -> {
                    AnalyticsEvent.BackEvent.prefix = appPreferences.getString("SERVICE_ID", "")
                    AnalyticsEvent.BackEvent.instance
                }
                1 -> {
                    AnalyticsEvent.HomeEvent.prefix = appPreferences.getString("SERVICE_ID", "")
                    AnalyticsEvent.HomeEvent.instance
                }
                else -> {
                    // A non-empty BROADCAST flag wins over the default tab. It opens the chat list
                    // once and clears the flag, returning before the shared navigateTo below so no
                    // second navigation happens.
                    if(appPreferences.getString("BROADCAST", "").isNotEmpty()) {
                        navigateTo(AnalyticsEvent.CloseEvent.instance)
                        appPreferences.setString("BROADCAST","")
                        return
                    }
                    // After onboarding, REMOTE_SETTING_DEFAULT_TAB picks the start screen. For
                    // example "activities" maps to AboutEvent, which navigateTo sends to
                    // activitiesFragment, and an empty or unknown value lands on trends through
                    // NavigateEvent.
                    val remoteSettings = appPreferences.getString("REMOTE_SETTING_DEFAULT_TAB", "")
                    when (remoteSettings) {
                        "chat_list" -> AnalyticsEvent.CloseEvent.instance
                        "chats" -> AnalyticsEvent.CloseEvent.instance
                        "activities" -> AnalyticsEvent.AboutEvent.instance
                        "plus" -> AnalyticsEvent.JumpEvent.instance
                        "search" -> AnalyticsEvent.SearchEvent.instance
                        else -> AnalyticsEvent.NavigateEvent.instance
                    }
                }
            }
            navigateTo(event)
        }
    }

    /**
     * Routes by the parsed mode, and a null model or null mode falls to the else branch and opens
     * trends. Most branches end by clearing BROADCAST and DEEP_LINK at the bottom. one-to-one-chat
     * and webview instead return early after clearing only DEEP_LINK.
     */
    private fun handleMode(deepLinkModel:DeepLinkModel?,deepLinkUri:Uri){
        when (deepLinkModel?.mode) {
            "subscription","subscription-shortcut","subscription-premium"-> {
                deepLinkModel.toJson()
                // The subscription screen receives the model as a Parcelable under deepLinkModel.
                // DestinationEvent's destination and bundle are static, so both are written before
                // navigateTo reads them.
                val bundle = Bundle()
                bundle.putParcelable("deepLinkModel", deepLinkModel)
                AnalyticsEvent.DestinationEvent.instance.setDestination(R.id.action_to_nav_subscription)
                AnalyticsEvent.DestinationEvent.bundle = bundle
                navigateTo(AnalyticsEvent.DestinationEvent.instance)
            }
            "one-to-one-chat" -> {
                val slug = deepLinkModel.slug
                val account = account
                // Needs both a non-empty slug and a loaded account; otherwise the chat list opens
                // at once.
                if (!slug.isNullOrEmpty() && account != null) {
                    // For an anonymous user the full link is kept under DEEP_LINK_ONE_TO_ONE; for
                    // anyone else that key is reset to "".
                    if (currentUser?.isAnonymous() == true)
                        appPreferences.setString("DEEP_LINK_ONE_TO_ONE", deepLinkUri.toString())
                    else appPreferences.setString("DEEP_LINK_ONE_TO_ONE", "")

                    // The account and chat id are written onto the shared ChatDetailsLoad
                    // singleton before that same instance is posted to chatViewModel at the end of
                    // this block.
                    ChatState.ChatDetailsLoad.INSTANCE.setActiveAccount(account)
                    ChatState.ChatDetailsLoad.chatId = deepLinkModel.slug!!
                    currentUser?.isAnonymous()
                    // For a user who is not anonymous, non-null details open trends and null
                    // details open the chat list. An anonymous user gets no navigation from this
                    // callback.
                    ChatState.ChatDetailsLoad.onLoaded = { details, _ -> val success = details != null
                        if (currentUser?.isAnonymous() != true) {
                            if (success) navigateTo(AnalyticsEvent.NavigateEvent.instance)
                            else navigateTo(AnalyticsEvent.CloseEvent.instance)
                        }
                    }
                    chatViewModel.setStateEvent(ChatState.ChatDetailsLoad.INSTANCE)
                } else
                    navigateTo(AnalyticsEvent.CloseEvent.instance)
                appPreferences.setString("DEEP_LINK", "")
                return
            }
            "webview" -> {
                // Built but not handed to the navigation; the values travel in the deep link query instead
                val bundle = bundleOf("url" to deepLinkModel.redirect_uri, "phone" to deepLinkModel.phone,"web_uuid" to deepLinkModel.web_uuid
                )
                // The target is a URI that the navigation graph matches as a deep link. url, phone
                // and web_uuid travel as query parameters, and appendQueryParameter encodes each
                // value.
                findNavController().navigate(
                    Uri.parse("http://lwebview.sample.example")
                        .buildUpon()
                        .appendQueryParameter("url", deepLinkModel.redirect_uri)
                        .appendQueryParameter("phone", deepLinkModel.phone)
                        .appendQueryParameter("web_uuid", deepLinkModel.web_uuid)
                        .build()
                )
                appPreferences.setString("DEEP_LINK", "")
                return
            }
            "post" -> {
                appPreferences.getString("NEW_DEEP_LINK", "")
                // The post screen is reached through a URI deep link carrying the hash. Unlike
                // webview, this branch falls through and clears BROADCAST and DEEP_LINK below.
                findNavController().navigate(Uri.parse("http://lpost.sample.example?hash=" + deepLinkModel.hash))
            }
            "hashtag" -> {
                findNavController().navigate(Uri.parse("http://lhashtag.sample.example?hash_tag=" + deepLinkModel.hashtag))
            }
            "start_chat" -> {
                // DEEP_LINK is cleared before navigating and again after the when.
                appPreferences.setString("DEEP_LINK","")

                // ScreenEvent's static chat id, default message and title are filled before
                // navigateTo builds the chat bundle from them; null model values become "".
                AnalyticsEvent.ScreenEvent.chatId = deepLinkModel.topic ?: ""
                AnalyticsEvent.ScreenEvent.defaultMessage = deepLinkModel.defaultMessage ?: ""
                AnalyticsEvent.ScreenEvent.screenTitle = deepLinkModel.jawabTopic ?: ""
                navigateTo(AnalyticsEvent.ScreenEvent.instance)
            }
            "broadcast" -> {
                // The ids come from the parsed model and are 0 when absent. The update is posted
                // only when an account is loaded, but the chat list opens either way.
                val resp = BroadcastingResp(deepLinkModel.broadcast_user_id, deepLinkModel.broadcast_account_id)
                account?.let {
                    ChatState.BroadcastUpdate.INSTANCE.setActiveAccount(it)
                    ChatState.BroadcastUpdate.broadcast = resp
                    chatViewModel.setStateEvent(ChatState.BroadcastUpdate.INSTANCE)
                }
                navigateTo(AnalyticsEvent.CloseEvent.instance)
            }
            "account" -> {
                // The account screen is reached by URI with the slug, and this branch then falls
                // through to the shared clearing.
                findNavController().navigate(Uri.parse("http://laccount.sample.example?slug=" + deepLinkModel.slug))
            }
            "trends" -> {
                navigateTo(AnalyticsEvent.NavigateEvent.instance)
            }
            "chat" -> {
                // Shared failure path: it clears DEEP_LINK and opens the chat list. A true result
                // does nothing here, since the chat screen is opened in loadTopic's callback.
                val topicLoaded: (Boolean) -> Unit = { success ->
                    if(!success) {
                        appPreferences.setString("DEEP_LINK", "")
                        navigateTo(AnalyticsEvent.CloseEvent.instance)
                    }
                }
                // The expert name and image are read again from the raw URI, with a fixed English
                // fallback name when __EXPERT_NAME__ is absent.
                val defaultExpertName = deepLinkUri.getQueryParameter("__EXPERT_NAME__") ?: "Ask an Expert"
                val defaultExpertImg = deepLinkUri.getQueryParameter("__EXPERT_IMAGE__") ?: ""
                val topic = deepLinkModel.topic
                if (!topic.isNullOrEmpty()) {
                    // On success the callback opens chatFragment with the topic id, expert name
                    // and image, then reports the result to topicLoaded, which handles only
                    // failure.
                    chatViewModel.loadTopic(topic) { success: Boolean ->
                        if (success) {
                            findNavController().navigate(
                                R.id.chatFragment,
                                bundleOf(
                                    "chatId" to deepLinkModel.topic,
                                    "expertName" to defaultExpertName,
                                    "expertImage" to defaultExpertImg
                                )
                            )
                        }
                        topicLoaded(success)
                    }
                } else {
                    // An empty or null topic takes the failure path without loading anything.
                    topicLoaded(false)
                }
            }
            "chat_list" -> {
                navigateTo(AnalyticsEvent.CloseEvent.instance)
            }
            "reworded-ads" -> {
                // The model goes to rewardedFragment as a JSON string under the key model, not as
                // a Parcelable.
                val toJson = deepLinkModel.toJson()
                AnalyticsEvent.DestinationEvent.instance.setDestination(R.id.rewardedFragment)
                AnalyticsEvent.DestinationEvent.bundle = bundleOf().apply {
                    putString("model", toJson)
                }
                navigateTo(AnalyticsEvent.DestinationEvent.instance)
            }
            else -> {
                navigateTo(AnalyticsEvent.NavigateEvent.instance)
            }
        }
        // Reached by every branch except one-to-one-chat and webview, so the pending link and the
        // broadcast flag are consumed and handleDeepLink will not route them again.
        appPreferences.setString("BROADCAST", "")
        appPreferences.setString("DEEP_LINK", "")
    }

     /**
      * Maps an AnalyticsEvent singleton to a destination by comparing it with each instance in
      * turn; an event matching no branch does nothing. The default options only fade.
      */
     fun navigateTo(stateEvent: AnalyticsEvent) {
         var navOptionsBuilder = navOptions {
             anim {
                 enter = R.anim.fade_in
                 exit = R.anim.fade_out
                 popEnter = R.anim.fade_in
                 popExit = R.anim.fade_out
             }
         }
         var bundle: Bundle = bundleOf()
        // Bundle.getInt returns 0 for a missing key, so navKey is null only when the fragment has
        // no arguments at all; any arguments bundle takes the first branch.
        val navKey = arguments?.getInt("NAV_KEY")
        val serviceId = arguments?.getString("service_id")

         // With arguments, service_id and NAV_KEY are forwarded and the back stack is kept.
         // Without them, the options also pop up to and including nav_home with single-top launch,
         // clearing the stack.
         if (navKey != null) {
             bundle = bundleOf(
                 "service_id" to serviceId,
                 "NAV_KEY" to navKey
             )
         }else{
             navOptionsBuilder = navOptions {
                 anim {
                     enter = R.anim.fade_in
                     exit = R.anim.fade_out
                     popEnter = R.anim.fade_in
                     popExit = R.anim.fade_out
                 }
                 popUpTo(R.id.nav_home) {
                     inclusive = true
                 }
                 launchSingleTop = true
             }
         }

         when(stateEvent) {
             AnalyticsEvent.LaunchEvent.instance -> {
                 // The splash screen is opened only when it is not already the current
                 // destination, so it is never stacked twice.
                 if (findNavController().currentDestination?.id != R.id.splashFragment)
                     findNavController().navigate(R.id.splashFragment)
                 return
             }
             AnalyticsEvent.ErrorEvent.instance -> {
                 // createPostFragment is likewise opened only when it is not already current.
                 if (findNavController().currentDestination?.id == R.id.createPostFragment) return
                 else findNavController().navigate(R.id.createPostFragment, null, navOptionsBuilder)
                 return
             }
             AnalyticsEvent.BackEvent.instance -> {
                 // A service_id forwarded from arguments is kept; otherwise the prefix set by
                 // handleDeepLink fills it, which is "" when no SERVICE_ID was saved.
                 if (bundle.getString("service_id").isNullOrEmpty()) bundle.putString("service_id", AnalyticsEvent.BackEvent.prefix ?: "")
                 findNavController().navigate(R.id.boardingFragment, bundle, navOptionsBuilder)
                 return
             }
             AnalyticsEvent.HomeEvent.instance -> {
                 // Interests is skipped when already showing. Otherwise it gets the forwarded
                 // service_id or HomeEvent's prefix.
                 if (findNavController().currentDestination?.id == R.id.interestsFragment) return
                 if (bundle.getString("service_id").isNullOrEmpty()) bundle.putString(
                     "service_id",
                     AnalyticsEvent.HomeEvent.prefix ?: ""
                 )
                 findNavController().navigate(R.id.interestsFragment, bundle, navOptionsBuilder)
                 return
             }
             AnalyticsEvent.GameEvent.instance -> {
                 // Opens the same interests screen as HomeEvent, also using HomeEvent's prefix,
                 // plus an is_edit flag set to true.
                 if (bundle.getString("service_id").isNullOrEmpty()) bundle.putString(
                     "service_id",
                     AnalyticsEvent.HomeEvent.prefix ?: ""
                 )
                 bundle.putBoolean("is_edit", true)
                 findNavController().navigate(R.id.interestsFragment, bundle, navOptionsBuilder)
                 return
             }
             AnalyticsEvent.NavigateEvent.instance -> {
                 // Trends is opened only when it is not already the current destination.
                 if (findNavController().currentDestination?.id == R.id.trendsFragment) return
                 else findNavController().navigate(R.id.trendsFragment, null, navOptionsBuilder)
                 return
             }
             AnalyticsEvent.SearchEvent.instance -> {
                 // Search, plus and activities open unconditionally with the options chosen above.
                 findNavController().navigate(R.id.searchFragment, null, navOptionsBuilder)
                 return
             }
             AnalyticsEvent.JumpEvent.instance -> {
                 findNavController().navigate(R.id.plusFragment, null, navOptionsBuilder)
                 return
             }
             AnalyticsEvent.AboutEvent.instance -> {
                 findNavController().navigate(R.id.activitiesFragment, null, navOptionsBuilder)
                 return
             }
             // These two events are accepted but lead nowhere.
             AnalyticsEvent.InfoEvent.instance, AnalyticsEvent.MenuEvent.instance -> {
                 //nothing
                 return
             }
             AnalyticsEvent.CloseEvent.instance -> {
                 try {
                     // The chat list always uses its own options that pop up to and including
                     // nav_home, whatever the arguments hold. A failing navigation is swallowed.
                     @Suppress("NAME_SHADOWING") val navOptionsBuilder = navOptions {
                         anim {
                             enter = R.anim.fade_in
                             exit = R.anim.fade_out
                             popEnter = R.anim.fade_in
                             popExit = R.anim.fade_out
                         }
                         popUpTo(R.id.nav_home) {
                             inclusive = true
                         }
                         launchSingleTop = true
                     }
                     findNavController().navigate(R.id.chatListFragment, null, navOptionsBuilder)
                 } catch (e : Exception) {}
                 return
             }
             AnalyticsEvent.DestinationEvent.instance -> {
                 try {
                     val navOptions = navOptions {
                         anim {
                             enter = R.anim.fade_in
                             exit = R.anim.fade_out
                             popEnter = R.anim.fade_in
                             popExit = R.anim.fade_out
                         }
                         // Any flag value other than the string "false" clears the stack up to
                         // nav_home; "false" keeps the back stack and only fades.
                         if (AnalyticsEvent.DestinationEvent.enabledFlag != "false") {
                             popUpTo(R.id.nav_home) {
                                 inclusive = true
                             }
                             launchSingleTop = false
                         }
                     }
                     // The destination id and bundle come from the static fields the caller set
                     // just before, for example rewardedFragment with the JSON model from
                     // handleMode.
                     findNavController().navigate(AnalyticsEvent.DestinationEvent.instance.getDestination(), AnalyticsEvent.DestinationEvent.bundle, navOptions)
                 } catch (e : Exception) {}
                 return
             }

             AnalyticsEvent.ScreenEvent.instance -> {
                 try {
                     // This local bundle shadows the one built above, so arguments forwarded
                     // through NAV_KEY do not reach the chat screen; only the options chosen above
                     // carry over.
                     val bundle = Bundle()
                     bundle.putString("chatId", AnalyticsEvent.ScreenEvent.chatId)
                     bundle.putString("defaultMessage", AnalyticsEvent.ScreenEvent.defaultMessage)
                     // jawabTopic is added only when a title is set. handleMode always stores a
                     // non-null string there, possibly "".
                     if(AnalyticsEvent.ScreenEvent.screenTitle!=null) bundle.putString("jawabTopic", AnalyticsEvent.ScreenEvent.screenTitle)
                     return findNavController().navigate(R.id.chatFragment, bundle,navOptionsBuilder)
                 } catch (e : Exception) {}
                 return
             }


         }
    }



     /**
      * The dialog's message is the string resource passed in. The positive button hands the
      * fragment and that same resource to AppSettingsClickListener, and cancel uses
      * DismissClickListener. Being non-cancelable, it ignores back presses and outside taps.
      */
     fun showPermissionDialog(string: Int) {
        AlertDialog.Builder(requireContext(), R.style.AppTheme_AlertDialogTheme)
            .setTitle(getString(R.string.permission_denied))
            .setMessage(getString(string))
            .setPositiveButton(getString(R.string.go_to_settings),
                AppSettingsClickListener(this, string)
            )
            .setNegativeButton(
                getString(R.string.cancel),DismissClickListener
            )
            .setCancelable(false)
            .create()
            .show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The application object is cast to JawabApplication, so the host's Application must be
        // that class for these fields to be set.
        appPreferences = (requireActivity().application as JawabApplication).appPreferences
        jawabEventLogger = (requireActivity().application as JawabApplication).jawabEventLogger
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the transition and use it.
        sharedElementEnterTransition = TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
        sharedElementReturnTransition = TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each new view posts ScrollToBottom and registers three observers tied to
        // viewLifecycleOwner. They stop when the view is destroyed and are registered again for
        // the next view.
        chatViewModel.setStateEvent(ChatState.ScrollToBottom.INSTANCE)

        chatViewModel.groupChatRepository.chatDao.getChatUnReadMessages().observe(viewLifecycleOwner, UnreadCountObserver(this))

        userViewModel.accountSuccessState.observe(viewLifecycleOwner, AvatarObserver(this))

        userViewModel.userState.observe(viewLifecycleOwner, UserChangeObserver(this))

        super.onViewCreated(view, savedInstanceState)

    }


    /**
     * Stores the action on the static OpenSignup event before posting it, then opens registration
     * unless a dialog labelled fragment_registration is already current.
     */
    fun navigateToRegistration(action:String){
        CommonViewModel.StateEvent.OpenSignup.actionForSignUp = action
        commonViewModel.setStateEvent(CommonViewModel.StateEvent.OpenSignup)

        if (findNavController().currentBackStackEntry?.destination?.navigatorName == "dialog" && findNavController().currentBackStackEntry?.destination?.label== "fragment_registration")
            return
        // Registration gets the app UUID and the current destination's id under popUpTo, with
        // trendsFragment as the fallback when there is no back stack entry.
        val destinationId = findNavController().currentBackStackEntry?.destination?.id ?: R.id.trendsFragment
        val bundle = bundleOf("uuid" to appPreferences.getUUID()).apply { putInt("popUpTo", destinationId) }
        findNavController().navigate(R.id.action_to_registration, bundle)
    }

    /**
     * A value containing 252F is decoded twice, any other value once. Each pass also turns plus
     * signs into spaces, so "a+b" without 252F comes out as "a b".
     */
    fun decodeUrl(url: String?): String {
        return if (url?.contains("252F") == true) {
            URLDecoder.decode(URLDecoder.decode(url, "UTF-8"), "UTF-8")
        } else {
            URLDecoder.decode(url,"UTF-8")
        }
    }

    //Parse payload queries to SubscriptionDataModel
    fun parseSubscriptionData(uri: Uri): SubscriptionDataModel? {
        // Any exception while reading or decoding returns null instead of a partial model.
        try {
            val buttonTitle:String = uri.getQueryParameter("button_title") ?: ""
            val title:String = uri.getQueryParameter("title") ?: ""
            val subTitle:String = uri.getQueryParameter("sub_title") ?: ""
            val category:String = uri.getQueryParameter("category") ?: ""
            val deepLink:String = decodeUrl((uri.getQueryParameter("deep_link")))
            val description:String = uri.getQueryParameter("description") ?: ""
            val expertImagePath:String = uri.getQueryParameter("expert_image") ?: ""
            val expertName:String  = uri.getQueryParameter("expert_name") ?: ""
            val expertSubtitle:String = uri.getQueryParameter("expert_subtitle") ?: ""
            val expertTitle:String = uri.getQueryParameter("expert_title") ?: ""
            val language:String = uri.getQueryParameter("language") ?: ""
            // Defaults: expert_enabled is true when absent, and the bold and image flags are
            // false. Text and colour values default to "", height and width to "1", and image
            // stays null.
            val expertEnabled:Boolean = uri.getBooleanQueryParameter("expert_enabled",true)
            val boldTitle:Boolean  = uri.getBooleanQueryParameter("bold_title",false)
            val boldSubTitle:Boolean = uri.getBooleanQueryParameter("bold_subtitle",false)
            val boldDetails:Boolean  = uri.getBooleanQueryParameter("bold_details",false)
            val boldButton:Boolean   = uri.getBooleanQueryParameter("bold_button",false)
            val colorTextTitle:String = uri.getQueryParameter("color_text_title") ?: ""
            val colorTextSubTitle:String  = uri.getQueryParameter("color_text_subtitle") ?: ""
            val colorTextDetails:String  = uri.getQueryParameter("color_text_details") ?: ""
            val colorTextButton:String   = uri.getQueryParameter("color_text_button") ?: ""
            val colorBackground:String   = uri.getQueryParameter("color_background") ?: ""
            val colorButton:String = uri.getQueryParameter("color_button") ?: ""
            val boldExpert:Boolean = uri.getBooleanQueryParameter("bold_expert",false)
            val boldDescription:Boolean = uri.getBooleanQueryParameter("bold_description",false)
            val colorTextExpert:String = uri.getQueryParameter("color_text_expert") ?: ""
            val colorTextDescription:String = uri.getQueryParameter("color_text_description") ?: ""
            val notification_title:String = uri.getQueryParameter("notification_title") ?: ""
            val imageEnabled:Boolean = uri.getBooleanQueryParameter("image_enabled",false)
            val image:String? = uri.getQueryParameter("image")
            val height:String = uri.getQueryParameter("height") ?: "1"
            val width:String = uri.getQueryParameter("width") ?: "1"

           val subscriptionData =  SubscriptionDataModel(button_title = buttonTitle, title = title, sub_title = subTitle, category = category, deep_link =deepLink, description =description,
                expert_image = expertImagePath, expert_name = expertName, expert_subtitle = expertSubtitle, expert_title = expertTitle, language =language, expert_enabled =expertEnabled,
                bold_title = boldTitle, bold_subtitle =boldSubTitle, bold_details=boldDetails, bold_button =boldButton, color_text_title = colorTextTitle, color_text_subtitle =colorTextSubTitle, color_text_details =colorTextDetails,color_text_button =colorTextButton,
                color_background =colorBackground, color_button=colorButton, bold_expert =boldExpert, bold_description =boldDescription, color_text_expert = colorTextExpert, color_text_description = colorTextDescription,
                notification_title = notification_title, image_enabled =imageEnabled, image = image, height=height,width=width)
            return subscriptionData
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Does nothing when no view in the activity has focus; otherwise it hides the soft keyboard
     * for that view's window.
     */
    fun hideKeyboard(){

        val currentFocus = requireActivity().currentFocus
        if (currentFocus != null) {
            val hideKeyboard: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            hideKeyboard.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }

    /**
     * Returns true and opens registration only for an anonymous current user; a null user returns
     * false and nothing opens.
     */
    fun handleAnonymousAction(action:String): Boolean {
        val isAnonymous = currentUser?.isAnonymous() == true
        if (isAnonymous) navigateToRegistration(action)
        return isAnonymous
    }

    /**
     * Onboarding counts as done from step 2 on; steps 0 and 1 match the boarding and interests
     * screens used by handleDeepLink.
     */
    fun isOnboardingDone(): Boolean {
        if (appPreferences.getInteger("ON_BOARDING_NAVIGATION_STEP", 0) >= 2) return true
        return false
    }

    fun shareContent(id:String,deepLink:String,shareType:String){
        // Anonymous users share through the system chooser as plain text. Everyone else, including
        // a null user, gets the in-app share dialog.
        if (currentUser!=null && currentUser!!.isAnonymous()){
            val shareIntent: Intent = Intent().apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, deepLink)
            type = "text/plain"
        }
            startActivity(Intent.createChooser(shareIntent,null))
        }else {
            // The share dialog is not opened on top of itself. It receives the current destination
            // id as popUpTo, plus the link, id and type.
            if (findNavController().currentBackStackEntry?.destination?.navigatorName == "dialog" && findNavController().currentBackStackEntry?.destination?.label== "fragment_share_dialog")
                return
            val destinationId = findNavController().currentBackStackEntry?.destination?.id ?: R.id.trendsFragment
            val bundle = bundleOf("popUpTo" to destinationId).apply {
                putString("DEEP_LINK",deepLink)
                putString("SHARE_ID",id)
                putString("SHARE_TYPE",shareType)
            }
            findNavController().navigate(R.id.action_to_share, bundle)
        }
    }

    /**
     * Resolves the link with Firebase Dynamic Links. Both outcomes store a value under DEEP_LINK
     * and then call handleDeepLink, and exceptions in either listener are swallowed. The listeners
     * are registered with the activity, so they are removed when it stops.
     */
    fun resolveDynamicLink(link: String) {
        FirebaseDynamicLinks.getInstance().getDynamicLink(Uri.parse(link)).addOnSuccessListener(requireActivity()) { pendingDynamicLinkData ->
            var deepLink: Uri? = null
            try {
                if (pendingDynamicLinkData != null) {
                    deepLink = pendingDynamicLinkData.link
                    if (deepLink != null) {
                        //Adding utm params from dynamic link
                        val appSource = pendingDynamicLinkData.extensions.getBundle("scionData")?.getBundle("_cmp")?.getString("medium")
                        val appMedium = pendingDynamicLinkData.extensions.getBundle("scionData")?.getBundle("_cmp")?.getString("source")
                        val campaign = pendingDynamicLinkData.extensions.getBundle("scionData")?.getBundle("_cmp")?.getString("campaign")
                        val campaignPath = pendingDynamicLinkData.extensions.getBundle("scionData")?.getBundle("dynamic_link_app_open")?.getString("dynamic_link_link_id")
                        appPreferences.addUTMsOnly(appMedium,appSource,campaign,campaignPath)

                        // Parsing here also saves service_id as a side effect, and a failed parse
                        // passes nulls to addUTMs.
                        val parsedModel = parseDeepLink(deepLink)
                        appPreferences.addUTMs(parsedModel?.app_source, parsedModel?.app_medium, parsedModel?.app_campaign, link, parsedModel?.mode,parsedModel?.web_uuid,parsedModel?.campaign_id)

                        appPreferences.setString("Orig_DEEP_LINK",link)
                        // ResolveDeeplink receives both the original and the resolved link, and
                        // only when both are non-empty.
                        if(link.isNotEmpty() && deepLink.toString().isNotEmpty()) {
                            CommonViewModel.StateEvent.ResolveDeeplink.link = link
                            CommonViewModel.StateEvent.ResolveDeeplink.deeplink = deepLink.toString()
                            commonViewModel.setStateEvent(CommonViewModel.StateEvent.ResolveDeeplink)
                        }
                        appPreferences.setString("DEEP_LINK", deepLink.toString())
                    }
                }

                // When there is no pending data or no resolved link, the original text becomes the
                // pending link and handleDeepLink parses it as is.
                if (deepLink == null) {
                    appPreferences.setString("DEEP_LINK", link)
                }
                handleDeepLink()
            } catch (error: Exception) {
            }
        }.addOnFailureListener(requireActivity()) {
            try {
                // On failure the raw link is stored and routed the same way.
                appPreferences.setString("DEEP_LINK", link)
                handleDeepLink()
            } catch (error: Exception) {
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home/up item triggers the activity's back handling and is reported as
        // handled; other items go to the default handling.
        val isHandled = if (item.itemId == android.R.id.home) {
            getActivity()?.onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
        return isHandled
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onPause() {
        super.onPause()
        // The keyboard is hidden on every pause.
        hideKeyboard()
    }

    // Views of the current view hierarchy looked up by id, kept until clearViewCache (called from
    // onDestroyView by the subclasses that use the cache).
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Creates the map on first use. A view that is not found is not cached, so later calls look it
     * up again, and with no view hierarchy the result is null.
     */
    open fun getCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        var found = cache[id]
        if (found == null) {
            found = view?.findViewById(id) ?: return null
            cache[id] = found
        }
        return found
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * This and the other three lookup aliases below all delegate to getCachedView and share its
     * cache.
     */
    open fun findCachedViewById(id: Int): View? = getCachedView(id)

    open fun _findCachedViewById(id: Int): View? = getCachedView(id)

    // The screens' Java observers read these both as fields and through accessors.
    fun getCurrentUser(): User? = currentUser
    fun setCurrentUser(user: User?) { currentUser = user }
    fun getAccount(): Account? = account
    fun setAccount(account: Account?) { this.account = account }

    /** The view cache under the name the Java observers of the screens call. */
    fun `_$_findCachedViewById`(id: Int): View? = getCachedView(id)

    open fun findCachedView(id: Int): View? = getCachedView(id)

}
