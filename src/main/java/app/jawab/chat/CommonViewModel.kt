/*
 * Turns one-shot StateEvent objects into work: some load lists through the repository and publish
 * them in LiveData, some pass values to the repository, and most only send an analytics event.
 * setStateEvent launches a coroutine in viewModelScope and branches on the event's concrete type.
 * Every StateEvent subtype is a singleton object whose data lives in mutable fields, so a caller
 * sets the fields and then passes the object. A field that is not set again keeps its value from
 * the previous call. A subscription success also sends Branch events and a purchase through the
 * tracker's eventDispatcher.
 */
package app.jawab.chat

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.jawab.chat.model.JawabServiceModel
import app.jawab.chat.model.Topic
import app.jawab.chat.model.network.RemoteSettingsNetwork
import app.jawab.chat.network.servicessub.ProductPackageModel
import app.jawab.chat.repository.CommonRepository
import app.jawab.chat.repository.JServicesListCoroutine
import app.jawab.chat.repository.TopicsCoroutine
import app.jawab.chat.ui.coroutines.Event
import app.jawab.chat.util.Result
import app.jawab.chat.util.analytics.AnalyticsTracker
import androidx.paging.PagingData
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.BranchContentSchema
import io.branch.referral.util.BranchEvent
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.CurrencyType
import java.util.Currency
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Needs a repository for data work and an AnalyticsTracker for every logging branch.
 */
