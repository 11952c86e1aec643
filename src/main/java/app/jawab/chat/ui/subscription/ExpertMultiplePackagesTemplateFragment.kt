/*
 * Shows a subscription landing screen that offers several packages and then either continues into
 * a web checkout or opens a topic chat, based on a deep link passed in as JSON. onCreate reads the
 * fragment arguments, and onViewCreated then parses the deep link and registers this fragment with
 * a set of observers on subscriptionViewModel. Close, restore and subscribe taps post state events
 * back into that view model. The parsed deepLink is shared state for analytics, back handling and
 * navigation. applyTermsText turns the package's terms template into text with clickable terms and
 * privacy links.
 */
package app.jawab.chat.ui.subscription

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.NavHostFragment

import app.jawab.chat.CommonViewModel
import app.jawab.chat.R
import app.post.links.PostLinkHandler
import app.analytics.events.AnalyticsEvent
import app.jawab.chat.model.deeplink.DeepLinkModel
import app.jawab.chat.network.servicessub.ProductPackageModel
import app.chat.adapter.ChatState
import app.jawab.chat.subscription.BaseChatFragment
import app.jawab.chat.subscription.PurchaseHistoryObserver3
import app.jawab.chat.subscription.LoadingStateObserver2
import app.jawab.chat.subscription.PackageInfoObserver2
import app.jawab.chat.subscription.PackageAdapter
import app.jawab.chat.subscription.PurchaseSuccessObserver
import app.jawab.chat.subscription.PurchasesObserver2
import app.jawab.chat.subscription.RestoreResultObserver
import app.jawab.chat.subscription.SubscriptionFormState
import app.jawab.chat.utils.makeGone
import app.jawab.chat.utils.makeVisible

import com.android.billingclient.api.SkuDetails
import com.google.gson.Gson

import unnamed.SubscriptionResultObserver

class ExpertMultiplePackagesTemplateFragment : BaseChatFragment(R.layout.fragment_expert_multiple_packages_template), View.OnClickListener {

    /**
     * Read by logSubscriptionEvent: its skuDetails.sku becomes productId and its event_prefix
     * triggers the extra prefixed events. While it is null, both come out null or are skipped.
     */
    @JvmField var selectedPackage: ProductPackageModel.Result.PackageInfo.Package? = null
    /**
     * The subscribe tap does nothing while this is null.
     */
    @JvmField var skuDetails: com.android.billingclient.api.SkuDetails? = null
    @JvmField var paymentState: PackageAdapter? = null
    /**
     * Comes from the "packageInfo" argument. applyTermsText reads it and also rewrites its
     * terms_android in place.
     */
    @JvmField var packageInfo: ProductPackageModel.Result.PackageInfo? = null
    /**
     * Parsed from modelJson in onViewCreated. While it is null, every analytics id is null and the
     * back handler takes the non-redirect branch.
     */
    @JvmField var deepLink: DeepLinkModel? = null
    var modelJson: String? = null
    /**
     * Loaded from preferences and attached as isWelcome to every analytics event.
     */
    var isFirstTimeSubscription = false
    /**
     * Sent as the title of the restore and purchase state events. It is empty when no "template"
     * argument was given.
     */
    @JvmField var template: String = ""

    /**
     * Each span is created once and reused on every applyTermsText call. They are inner classes so
     * they can reach getString and requireActivity.
     */
    private val termsSpan = TermsSpan()
    private val privacySpan = PrivacySpan()

