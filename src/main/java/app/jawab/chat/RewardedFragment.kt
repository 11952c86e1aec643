/*
 * Shows a landing screen for a rewarded video ad, styled from the query parameters of a deep link,
 * and then sends the user on to a success or failure URL. onCreate reads the link model as JSON
 * from the "model" argument. onViewCreated parses it, fills the views and starts loading the ad in
 * the background. The play button calls showRewardedAd, which reloads and shows the ad if none is
 * ready yet. The shared redirectUrl field is reset to the failure URL on each load, switched to
 * the success URL when the reward callback fires, and read by openRedirect once the ad closes.
 */
package app.jawab.chat

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment

import app.analytics.events.AnalyticsEvent
import app.jawab.chat.model.deeplink.DeepLinkModel
import app.jawab.chat.observers.HiltFragmentBase
import app.jawab.chat.ui.boarding.SplashFragment
import app.jawab.chat.utils.makeGone
import app.jawab.chat.utils.makeVisible

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.gson.Gson

class RewardedFragment : HiltFragmentBase(R.layout.fragment_rewarded) {
    private var rewardedAd: RewardedAd? = null
    /**
     * Raw JSON from the "model" argument, set in onCreate before onViewCreated parses it into
     * deepLinkModel.
     */
    private var modelJson: String? = null
    private var deepLinkModel: DeepLinkModel? = null
    /**
     * Target for openRedirect after the ad closes; openRedirect treats an empty or null value as a
     * request to fall back to failed_redirect_uri.
     */
    private var redirectUrl: String? = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        jawabEventLogger.logScreen("RewardedAdScreen")

        logEvent("rewarded_ad_native_landed")

        // Gson returns null for null JSON, so without a "model" argument deepLinkModel stays null,
        // the styling block below is skipped and later model lookups yield null.
        deepLinkModel = Gson().fromJson(modelJson, DeepLinkModel::class.java)

        (getCachedView(R.id.pb_loading_layout) as RelativeLayout?)?.makeGone()