class CommonViewModel(
    private val commonRepository: CommonRepository,
    private val jawabEventLogger: AnalyticsTracker,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Written by the LoadServiceDetails branch. Unlike categories, the Result is stored without an
     * Event wrapper.
     */
    val topics: MutableLiveData<Result<Flow<PagingData<Topic>>>> = MutableLiveData()
    val reportItems: MutableLiveData<Event<Result<ArrayList<RemoteSettingsNetwork.ReportItem>>>> = MutableLiveData()

    /**
     * Filled by the LoadTopics branch, not by topics. Each emitted Result is wrapped in a new
     * Event before it is assigned.
     */
    val categories: MutableLiveData<Event<Result<ArrayList<JawabServiceModel.Result.JawabCategory>>>> = MutableLiveData()

    /**
     * Each call starts its own coroutine, so calls do not wait for each other. The loading
     * branches keep their coroutine alive for as long as their flow keeps emitting. Values are
     * assigned with .value rather than posted, because viewModelScope runs on the main dispatcher.
     */
    fun setStateEvent(stateEvent: StateEvent) {
        viewModelScope.launch {
            when (stateEvent) {
                is StateEvent.LoadTopics -> {
                    // The flow builder hands its own FlowCollector (this) and the repository to
                    // JServicesListCoroutine and invokes it. Whatever that object emits becomes a
                    // value of this flow. collectLatest suspends here until the flow completes.
                    flow<Result<*>> { JServicesListCoroutine(this, commonRepository)() }
                        .collectLatest {
                            // The flow is typed Result<*>, so the cast to the concrete generic
                            // type is not checked at runtime. A wrong element type would surface
                            // only when an observer reads the list.
                            @Suppress("UNCHECKED_CAST")
                            categories.value = Event(it as Result<ArrayList<JawabServiceModel.Result.JawabCategory>>)
                        }
                }
                is StateEvent.LoadServiceDetails -> {
                    // serviceId is lateinit, so calling this branch before a caller sets it throws
                    // UninitializedPropertyAccessException.
                    commonRepository.getTopics(stateEvent.serviceId)
                    // Follows the same collector pattern as LoadTopics, but with TopicsCoroutine
                    // and the same repository.
                    flow<Result<*>> { TopicsCoroutine(this, commonRepository)() }
                        .collectLatest {
                            @Suppress("UNCHECKED_CAST")
                            topics.value = it as Result<Flow<PagingData<Topic>>>
                        }

                }
                is StateEvent.UpdateAgeRange -> {
                    // run gives the block unqualified access to the object's fields. Inside it,
                    // return@launch ends the whole coroutine, not just the block.
                    stateEvent.run {
                        // If either bound is null, showService is never called. For example,
                        // minValue 18 with maxValue null does nothing.
                        val minAge = minValue ?: return@launch
                        val maxAge = maxValue ?: return@launch
                        // edit == true maps a null edit to false.
                        commonRepository.showService(
                            minAge,
                            maxAge,
                            edit == true
                        )
                    }
                }
                is StateEvent.ResolveDeeplink -> {
                    // Both fields are lateinit, and both must be set before this event is sent.
                    commonRepository.sendDeepLink(stateEvent.link, stateEvent.deeplink)
                }
                is StateEvent.OpenSignup -> {
                    val action = stateEvent.actionForSignUp
                    val bundle = Bundle().apply {
                        // The sign-up action is sent under the key "action".
                        putString("action", action)
                    }
                    jawabEventLogger.logEvent("open_signup", bundle)
                }
                is StateEvent.CloseSignup -> {
                    jawabEventLogger.logEvent("close_signup", Bundle())
                }
                is StateEvent.CompleteSignup -> {
                    jawabEventLogger.logEvent("complete_signup", Bundle())
                }
                is StateEvent.SmsVerifyButtonClick -> {
                    jawabEventLogger.logEvent("sms_verify_button_click", Bundle())
                }
                is StateEvent.SmsPinCodeEntered -> {
                    jawabEventLogger.logEvent("sms_pin_code_enterd", Bundle())
                }
                is StateEvent.InterestedSkip -> {
                    // isEdit is nullable, and a null value logs the plain "interested_skip" name.
                    jawabEventLogger.logEvent(if (stateEvent.isEdit == true) "interested_skip_edit" else "interested_skip", Bundle())
                }
                is StateEvent.InterestedNext -> {
                    jawabEventLogger.logEvent(if (stateEvent.isEdit == true) "interested_next_edit" else "interested_next", Bundle())
                }
                is StateEvent.WelcomeNext -> {
                    // The service id is sent under "page_id" here, not "service_id". WelcomeSkip
                    // does the same.
                    val serviceId = stateEvent.serviceId
                    val bundle = Bundle().apply {
                        putString("page_id", serviceId)
                    }
                    jawabEventLogger.logEvent("welcome_next", bundle)
                }
                is StateEvent.WelcomeContinue -> {
                    jawabEventLogger.logEvent("welcome_continue", Bundle())
                }
                is StateEvent.WelcomeSkip -> {
                    val serviceId = stateEvent.serviceId
                    val bundle = Bundle().apply {
                        putString("page_id", serviceId)
                    }
                    jawabEventLogger.logEvent("welcome_skip", bundle)
                }
                is StateEvent.ClickPlus -> {
                    jawabEventLogger.logEvent("click_plus", Bundle())
                }
                is StateEvent.LandingOnOnboarding -> {
                    jawabEventLogger.logEvent("landing_on_onboarding", Bundle())
                }
                is StateEvent.LandingOnInterested -> {
                    jawabEventLogger.logEvent("landing_on_interested", Bundle())
                }
                is StateEvent.LandingOnChatList -> {
                    jawabEventLogger.logEvent("landing_on_chat_list", Bundle())
                }
                is StateEvent.ClickDeeplinkOverChat -> {
                    jawabEventLogger.logEvent("click_on_deeplink_over_chat", Bundle())
                }
                is StateEvent.LandingOnWebview -> {
                    jawabEventLogger.logEvent("landing_on_webview", Bundle())
                }
                is StateEvent.LogCustomEvent -> {
                    // The event name comes from the caller. Both fields are lateinit.
                    val eventName = stateEvent.logEvent
                    val serviceId = stateEvent.serviceId
                    val bundle = Bundle().apply {
                        putString("service_id", serviceId)
                    }
                    jawabEventLogger.logEvent(eventName, bundle)
                }
                is StateEvent.ViewProfile -> {
                    val accountId = stateEvent.accountId
                    val fromPage = stateEvent.fromPage
                    val bundle = Bundle().apply {
                        // "account_id" is the tracker's own activeAccountId. The event's accountId
                        // is the profile being viewed and goes under "effected_account_id".
                        putString("account_id", jawabEventLogger.activeAccountId)
                        putString("effected_account_id", accountId)
                        putString("page", fromPage)
                    }
                    jawabEventLogger.logEvent("profile_view", bundle)
                }
                is StateEvent.UpdateBadgeCount -> {
                    // badge count changes are not logged
                }
                is StateEvent.SubLpLanded -> {
                    val serviceId = stateEvent.serviceId
                    val isWelcome = stateEvent.isWelcome
                    val packageId = stateEvent.packageId

                    val bundle = Bundle().apply {
                        // putString accepts null, so a null serviceId is still stored under the
                        // key. package_id, in contrast, is added only when it is non-null.
                        putString("service_id", serviceId)
                        packageId?.let { putString("package_id", it) }
                    }
                    // isWelcome true gives "welcome_subLP_landed". false or null gives
                    // "subLP_landed". The switch and close branches below choose their names in
                    // the same way.
                    jawabEventLogger.logEvent(if (isWelcome == true) "welcome_subLP_landed" else "subLP_landed", bundle)
                }
                is StateEvent.SubLpSwitchOff -> {
                    val serviceId = stateEvent.serviceId
                    val isWelcome = stateEvent.isWelcome
                    val packageId = stateEvent.packageId
                    val bundle = Bundle().apply {
                        putString("service_id", serviceId)
                        packageId?.let { putString("package_id", it) }
                    }
                    jawabEventLogger.logEvent(if(isWelcome == true) "welcome_subLP_switch_off" else "subLP_switch_off", bundle)
                }
                is StateEvent.SubLpSwitchOn -> {
                    val serviceId = stateEvent.serviceId
                    val isWelcome = stateEvent.isWelcome
                    val packageId = stateEvent.packageId
                    val bundle = Bundle().apply {
                        putString("service_id", serviceId)
                        packageId?.let { putString("package_id", it) }
                    }
                    jawabEventLogger.logEvent(if(isWelcome == true) "welcome_subLP_switch_on" else "subLP_switch_on", bundle)
                }
                is StateEvent.SubLpCloseButton -> {
                    val serviceId = stateEvent.serviceId
                    val isWelcome = stateEvent.isWelcome
                    val packageId = stateEvent.packageId
                    val bundle = Bundle().apply {
                        putString("service_id", serviceId)
                        packageId?.let { putString("package_id", it) }
                    }
                    jawabEventLogger.logEvent(if(isWelcome == true) "welcome_subLP_close_button" else "subLP_close_button", bundle)
                }
                is StateEvent.SubscribeSuccess -> {
                    val serviceId = stateEvent.serviceId
                    val packageId = stateEvent.packageId
                    val productId = stateEvent.productId
                    val isWelcome = stateEvent.isWelcome
                    // A null selectedPackage, or one without skuDetails, means only the funnel
                    // event below is logged.
                    val selectedPackage = stateEvent.selectedPackage
                    val bundle = Bundle().apply {
                        putString("service_id", serviceId)
                        packageId?.let { putString("package_id", it) }
                        productId?.let { putString("product_id", it) }
                    }
                    // The funnel event is sent before the package check, so it goes out whatever
                    // the package holds.
                    jawabEventLogger.logEvent(if(isWelcome == true) "welcome_subLP_subscribe_success" else "subLP_subscribe_success", bundle)
                    // Inside this block, selectedPackage is smart-cast to non-null.
                    if(selectedPackage?.skuDetails != null){
                        // with_trail is nullable, and a null value counts as a paid subscription.
                        val isTrialSubscription: Boolean = (selectedPackage.with_trail == true)

                        // Exactly one pair is sent: START_TRIAL with StartTrial, or SUBSCRIBE with
                        // Subscribe.
                        if(isTrialSubscription){
                            BranchEvent("START_TRIAL").logEvent(jawabEventLogger.appContext)
                            jawabEventLogger.eventDispatcher.logEvent(
                                "StartTrial", null
                            )
                        } else{
                            BranchEvent("SUBSCRIBE").logEvent(jawabEventLogger.appContext)
                            jawabEventLogger.eventDispatcher.logEvent(
                                "Subscribe", null
                            )
                        }

                        // The SKU becomes the content id on the Branch item.
                        val contentId = selectedPackage.skuDetails?.sku;
                        // priceAmountMicros is divided by 1,000,000 (for example 4990000 becomes
                        // 4.99). A null skuDetails gives 0.0.
                        val currencyAmount: Double = ((selectedPackage.skuDetails?.priceAmountMicros ?: 0L) /1000000f).toDouble()
                        // Turns the ISO 4217 code string into a java.util.Currency. Its code is
                        // then mapped to Branch's CurrencyType.
                        val currency: Currency = Currency.getInstance(selectedPackage.skuDetails?.priceCurrencyCode)
                        // A Branch content item that describes the bought product: price, SKU, and
                        // the COMMERCE_PRODUCT schema.
                        val cartVo = BranchUniversalObject()
                        val currencyCode: CurrencyType = CurrencyType.getValue(currency.currencyCode)

                        cartVo.setContentMetadata(
                            ContentMetadata().setPrice(currencyAmount, currencyCode)
                                .setSku(contentId).setContentSchema(BranchContentSchema.COMMERCE_PRODUCT)
                        )

                        // Sent after START_TRIAL or SUBSCRIBE, carrying the same amount as revenue
                        // and the item built above.
                        BranchEvent("PURCHASE")
                            .setCurrency(currencyCode)
                            .setRevenue(currencyAmount)
                            .addContentItems(cartVo)
                            .logEvent(jawabEventLogger.appContext);

                         // Float.toString gives the shortest form, so 4990000 micros becomes
                         // "4.99".
                         val funnelAmount: String = ((selectedPackage.skuDetails?.priceAmountMicros ?: 0L) /1000000f).toString()

                         // Going through the string gives BigDecimal 4.99 exactly, rather than the
                         // widened double used for Branch.
                         funnelAmount.toBigDecimal().also {
                             // Any exception thrown here, including by the Currency lookup, is
                             // caught and dropped, so the branch finishes either way.
                             try {
                                 jawabEventLogger.eventDispatcher.logPurchase(it, Currency.getInstance(selectedPackage.skuDetails?.priceCurrencyCode), null)
                             } catch (e: Exception) {
                             }
                         }

                    }
                }
                is StateEvent.SubscribeEvent -> {
                    val serviceId = stateEvent.serviceId
                    val productId = stateEvent.productId
                    val packageId = stateEvent.packageId
                    val eventPrefix = stateEvent.eventPrefix
                    val isWelcome = stateEvent.isWelcome
                    val bundle = Bundle().apply {
                        putString("service_id", serviceId)
                        packageId?.let { putString("package_id", it) }
                        productId?.let { putString("product_id", it) }
                    }
                    // The name is built from the prefix. For example, isWelcome true with
                    // eventPrefix "p" gives "welcome_subLP_subscribe_p". eventPrefix is lateinit
                    // and must be set first.
                    jawabEventLogger.logEvent("${if(isWelcome == true) "welcome_subLP_subscribe_" else "subLP_subscribe_"}$eventPrefix", bundle)
                }
                is StateEvent.SubscribeInitiate -> {
                    val serviceId = stateEvent.serviceId
                    val productId = stateEvent.productId
                    val packageId = stateEvent.packageId
                    val isWelcome = stateEvent.isWelcome
                    val bundle = Bundle().apply {
                        putString("service_id", serviceId)
                        packageId?.let { putString("package_id", it) }
                        productId?.let { putString("product_id", it) }
                    }
                    // Carries the same keys as SubscribeSuccess and SubscribeFailed: service_id
                    // always, package_id and product_id only when they are non-null.
                    jawabEventLogger.logEvent(if(isWelcome == true) "welcome_subLP_subscribe_initiate" else "subLP_subscribe_initiate", bundle)
                }
                is StateEvent.SubscribeFailed -> {
                    val serviceId = stateEvent.serviceId
                    val productId = stateEvent.productId
                    val packageId = stateEvent.packageId
                    val isWelcome = stateEvent.isWelcome
                    val bundle = Bundle().apply {
                        putString("service_id", serviceId)
                        packageId?.let { putString("package_id", it) }
                        productId?.let { putString("product_id", it) }
                    }
                    jawabEventLogger.logEvent(if(isWelcome == true) "welcome_subLP_subscribe_failed" else "subLP_subscribe_failed", bundle)
                }
                is StateEvent.SubLpButtonClick -> {
                    val eventPrefix = stateEvent.eventPrefix
                    val serviceId = stateEvent.serviceId
                    val isWelcome = stateEvent.isWelcome
                    val bundle = Bundle().apply {
                        putString("service_id", serviceId)
                    }
                    // "_button" is appended after the prefix. For example, eventPrefix "p" with
                    // isWelcome false gives "subLP_subscribe_p_button".
                    jawabEventLogger.logEvent("${if(isWelcome == true) "welcome_subLP_subscribe_" else "subLP_subscribe_"}${eventPrefix}_button", bundle)
                }
                is StateEvent.RestoreButtonClick -> {
                    val serviceId = stateEvent.serviceId
                    val isWelcome = stateEvent.isWelcome
                    val bundle = Bundle().apply {
                        putString("service_id", serviceId)
                    }
                    // Only service_id is attached, with no package or product.
                    jawabEventLogger.logEvent(if(isWelcome == true) "welcome_subLP_restore_button" else "subLP_restore_button", bundle)
                }
                is StateEvent.OpenBroadcastNotification -> {
                    // Passes the broadcast fields by name. All of them are lateinit and must be
                    // set before this event is sent.
                    jawabEventLogger.logNotificationOpen(
                        provider = stateEvent.provider,
                        notificationType = stateEvent.notification_type,
                        topic = stateEvent.topic,
                        senderUserId = stateEvent.sender_user_id,
                        broadcastId = stateEvent.broadcast_id
                    )
                }
                is StateEvent.DynamicLinkClicked -> {
                    // Fields default to "", so any field never set is sent as an empty string
                    // rather than left out.
                    jawabEventLogger.logEvent("dynamic_link_open", Bundle().apply {
                        putString("deeplink", stateEvent.deeplink)
                        putString("provider", stateEvent.provider)
                        putString("campaign_id", stateEvent.campaignId)
                        putString("campaign_type", stateEvent.campaignType)
                        putString("notification_id", stateEvent.notificationId)
                        putString("interaction", stateEvent.interaction)
                    })
                }
                is StateEvent.NotificationOpened -> {
                    jawabEventLogger.logEvent("notification_open_jawab", Bundle().apply {
                        putString("title", stateEvent.title)
                        putString("link", stateEvent.link)
                        putString("campaign_id", stateEvent.campaignId)
                        putString("message_id", stateEvent.messageId)
                        putString("body", stateEvent.body)
                        // The object's source field is sent under the key "provider".
                        putString("provider", stateEvent.source)
                    })
                }
                is StateEvent.OpenCampaignNotification -> {
                    // Uses the same tracker method as OpenBroadcastNotification, but passes
                    // campaign arguments instead of topic and broadcast ones.
                    jawabEventLogger.logNotificationOpen(
                        provider = stateEvent.provider,
                        senderUserId = stateEvent.sender_user_id,
                        campaignId = stateEvent.campaign_id,
                        campaignType = stateEvent.campaign_type,
                        notificationId = stateEvent.notification_id,
                        interaction = stateEvent.interaction
                    )
                }
            }
        }
    }

    /**
     * Every subtype is an object, so there is exactly one shared instance per kind. Its fields act
     * as the arguments of the event, and they persist between calls.
     */
    sealed class StateEvent {

        /**
         * Carries no data. This event loads the category list into categories.
         */
        object LoadTopics : StateEvent()
        object CloseSignup : StateEvent()
        object CompleteSignup : StateEvent()
        object ClickDeeplinkOverChat : StateEvent()
        object ClickPlus : StateEvent()
        object LandingOnOnboarding : StateEvent()
        object LandingOnInterested : StateEvent()
        object LandingOnChatList : StateEvent()
        object LandingOnWebview : StateEvent()
        object SmsVerifyButtonClick : StateEvent()
        object SmsPinCodeEntered : StateEvent()

        object UpdateBadgeCount : StateEvent() {
            /**
             * Defaults to 0. The UpdateBadgeCount branch does not read it.
             */
            var count: Int? = 0
        }

        object LoadServiceDetails : StateEvent() {
            /**
             * Must be set before LoadServiceDetails is passed, because the branch reads it
             * immediately.
             */
            lateinit var serviceId: String
        }

        /**
         * Every field is lateinit, so reading any one that was never set throws.
         */
        object OpenCampaignNotification : StateEvent() {
            lateinit var provider: String
            lateinit var sender_user_id: String
            lateinit var campaign_id: String
            lateinit var campaign_type: String
            lateinit var notification_id: String
            lateinit var interaction: String
        }

        /** A link opened from outside with no campaign data; every field is sent as set. */
        object DynamicLinkClicked : StateEvent() {
            var deeplink = ""
            var provider = ""
            var campaignId = ""
            var campaignType = ""
            var notificationId = ""
            var interaction = ""
        }

        /** A pushed notification the user opened; the screens set it through the setters. */
        object NotificationOpened : StateEvent() {
            @JvmField var title = ""
            @JvmField var link = ""
            @JvmField var campaignId = ""
            @JvmField var messageId = ""
            @JvmField var body = ""
            @JvmField var source = ""
            /**
             * Each setter only assigns its field. No value is checked or trimmed.
             */
            fun setTitle(value: String) { title = value }
            fun setLink(value: String) { link = value }
            fun setCampaignId(value: String) { campaignId = value }
            fun setMessageId(value: String) { messageId = value }
            fun setBody(value: String) { body = value }
            fun setSource(value: String) { source = value }
        }

        /**
         * All lateinit and all read by the broadcast branch, so every field must be set.
         */
        object OpenBroadcastNotification : StateEvent() {
            lateinit var provider: String
            lateinit var notification_type: String
            lateinit var topic: String
            lateinit var sender_user_id: String
            lateinit var broadcast_id: String
        }

        object ViewProfile : StateEvent() {
            /**
             * fromPage goes under "page" and accountId under "effected_account_id".
             */
            lateinit var fromPage: String
            lateinit var accountId: String
        }

        object LogCustomEvent : StateEvent() {
            /**
             * The value here is the analytics event name itself, not a parameter.
             */
            lateinit var logEvent: String
            lateinit var serviceId: String
        }

        object ResolveDeeplink : StateEvent() {
            /** The object under the lower-case name the dynamic-link listener uses. */
            @JvmField val instance: ResolveDeeplink = this

            /**
             * The link and deeplink are passed to sendDeepLink in this order. Both must be set.
             */
            lateinit var link: String
            lateinit var deeplink: String
        }

        object WelcomeNext : StateEvent() {
            /**
             * Logged under "page_id" by the WelcomeNext branch.
             */
            lateinit var serviceId: String
        }

        object WelcomeSkip : StateEvent() {
            lateinit var serviceId: String
        }

        object WelcomeContinue : StateEvent()

        object InterestedNext : StateEvent() {
            /**
             * Starts false, and null is treated the same way. A value set once stays for later
             * sends unless it is reset.
             */
            var isEdit: Boolean? = false
        }

        object InterestedSkip : StateEvent() {
            var isEdit: Boolean? = false
        }

        object OpenSignup : StateEvent() {
            lateinit var actionForSignUp: String
        }

        object UpdateAgeRange : StateEvent() {
            /**
             * Both bounds start null, so UpdateAgeRange does nothing until a caller sets both.
             * Once set, they stay set for later sends.
             */
            @JvmField var minValue: Int? = null
            @JvmField var maxValue: Int? = null
            /**
             * null is passed to showService as false.
             */
            @JvmField var edit: Boolean? = false
        }

        object SubLpButtonClick : StateEvent() {
            /**
             * lateinit and used in the event name. serviceId may stay null.
             */
            lateinit var eventPrefix: String
            var serviceId: String? = null
            var isWelcome: Boolean? = false
        }

        object RestoreButtonClick : StateEvent() {
            var serviceId: String? = null
            var isWelcome: Boolean? = false
        }

        object SubscribeEvent : StateEvent() {
            /**
             * eventPrefix is lateinit and completes the event name. The other fields are optional
             * bundle values.
             */
            var serviceId: String? = null
            var productId: String? = null
            var packageId: String? = null
            var isWelcome: Boolean? = false
            lateinit var eventPrefix: String
        }

        object SubscribeInitiate : StateEvent() {
            /**
             * Only isWelcome changes the event name. The ids become bundle values, with null ids
             * left out except serviceId.
             */
            var serviceId: String? = null
            var productId: String? = null
            var packageId: String? = null
            var isWelcome: Boolean? = false
        }

        object SubscribeFailed : StateEvent() {
            var serviceId: String? = null
            var productId: String? = null
            var packageId: String? = null
            var isWelcome: Boolean? = false
        }

        object SubLpCloseButton : StateEvent() {
            /**
             * Defaults to false, which selects the plain "subLP_close_button" name.
             */
            var isWelcome: Boolean? = false
            var serviceId: String? = null
            var packageId: String? = null
        }

        object SubLpSwitchOn : StateEvent() {
            var isWelcome: Boolean? = false
            var serviceId: String? = null
            var packageId: String? = null
        }

        object SubLpSwitchOff : StateEvent() {
            var isWelcome: Boolean? = false
            var serviceId: String? = null
            var packageId: String? = null
        }

        object SubscribeSuccess : StateEvent() {
            var isWelcome: Boolean? = false
            var serviceId: String? = null
            var packageId: String? = null
            var productId: String? = null
            /**
             * Only this field decides whether Branch events and the purchase are sent. The other
             * fields feed the funnel event.
             */
            var selectedPackage: ProductPackageModel.Result.PackageInfo.Package? = null
        }

        object SubLpLanded : StateEvent() {
            /**
             * The same three fields as the switch and close objects, read the same way by the
             * landed branch.
             */
            var isWelcome: Boolean? = false
            var serviceId: String? = null
            var packageId: String? = null
        }

    }
}