    private inner class TermsSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            openLinkWithUuid(
                getString(R.string.terms_condition_link),
                getString(R.string.terms_and_condition_of_use)
            )
        }

        // The super call applies the default link styling first, and only then is the underline
        // switched off. Swapping these two lines would let super turn the underline back on.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    private inner class PrivacySpan : ClickableSpan() {
        override fun onClick(widget: View) {
            openLinkWithUuid(
                getString(R.string.privacy_link),
                getString(R.string.privacy_policy)
            )
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Nothing opens when no UUID is stored. Otherwise the UUID is handed to
     * PostLinkHandler.openCustomTab together with the link.
     */
    private fun openLinkWithUuid(link: String, title: String) {
        appPreferences.getUUID()?.let {
            PostLinkHandler.openCustomTab(link, requireActivity(), it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        jawabEventLogger.logScreen("SubMultiPackScreen")

        // Defaults to true when the key is absent. onDestroy writes false, so instances created
        // after the first one has been destroyed read false.
        isFirstTimeSubscription = appPreferences.getBoolean("IS_FIRST_TIME_SUBSCRIPTION", true)
        Log.d("SUB_LP", "isFirstTimeToSubsctibe = $isFirstTimeSubscription")

        // Everything in this block runs only when a "model" argument was supplied. Without it, no
        // observer is registered and the loader is never shown. The deep link is parsed first so
        // that handleDeepLink and the observers can see it.
        modelJson?.let { json ->
            deepLink = Gson().fromJson(json, DeepLinkModel::class.java)
            setLoading(true)
            handleDeepLink(deepLink!!)
            // The same observer class is registered on three streams, and the streams differ only
            // in the integer passed: 0 here, 1 and 2 below. Because all observers are tied to
            // viewLifecycleOwner, they are detached when the view is destroyed.
            subscriptionViewModel.noPackagesEvent.observe(viewLifecycleOwner, SubscriptionResultObserver(0, this))
            subscriptionViewModel.packageUpdateEvent.observe(viewLifecycleOwner, PackageInfoObserver2(this))
            subscriptionViewModel.purchasesState.observe(viewLifecycleOwner, PurchasesObserver2(this))
            subscriptionViewModel.purchaseHistoryState.observe(viewLifecycleOwner, PurchaseHistoryObserver3(this))
            subscriptionViewModel.purchaseEvent.observe(viewLifecycleOwner, PurchaseSuccessObserver(this))
            subscriptionViewModel.subscriptionResult.observe(viewLifecycleOwner, SubscriptionResultObserver(1, this))
            subscriptionViewModel.restoreResult.observe(viewLifecycleOwner, RestoreResultObserver(this))
            subscriptionViewModel.purchaseErrorEvent.observe(viewLifecycleOwner, SubscriptionResultObserver(2, this))
            subscriptionViewModel.loadingState.observe(viewLifecycleOwner, LoadingStateObserver2(this))
        }
        // This is logged even without a deep link, in which case the service and package ids are
        // null.
        logSubscriptionEvent("subLP_landed")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is created enabled and registered with this fragment as owner. It therefore
        // intercepts every back press while the fragment is at least started.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                logSubscriptionEvent("subLP_close_button")
                val failedRedirectUri = deepLink?.failed_redirect_uri
                // When a failure redirect exists, back leads to the services destination, passing
                // that URL, phone and web_uuid. The shared DestinationEvent singleton must get its
                // destination and bundle before navigateTo receives it.
                if (failedRedirectUri != null && failedRedirectUri.isNotEmpty()) {
                    val bundle = Bundle()
                    bundle.putString("url", deepLink?.failed_redirect_uri)
                    bundle.putString("phone", deepLink?.phone)
                    bundle.putString("web_uuid", deepLink?.web_uuid)
                    AnalyticsEvent.DestinationEvent.instance.setDestination(R.id.jawabServicesFragment)
                    AnalyticsEvent.DestinationEvent.bundle = bundle
                    navigateTo(AnalyticsEvent.DestinationEvent.instance)
                } else {
                    // Without a redirect, back pops normally until onboarding is done, and after
                    // that sends the close event.
                    if (!isOnboardingDone()) {
                        navigateBack()
                    } else {
                        navigateTo(AnalyticsEvent.CloseEvent.instance)
                    }
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onViewCreated, so modelJson, packageInfo and template are ready when
        // the view is set up. The safe cast leaves packageInfo null when the argument has another
        // type.
        arguments?.let {
            modelJson = it.getString("model")
            packageInfo = it.get("packageInfo") as? ProductPackageModel.Result.PackageInfo
            template = it.getString("template") ?: ""
        }
        Log.d("SUB_LP", "LANDED")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Marks the first-time flag false so that later screens log isWelcome as false.
        appPreferences.setBoolean("IS_FIRST_TIME_SUBSCRIPTION", false)
        Log.d("SUB_LP", "onDestroy")
    }

    // ── Analytics ──
    fun logSubscriptionEvent(eventType: String) {
        // Every branch pulls its ids from deepLink and selectedPackage at call time, so events
        // logged before either is set carry nulls.
        val queryId = deepLink?.service_id
        val packageId = deepLink?.package_id
        val productId = selectedPackage?.skuDetails?.sku
        var eventPrefix: String? = null

        when (eventType) {
            "subLP_subscribe_success" -> {
                // The StateEvent members are used without construction, so one shared instance is
                // mutated and posted again each time. Any field a branch does not set keeps its
                // value from the previous post.
                commonViewModel.setStateEvent(CommonViewModel.StateEvent.SubscribeSuccess.apply {
                    this.serviceId = queryId
                    this.productId = productId
                    this.packageId = packageId
                    this.isWelcome = isFirstTimeSubscription
                    this.selectedPackage = this@ExpertMultiplePackagesTemplateFragment.selectedPackage
                })
                // Trims the prefix and turns spaces into underscores, so " Gold Plan " becomes
                // "Gold_Plan". A null prefix skips the second event.
                eventPrefix = selectedPackage?.event_prefix?.trim()?.replace(" ", "_")
                eventPrefix?.let {
                    commonViewModel.setStateEvent(CommonViewModel.StateEvent.SubscribeEvent.apply {
                        this.serviceId = queryId
                        this.productId = productId
                        this.packageId = packageId
                        this.eventPrefix = it
                        this.isWelcome = isFirstTimeSubscription
                    })
                }
            }
            "subLP_landed" -> {
                commonViewModel.setStateEvent(CommonViewModel.StateEvent.SubLpLanded.apply {
                    this.serviceId = queryId
                    this.packageId = packageId
                    this.isWelcome = isFirstTimeSubscription
                })
            }
            "subLP_subscribe_initiate" -> {
                commonViewModel.setStateEvent(CommonViewModel.StateEvent.SubscribeInitiate.apply {
                    this.serviceId = queryId
                    this.productId = productId
                    this.packageId = packageId
                    this.isWelcome = isFirstTimeSubscription
                })
                eventPrefix = selectedPackage?.event_prefix?.trim()?.replace(" ", "_")
                eventPrefix?.let {
                    commonViewModel.setStateEvent(CommonViewModel.StateEvent.SubLpButtonClick.apply {
                        this.serviceId = queryId
                        this.eventPrefix = it
                        this.isWelcome = isFirstTimeSubscription
                    })
                }
            }
            "subLP_subscribe_failed" -> {
                commonViewModel.setStateEvent(CommonViewModel.StateEvent.SubscribeFailed.apply {
                    this.serviceId = queryId
                    this.productId = productId
                    this.packageId = packageId
                    this.isWelcome = isFirstTimeSubscription
                })
            }
            "subLP_restore_button" -> {
                commonViewModel.setStateEvent(CommonViewModel.StateEvent.RestoreButtonClick.apply {
                    this.serviceId = queryId
                    this.isWelcome = isFirstTimeSubscription
                })
            }
            "subLP_close_button" -> {
                commonViewModel.setStateEvent(CommonViewModel.StateEvent.SubLpCloseButton.apply {
                    this.serviceId = queryId
                    this.isWelcome = isFirstTimeSubscription
                    this.packageId = packageId
                })
            }
            "subLP_switch_on" -> {
                commonViewModel.setStateEvent(CommonViewModel.StateEvent.SubLpSwitchOn.apply {
                    this.serviceId = queryId
                    this.isWelcome = isFirstTimeSubscription
                    this.packageId = packageId
                })
            }
            "subLP_switch_off" -> {
                commonViewModel.setStateEvent(CommonViewModel.StateEvent.SubLpSwitchOff.apply {
                    this.serviceId = queryId
                    this.isWelcome = isFirstTimeSubscription
                    this.packageId = packageId
                })
            }
            else -> {}
        }
    }

    fun navigateToWebSubscription(url: String?) {
        // Only the mode "webview-subscription" leads to the services screen. Any other mode,
        // including null, goes through the topic chat path.
        when (deepLink?.mode) {
            "webview-subscription" -> {
                val bundle = if (url.isNullOrEmpty()) {
                    if (deepLink?.failed_redirect_uri.isNullOrEmpty()) {
                        NavHostFragment.findNavController(this).popBackStack()
                        return
                    }
                    Bundle().apply {
                        putString("url", deepLink?.failed_redirect_uri)
                        putString("phone", deepLink?.phone)
                        putString("web_uuid", deepLink?.web_uuid)
                    }
                } else {
                    Bundle().apply {
                        putString("url", url)
                        putString("phone", deepLink?.phone)
                        putString("web_uuid", deepLink?.web_uuid)
                    }
                }
                AnalyticsEvent.DestinationEvent.instance.setDestination(R.id.jawabServicesFragment)
                AnalyticsEvent.DestinationEvent.bundle = bundle
                navigateTo(AnalyticsEvent.DestinationEvent.instance)
            }
            else -> {
                // openTopicChat reports whether the topic was created. The loader is shown, a
                // topic update with service_id as description is posted when an account exists,
                // and then the chat opens.
                deepLink?.let { deeplink ->
                    openTopicChat(deeplink) { isCreated ->
                        setLoading(true)
                        deepLink?.topic?.let { topic ->
                            account?.let { it ->
                                chatViewModel.setStateEvent(ChatState.TopicUpdate.INSTANCE.apply {
                                    activeAccount = it
                                    this.topic = topic
                                    description = deepLink?.service_id
                                })
                            }
                            // The second argument is the inverse of isCreated, so it is true when
                            // the topic was not created.
                            openChat(topic, !isCreated)
                        }
                    }
                } ?: run {
                    // With no deep link at all, this simply navigates back.
                    navigateBack()
                }
            }
        }
    }

    override fun onClick(view: View) {
        // The clicked view is matched by identity against views looked up in this fragment's own
        // view. When that view is null, no branch matches.
        when (view) {
            this.view?.findViewById<AppCompatImageView>(R.id.imgClose2) -> {
                logSubscriptionEvent("subLP_close_button")
                // Passing the failure redirect as the URL means that in webview mode, close lands
                // on that redirect, or pops the back stack when it is empty.
                navigateToWebSubscription(deepLink?.failed_redirect_uri)
            }
            this.view?.findViewById<AppCompatTextView>(R.id.restore_btn) -> {
                setLoading(true)
                logSubscriptionEvent("subLP_restore_button")
                // Restore sends the service id as subtitle, the package id as description and
                // template as title, with empty strings standing in for missing ids.
                subscriptionViewModel.setStateEvent(SubscriptionFormState.PurchaseMapHolder.INSTANCE.apply {
                    subtitle = deepLink?.service_id ?: ""
                    description = deepLink?.package_id ?: ""
                    title = template
                })
            }
            this.view?.findViewById<AppCompatButton>(R.id.subscribe_btn) -> {
                skuDetails?.let {
                    // The initiate event is logged before the account check, so it is recorded
                    // even when no account exists and no purchase is posted.
                    logSubscriptionEvent("subLP_subscribe_initiate")
                    account?.let { account ->
                        subscriptionViewModel.setStateEvent(SubscriptionFormState.PurchaseDetailsHolder.INSTANCE.apply {
                            // serviceId here holds the account id. The deep link's service_id
                            // travels in subtitle instead.
                            serviceId = account.id.toString()
                            // Play Billing launches its purchase flow from an Activity, which is
                            // why the current one goes along with the SKU.
                            activity = requireActivity()
                            this.skuDetails = it
                            subtitle = deepLink?.service_id ?: ""
                            description = deepLink?.package_id ?: ""
                            title = template
                        })
                    }
                }
            }
        }
    }

    // ── Helpers ──

    fun setLoading(isLoading: Boolean) {
        // Shows or hides the loading overlay. When the view does not exist yet or is already gone,
        // this does nothing.
        if (isLoading) view?.findViewById<RelativeLayout>(R.id.pb_loading_layout)?.let { it.makeVisible() }
        else view?.findViewById<RelativeLayout>(R.id.pb_loading_layout)?.let { it.makeGone() }
    }

    fun applyTermsText(price: String, termsColor: String?) {
        // Returns early when the fragment is not attached, because getString would throw
        // otherwise.
        if (context == null) return
        val cancelStaticText = getString(R.string.terms_and_condition_of_use) // Terms link label
        val motoStaticText = getString(R.string.privacy_policy) // Privacy link label
        val htmlText: String?

        // 1. Handle Link Replacement Logic
        // Text that already carries both tokens is used as is; otherwise the link labels
        // are replaced with tokens, or the text is shown as plain HTML when a label is missing
        val terms = packageInfo?.terms_android
        if (terms != null && !(terms.contains("%_PRIVACY_%") && terms.contains("%_TERMS_%"))) {
            if (!terms.contains(motoStaticText) || !terms.contains(cancelStaticText)) {
                // In this fallback the text is parsed as HTML and only the price token is filled
                // in. No spans are added, and links inside the HTML rely on the movement method
                // set below.
                val plainText = packageInfo?.terms_android?.replace("%_PRICE_%", price)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    view?.findViewById<AppCompatTextView>(R.id.txtViewJawabkomTempTerms)?.text =
                        Html.fromHtml(plainText, Html.FROM_HTML_MODE_COMPACT)
                } else {
                    view?.findViewById<AppCompatTextView>(R.id.txtViewJawabkomTempTerms)?.text =
                        Html.fromHtml(plainText)
                }
                view?.findViewById<AppCompatTextView>(R.id.txtViewJawabkomTempTerms)
                    ?.setTextColor(Color.parseColor(termsColor ?: "#757789"))
                view?.findViewById<AppCompatTextView>(R.id.txtViewJawabkomTempTerms)
                    ?.setMovementMethod(LinkMovementMethod.getInstance())
                return
            }
            // Privacy is tokenized before terms. Because the change is written back into
            // packageInfo, a later call finds both tokens and skips this whole block.
            packageInfo?.let {
                it.terms_android = it.terms_android?.replace(motoStaticText, "%_PRIVACY_%")
            }
            packageInfo?.let {
                it.terms_android = it.terms_android?.replace(cancelStaticText, "%_TERMS_%")
            }
        }

        // 2. Format the final text with values and tokens
        htmlText = packageInfo?.terms_android
            ?.replace("%_PRICE_%", price)
            ?.replace("%_TERMS_%", cancelStaticText)
            ?.replace("%_PRIVACY_%", motoStaticText)

        // 3. Build Styled Text (Span)
        // Calculates exact position and style for clickable links
        val cancelStartPoint = htmlText?.indexOf(cancelStaticText)
        val cancelLength = cancelStaticText.length
        val termsStartPoint = htmlText?.indexOf(motoStaticText)
        val termsLength = motoStaticText.length
        val spannableString = SpannableStringBuilder(htmlText)

        // Links take the package's theme color, or a default when none is set. Color.parseColor
        // throws IllegalArgumentException on a string it cannot parse.
        val colorValue = Color.parseColor(packageInfo?.theme_primary_color ?: "#35A5F9")

        // Terms link style
        spannableString.setSpan(
            termsSpan,
            cancelStartPoint!!,
            cancelStartPoint + cancelLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The color span shares its range with the clickable span, so each link is drawn in the
        // package color rather than the text color set at the end.
        spannableString.setSpan(
            ForegroundColorSpan(colorValue),
            cancelStartPoint,
            cancelStartPoint + cancelLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Privacy link style
        spannableString.setSpan(
            privacySpan,
            termsStartPoint!!,
            termsStartPoint + termsLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(colorValue),
            termsStartPoint,
            termsStartPoint + termsLength,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 4. Apply Text and Link Movement Method
        // LinkMovementMethod is CRITICAL for ClickableSpan to work
        view?.findViewById<AppCompatTextView>(R.id.txtViewJawabkomTempTerms)?.text =
            spannableString
        view?.findViewById<AppCompatTextView>(R.id.txtViewJawabkomTempTerms)
            ?.setMovementMethod(LinkMovementMethod.getInstance())

        // 5. Clear Highlight
        // Prevents gray background behind text when tapped
        view?.findViewById<AppCompatTextView>(R.id.txtViewJawabkomTempTerms)
            ?.setHighlightColor(Color.TRANSPARENT)
        // This sets the color for the rest of the text. The ForegroundColorSpans still take
        // precedence inside the two link ranges.
        view?.findViewById<AppCompatTextView>(R.id.txtViewJawabkomTempTerms)
            ?.setTextColor(Color.parseColor(termsColor ?: "#757789"))
    }
}
