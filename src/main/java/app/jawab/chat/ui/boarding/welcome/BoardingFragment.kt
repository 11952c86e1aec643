/*
 * Runs a paged welcome tutorial whose pages come from tutorialItems and whose button and
 * background styling comes from each page plus remote onboarding settings read from preferences.
 * onCreate records that onboarding was reached and parses the settings before any view exists.
 * onViewCreated draws the current page, wires the three buttons to onClick and starts the
 * observers. currentPage is shared state: onClick and pageChangeCallback change it, and
 * updateTutorialUi reads it to pick the page to style. Continue, skip and a next press on the last
 * page all end in handleDeepLink, while a next press on an earlier page only moves the pager.
 */
package app.jawab.chat.ui.boarding.welcome

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2

import app.jawab.chat.ui.coroutines.SessionState
import app.boarding.welcome.ui.BoardingFragmentBase
import app.boarding.welcome.ui.BoardingStateObserver
import app.boarding.welcome.ui.BoardingUiObserver
import app.interests.callback.RetryCallback
import app.jawab.chat.CommonViewModel
import app.jawab.chat.R
import app.jawab.chat.model.network.RemoteSettingsNetwork
import app.jawab.chat.network.common.OnBoardingTutorialItem
import app.jawab.chat.utils.makeGone

import com.bumptech.glide.Glide
import com.google.gson.Gson

import java.util.Locale

class BoardingFragment: BoardingFragmentBase(R.layout.fragment_boarding), RetryCallback, View.OnClickListener {

    /**
     * The owner producer returns this fragment, so the view model is scoped to this fragment and
     * not to its activity or parent.
     */
    val viewModel: BoardingViewModel by viewModels({this })
    /**
     * Stays null when no settings could be parsed, and every read uses safe calls, so null acts
     * like "next enabled" with the string resource as button text.
     */
    var onBoardingSettings: RemoteSettingsNetwork.OnBoarding? = null

    companion object {
        const val initialPage = 0
    }

    /**
     * Buttons are matched by comparing the clicked view with the view found by each id, so a click
     * from any other view returns without a deep link.
     */
    override fun onClick(view: View) {
        when (view) {
            requireView().findViewById<AppCompatButton>(R.id.continueBtn) -> {
                commonViewModel.setStateEvent(CommonViewModel.StateEvent.WelcomeContinue)
                if (
                        appPreferences.getBoolean("SKIP_INTERESTS", false)
                    ) {
                    // When interests are to be skipped, navigation step 2 is stored; the same
                    // check is repeated in the next and skip branches.
                    appPreferences.setInteger("ON_BOARDING_NAVIGATION_STEP", 2)
                }
            }
            requireView().findViewById<AppCompatTextView>(R.id.nextBtn) -> {
                if (
                        appPreferences.getBoolean("SKIP_INTERESTS", false)
                ) {
                    appPreferences.setInteger("ON_BOARDING_NAVIGATION_STEP", 2)
                }

                // The service id is written onto the shared event object before the event is sent,
                // so it travels with this event; a missing argument gives an empty id.
                CommonViewModel.StateEvent.WelcomeNext.serviceId = arguments?.getString("service_id","")?: ""
                commonViewModel.setStateEvent(CommonViewModel.StateEvent.WelcomeNext)
                // Example with three items: on page 1 the pager's item 1 becomes 2, the pager
                // scrolls there, skip is first shown and then hidden because 2 is the last index.
                // A press while already on page 2 skips this block and reaches handleDeepLink.
                if (currentPage != tutorialItems.size-1) {
                    currentPage = requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem
                    if (currentPage < tutorialItems.size -1) {
                        currentPage++
                        requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(currentPage, true)
                        updateSkipVisibility(false)
                    }
                    if(currentPage == tutorialItems.size -1) {
                        updateSkipVisibility(true)
                    }

                    // Returning here keeps a mid-tutorial next press from triggering the deep
                    // link.
                    return
                }
            }
            requireView().findViewById<AppCompatTextView>(R.id.skipBtn) -> {
                if (
                        appPreferences.getBoolean("SKIP_INTERESTS", false)
                ) {
                    appPreferences.setInteger("ON_BOARDING_NAVIGATION_STEP", 2)
                }
                CommonViewModel.StateEvent.WelcomeSkip.serviceId = arguments?.getString("service_id","")?: ""
                commonViewModel.setStateEvent(CommonViewModel.StateEvent.WelcomeSkip)
            }
            else -> return
        }
        this.handleDeepLink()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        commonViewModel.setStateEvent(CommonViewModel.StateEvent.LandingOnOnboarding)
        // Step 1 marks the welcome screen; the click handlers may raise it to 2.
        appPreferences.setInteger("ON_BOARDING_NAVIGATION_STEP", 1)

        // With no account, an age session event is sent carrying the current user's id, or null
        // when there is no current user.
        if (account == null) {
            userViewModel.setStateEvent(SessionState.AgeSession.INSTANCE.apply {
                SessionState.AgeSession.userId = currentUser?.id
            })
        }

        onBoardingSettings = Gson().fromJson(appPreferences.getString("REMOTE_SETTING_ON_BOARDING", ""), RemoteSettingsNetwork.OnBoarding::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        jawabEventLogger.logScreen("WelcomeScreen")

        updateTutorialUi()

        requireView().findViewById<AppCompatTextView?>(R.id.nextBtn)?.setOnClickListener(this)
        requireView().findViewById<AppCompatTextView?>(R.id.skipBtn)?.setOnClickListener(this)
        requireView().findViewById<AppCompatButton?>(R.id.continueBtn)?.setOnClickListener(this)

        userViewModel.accountSuccessState.observe(viewLifecycleOwner, BoardingStateObserver(this))
        viewModel.onBoardingLiveData.observe(viewLifecycleOwner, BoardingUiObserver(this))
    }

    @JvmField var tutorialItems: ArrayList<OnBoardingTutorialItem> = ArrayList()

    var currentPage: Int = 0

    fun updateTutorialUi() {

        // The logo layout and image are shown only when the page has a logo, and both are hidden
        // otherwise so no stale logo remains.
        if (tutorialItems.isNullOrEmpty().not() && tutorialItems.size >= currentPage) {
            val logo = tutorialItems[currentPage].info?.logo
            requireView().findViewById<AppCompatImageView?>(R.id.logoImage)?.let { logoImage ->
                if(logo.isNullOrEmpty().not()) {
                    logoImage.visibility = View.VISIBLE
                    requireView().findViewById<LinearLayoutCompat?>(R.id.logoLayout)?.visibility = View.VISIBLE
                    Glide.with(logoImage).load(logo).into(requireView().findViewById<AppCompatImageView>(R.id.logoImage))
                }else {
                    logoImage.visibility = View.GONE
                    requireView().findViewById<LinearLayoutCompat?>(R.id.logoLayout)?.visibility = View.GONE
                }
            }

        }

        // Both colors fall back to white when there are no items or the page gives no color;
        // Color.parseColor throws on a string it cannot parse.
        val startColor = if (tutorialItems.isNullOrEmpty().not() && tutorialItems.size >= currentPage) {
            tutorialItems[currentPage].info?.bg_gradient_start_color ?: "#ffffff"
        } else "#ffffff"

        val endColor = if (tutorialItems.isNullOrEmpty().not() && tutorialItems.size >= currentPage) {
            tutorialItems[currentPage].info?.bg_gradient_end_color ?: "#ffffff"
        } else "#ffffff"

        // The gradient runs top to bottom with square corners and replaces the root layout's
        // background on every call.
        if (startColor.isNullOrEmpty().not() && endColor.isNullOrEmpty().not()) {
            val backgroundGradient: Drawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                    Color.parseColor(startColor),
                    Color.parseColor(endColor)
            )
            ).apply {
                cornerRadius = 0f
            }
            val ll = requireView().findViewById<LinearLayout>(R.id.rootLayout)

            ll.background = backgroundGradient
        }