        // Title and subtitle are assigned even when their parameters are missing, while button
        // text and colors change only when their parameters are present.
        deepLinkModel?.deepLinParsedURI?.let { deepLink ->
            val uri = Uri.parse(deepLink)

            val logoUrl = uri.getQueryParameter("__LOGO__")
            val title = uri.getQueryParameter("__TITLE__")
            val subTitle = uri.getQueryParameter("__SUBTITLE__")
            val imageUrl = uri.getQueryParameter("__IMAGE__")
            val buttonText = uri.getQueryParameter("__BUTTON_TEXT__")

            // These colors go through parseColorOrNull, so a value Color.parseColor cannot parse
            // is skipped and the default style is kept.
            val buttonTextColor: String? = uri.getQueryParameter("__BUTTON_TEXT_COLOR__")
            val buttonColor: String? = uri.getQueryParameter("__BUTTON_COLOR__")
            val startColor: String? = uri.getQueryParameter("__GRADIENT_START_COLOR__")
            val endColor: String? = uri.getQueryParameter("__GRADIENT_END_COLOR__")

            // Only the exact value "ar" counts as Arabic, and a missing parameter also falls back
            // to "ar"; for example, "en" places the video icon on the left.
            val rewardedText = uri.getQueryParameter("__LANGUAGE__") ?: "ar"

            Glide.with(requireActivity()).load(logoUrl).into(getCachedView(R.id.logoImageView) as AppCompatImageView)
            (getCachedView(R.id.titleTextView) as AppCompatTextView).text = title
            (getCachedView(R.id.subTitleTextView) as AppCompatTextView).text = subTitle
            Glide.with(requireActivity()).load(imageUrl).into(getCachedView(R.id.rewardItemImageView) as AppCompatImageView)

            (getCachedView(R.id.showAdsBtn) as AppCompatButton?)?.let { btn ->
                if (buttonText != null) {
                    btn.text = buttonText
                }
                if (buttonTextColor != null) {
                    parseColorOrNull(buttonTextColor)?.let { btn.setTextColor(it) }
                }
                if (buttonColor != null) {
                    parseColorOrNull(buttonColor)?.let { btn.backgroundTintList = ColorStateList.valueOf(it) }
                }

                // The video icon goes on the right for Arabic, on the left otherwise
                if (rewardedText == "ar") {
                    btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ad_video_icon, 0)
                } else {
                    btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ad_video_icon, 0, 0, 0)
                }
            }

            // The gradient is applied only if both ends parse; for example, start "#FF0000" with
            // an unparseable end leaves the layout background unchanged.
            val gradientStart = startColor?.let { parseColorOrNull(it) }
            val gradientEnd = endColor?.let { parseColorOrNull(it) }
            if (gradientStart != null && gradientEnd != null) {
                GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(gradientStart, gradientEnd)
                ).apply {
                    cornerRadius = 0f
                }.also { drawable ->
                    (getCachedView(R.id.rewardedLayout) as ConstraintLayout).background = drawable
                }
            }
        }

        // Preloads without showing; onAdLoaded reveals the play button. The close button logs an
        // event and redirects only when failed_redirect_uri is set, otherwise it does nothing.
        loadAd(false)

        (getCachedView(R.id.closeBtn) as AppCompatImageView?)?.setOnClickListener { logEvent(
            "rewarded_ad_native_close_button") ; deepLinkModel?.failed_redirect_uri?.let { openRedirect(it) } }
        (getCachedView(R.id.showAdsBtn) as AppCompatButton?)?.setOnClickListener {
            (getCachedView(R.id.pb_loading_layout) as RelativeLayout?)?.makeVisible()
            logEvent("rewarded_ad_native_play_button")
            showRewardedAd() }
    }

    /**
     * Sets the full-screen callback before show so dismissal and failure are caught. If no ad has
     * loaded, both safe calls do nothing, and the null check below shows the spinner and reloads
     * with isShowAd true so the ad plays once it arrives.
     */
    private fun showRewardedAd() {
        rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback(){
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                // The reward listener swaps redirectUrl to the success URL; if it still differs at
                // dismissal, the user closed the ad before earning the reward, so a failure is
                // logged, and the redirect follows whatever redirectUrl holds.
                if (redirectUrl != null && redirectUrl != deepLinkModel?.success_redirect_uri) logEvent("rewarded_ad_watched_failed")
                openRedirect(redirectUrl)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                logEvent("rewarded_ad_watched_failed")
                // A show failure always routes to the failure URL, regardless of any earlier
                // value.
                redirectUrl = deepLinkModel?.failed_redirect_uri

                openRedirect(redirectUrl)
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                (getCachedView(R.id.pb_loading_layout) as RelativeLayout?)?.makeGone()
            }
        }

        rewardedAd?.show(requireActivity(), OnUserEarnedRewardListener { rewardItem ->
            logEvent("rewarded_ad_watched_success")
            redirectUrl = deepLinkModel?.success_redirect_uri
        })

        if (rewardedAd == null) {
            (getCachedView(R.id.pb_loading_layout) as RelativeLayout?)?.makeVisible()
            loadAd(true)
        }
    }



    /**
     * isShowAd true means show as soon as the ad is loaded. Each call first resets redirectUrl to
     * the failure URL, so only an earned reward switches it to success.
     */
    private fun loadAd(isShowAd: Boolean) {
        val adRequest = AdRequest.Builder().build()

        redirectUrl = deepLinkModel?.failed_redirect_uri

        RewardedAd.load(
            requireActivity(), "YOUR_REWARDED_AD_UNIT_ID",
            adRequest, object : RewardedAdLoadCallback() {

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    logEvent("rewarded_ad_load_failed")
                    (getCachedView(R.id.pb_loading_layout) as RelativeLayout?)?.makeGone()
                    redirectUrl = deepLinkModel?.success_redirect_uri
                }

                override fun onAdLoaded(ad: RewardedAd) {

                    // Stored for showRewardedAd, which reads this field.
                    rewardedAd = ad

                    (getCachedView(R.id.showAdsBtn) as AppCompatButton?)?.visibility = View.VISIBLE

                    logEvent("rewarded_ad_load_success")
                    redirectUrl = deepLinkModel?.failed_redirect_uri

                    if (isShowAd) showRewardedAd()
                }
            })
    }

    /**
     * Turns a color string into a color int, or null if Color.parseColor rejects it; for example,
     * "#00FF00" and "blue" parse, while "notacolor" gives null.
     */
    private fun parseColorOrNull(value: String): Int? =
        try { Color.parseColor(value) } catch (e: IllegalArgumentException) { null } catch (e: StringIndexOutOfBoundsException) { null }

    /**
     * Null events are dropped. The shared LogCustomEvent object is filled with the event name and
     * the model's service_id before being handed to the view model.
     */
    private fun logEvent(event: String?) {
        event?.let {
            commonViewModel.setStateEvent(CommonViewModel.StateEvent.LogCustomEvent.apply {
                logEvent = event
                serviceId = deepLinkModel?.service_id ?: ""
            })
        }
    }

    /**
     * Picks a URL in this order: the argument if non-empty, else failed_redirect_uri, else it just
     * navigates up. The chosen URL, phone and web_uuid are bundled for the services screen.
     */
    private fun openRedirect(redirectUrl: String?) {
        val bundle: Bundle

        if (redirectUrl.isNullOrEmpty()) {
            if (deepLinkModel?.failed_redirect_uri.isNullOrEmpty()) {
                NavHostFragment.findNavController(this@RewardedFragment).navigateUp()
                return
            } else {
                bundle = bundleOf("url" to deepLinkModel?.failed_redirect_uri)
                bundle.putString("phone", deepLinkModel?.phone)
                bundle.putString("web_uuid", deepLinkModel?.web_uuid)
            }
        } else {
            bundle = bundleOf("url" to redirectUrl)
            bundle.putString("phone", deepLinkModel?.phone)
            bundle.putString("web_uuid", deepLinkModel?.web_uuid)
        }

        // The destination and the static bundle are set on the shared event before navigateTo
        // reads them.
        AnalyticsEvent.DestinationEvent.instance.apply {
            setDestination(R.id.jawabServicesFragment)
            AnalyticsEvent.DestinationEvent.bundle = bundle
            navigateTo(this)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the callback follows the fragment's
        // lifecycle rather than the activity's.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val navController = NavHostFragment.findNavController(this@RewardedFragment)
                val destination = navController.currentBackStackEntry?.destination
                // On this screen or the splash screen, back leaves through the failure redirect;
                // on other destinations it just navigates up. The cast assumes a fragment
                // destination.
                if (destination == null) { handleBackNavigation(this@RewardedFragment) }
                else {
                    val dest = (destination as FragmentNavigator.Destination).className
                    if (dest == SplashFragment::class.java.name || dest == this@RewardedFragment.javaClass.name)
                        handleBackNavigation(this@RewardedFragment)
                    else
                        navController.navigateUp()
                }
            }
        })
    }

    companion object {
        const val DEFAULT_INT: Int = 0
        fun handleBackNavigation(fragment: RewardedFragment) {
            // openRedirect returns Unit, so the elvis branch runs only when there is no model;
            // with a model but an empty failure URL, openRedirect itself navigates up.
            fragment.deepLinkModel?.let { fragment.openRedirect(it.failed_redirect_uri) }
                ?: NavHostFragment.findNavController(fragment).navigateUp()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.arguments?.apply {
            // Runs before onViewCreated, which depends on modelJson being set here.
            modelJson = getString("model")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