        requireView().findViewById<ConstraintLayout?>(R.id.next_skip_layout)?.apply {
            // enable_next set to false hides the next/skip row and shows the continue button
            // below; any other value does the reverse, so exactly one of them is visible.
            visibility = if (onBoardingSettings?.enable_next == false) View.GONE else View.VISIBLE
        }


        if (tutorialItems.isNullOrEmpty().not()) {
            requireView().findViewById<ConstraintLayout?>(R.id.next_skip_layout)?.apply {
                // The page's button color tints the row, with a fixed default when the page gives
                // none.
                val c = tutorialItems[currentPage].info?.btn_color ?: "#35A5F9"
                backgroundTintList = ColorStateList.valueOf(Color.parseColor(c))
            }
        }

        requireView().findViewById<AppCompatButton?>(R.id.continueBtn)?.apply {
            visibility = if (onBoardingSettings?.enable_next == false) View.VISIBLE else View.GONE
        }
        // Arabic text falls back from the page's text to the settings' text to the string
        // resource, and the English text does the same; only the one matching the device language
        // is applied.
        val ar = if(Locale.getDefault().language=="ar" && tutorialItems.isNotEmpty()) {
            tutorialItems[currentPage].info?.btn_text?.ar?: onBoardingSettings?.onboarding_btn?.ar ?: getString(R.string.continue_btn)
        } else {
            onBoardingSettings?.onboarding_btn?.ar?: getString(R.string.continue_btn)
        }
        val en = if(Locale.getDefault().language!="ar" && tutorialItems.isNotEmpty()) {
            tutorialItems[currentPage].info?.btn_text?.en?: onBoardingSettings?.onboarding_btn?.en ?: getString(R.string.continue_btn)
        } else {
            onBoardingSettings?.onboarding_btn?.en?: getString(R.string.continue_btn)
        }
        requireView().findViewById<AppCompatButton?>(R.id.continueBtn)?.apply {
            text = if(Locale.getDefault().language=="ar") ar else en
        }
        if (tutorialItems.isNotEmpty()) {
            requireView().findViewById<AppCompatButton?>(R.id.continueBtn)?.apply {
                // The continue button takes the same tint rules as the row, and its text defaults
                // to white.
                val c = tutorialItems[currentPage].info?.btn_color ?: "#35A5F9"
                backgroundTintList = ColorStateList.valueOf(Color.parseColor(c))
            }
            requireView().findViewById<AppCompatButton?>(R.id.continueBtn)?.apply {
                val c = tutorialItems[currentPage].info?.btn_text_color ?: "#ffffff"
               setTextColor(Color.parseColor(c))
            }
        }

    }

    /**
     * Retrying only hides the loading overlay; the view may already be gone, hence the safe calls.
     */
    override fun onRetry() {
        val loader = view?.findViewById<RelativeLayout>(R.id.pb_loading_layout)
        loader?.makeGone()
    }

     override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Skip is hidden on the last page, where the next button leads on through handleDeepLink
     * instead.
     */
    fun updateSkipVisibility(isLastPage: Boolean) {
        requireView().findViewById<AppCompatTextView>(R.id.skipBtn).apply {
            visibility = if (isLastPage) View.GONE else View.VISIBLE
        }
    }

    // Keeps the tutorial UI and the skip button in sync with the selected page
    @JvmField val pageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // currentPage is set first because updateTutorialUi reads it to pick the page to
            // style.
            currentPage = position
            updateTutorialUi()
            updateSkipVisibility(currentPage == (tutorialItems.size - 1))
        }
    }

}
