/*
 * Runs a phone-number sign-in screen: a CountryCodePicker linked to the phone field checks the
 * typed number, the verify button is enabled only while that check passes, and a tap on it shows a
 * confirmation dialog with the full number. Choosing a country navigates to a selection
 * destination, and the result comes back through the current back-stack entry's savedStateHandle
 * under "selected_country_key". A lifecycle observer reads that key on resume and hands it to
 * updateCountryDisplay. The observer is added in onViewCreated and removed in onDestroy. The legal
 * sentence gets clickable spans, and back press marks the previous entry's "COMPLETE_LOGIN" false
 * before navigating up.
 */
package app.jawab.chat.ui.singup

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import app.jawab.chat.R
import app.jawab.chat.ui.singup.listeners.ConfirmPhoneDialogListener
import app.jawab.chat.ui.singup.listeners.DismissDialogListener
import app.jawab.chat.ui.singup.listeners.LoginAccountObserver
import app.jawab.chat.ui.singup.listeners.LoginPhoneStateObserver
import app.jawab.chat.ui.singup.listeners.ViewBoundFragment
import app.jawab.chat.utils.makeGone
import app.post.links.PostLinkHandler
import com.hbb20.CountryCodePicker
import java.util.Locale

class LoginByPhoneFragment : ViewBoundFragment(R.layout.fragment_login_by_phone), View.OnClickListener, TextWatcher {

    @JvmField var userPhoneNumber: String? = null
    /**
     * Country name code handed to setCountryForNameCode in updateCountryDisplay; it is written
     * only by the delayed country-selection runnable, and null or empty leaves the picker's
     * current country in place.
     */
    @JvmField var selectedCountryNameCode: String? = null
    companion object {
        const val INITIAL_FLAG = 0
    }
    /**
     * Bound to the main looper, so the delayed country update runs on the UI thread where the
     * views may be touched.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Covers the terms phrase inside the legal sentence; a tap opens the terms link, and underline
     * is switched off so the blue ForegroundColorSpan added in onViewCreated is the only link cue.
     */
    private val termsLinkSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val url = getString(R.string.terms_condition_link)
            openLegalLink(url, getString(R.string.terms_and_condition_of_use))
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Same as the terms span, but over the privacy phrase and opening the privacy link.
     */
    private val privacyLinkSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val url = getString(R.string.privacy_link)
            openLegalLink(url, getString(R.string.privacy_policy))
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    // Picks up the country chosen on the country selection screen once this entry resumes
    private val countrySelectionObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // The isAdded check keeps findNavController from running on a fragment that is no
            // longer attached.
            if (!isDetached && isAdded) {
                val navController = findNavController()
                val navBackStackEntry = navController.getCurrentBackStackEntry()
                // Every lifecycle event of the entry arrives here, but only ON_RESUME, the return
                // from the selection screen, acts on the key.
                if (navBackStackEntry != null && event == Lifecycle.Event.ON_RESUME) {
                    if (navBackStackEntry.savedStateHandle.contains("selected_country_key")) {
                        // The safe cast yields null for a value that is not a String, and such a
                        // value is ignored and left in the handle.
                        val countryCode = navBackStackEntry.savedStateHandle.get<Any>("selected_country_key") as? String
                        if (countryCode != null) {
                            // The update waits 100 ms and then checks isDetached and the view, because
                            // the view may be gone by then. The key is removed only after it is
                            // applied, so a pending selection survives until it is used and is not
                            // reapplied on a later resume.
                            mainHandler.postDelayed(object : Runnable {
                                override fun run() {
                                    if (!isDetached && view != null) {
                                        selectedCountryNameCode = countryCode
                                        updateCountryDisplay()
                                        navBackStackEntry.savedStateHandle.remove<Any?>("selected_country_key")
                                    }
                                }
                            }, 100)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs after every edit, so the button's enabled state always follows the picker's isValidFullNumber() result
     * for the current text.
     */
    override fun afterTextChanged(s: Editable?) {
        val button_verify_phone_number = view?.findViewById<AppCompatButton>(R.id.button_verify_phone_number)
        button_verify_phone_number?.setEnabled(requireView()
            .findViewById<CountryCodePicker>(R.id.country_code_picker).isValidFullNumber())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Buttons are matched by identity against fresh lookups; a click from any other view does
     * nothing.
     */
    override fun onClick(view: View?) {
        val button_verify_phone_number = requireView().findViewById<AppCompatButton>(R.id.button_verify_phone_number)
        val button_country_code = requireView().findViewById<AppCompatButton>(R.id.button_country_code)

        if (view === button_verify_phone_number) {
            userPhoneNumber = requireView().findViewById<CountryCodePicker>(R.id.country_code_picker).getFullNumberWithPlus()
            requireView().findViewById<CountryCodePicker>(R.id.country_code_picker)
                .let {
                    // The keyboard is hidden only for a valid number, but the confirmation dialog
                    // below is shown in either case.
                    if (it.isValidFullNumber()) {
                        hideKeyboard()
                    }
                }
            val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity(), R.style.AppTheme_AlertDialogTheme)
            val message = getString(R.string.confirm_phone_number, userPhoneNumber)
            builder.setMessage(message).setTitle("")
            // Not cancelable, so back press or an outside touch cannot close it; the user must
            // choose OK (ConfirmPhoneDialogListener with this fragment) or Edit.
            builder.setCancelable(false)
            builder.setPositiveButton(R.string.btn_ok, ConfirmPhoneDialogListener(this))
            builder.setNegativeButton(R.string.btn_edit, DismissDialogListener.INSTANCE)
            builder.create().show()
        } else if (view === button_country_code) {
            val navController = findNavController()
            val currentDestination = navController.getCurrentDestination()
            // Navigating only while this fragment is still the current destination means a second
            // quick tap, made once the selection screen is current, does not try this action from
            // the wrong destination.
            if (currentDestination != null && currentDestination.getId() == R.id.loginByPhoneFragment) {
                navController.navigate(R.id.action_loginByPhoneFragment_to_loginSelectCountryCodeFragment, Bundle(), null, null)
            }
        }
    }

    /**
     * Removes the country observer from whichever entry is current at destroy time, undoing the
     * addObserver made in onViewCreated.
     */
    override fun onDestroy() {
        val navController = findNavController()
        val currentBackStackEntry = navController.getCurrentBackStackEntry()
        if (currentBackStackEntry != null) {
            currentBackStackEntry.getLifecycle().removeObserver(countrySelectionObserver)
        }
        super.onDestroy()
    }

    /**
     * Both values are reset to null on pause, so whatever state was set before leaving is not what
     * the loading observer finds when the view is shown again.
     */
    override fun onPause() {
        super.onPause()
        val userViewModel = userViewModel
        userViewModel.loadingState.value = null
        userViewModel.eventState.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val jawabEventLogger = jawabEventLogger
        jawabEventLogger.logScreen("LoginScreen")
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are registered anew each time onViewCreated runs.
        userViewModel.loadingState.observe(getViewLifecycleOwner(), LoginPhoneStateObserver(this))
        userViewModel.accountSuccessState.observe(getViewLifecycleOwner(), LoginAccountObserver(this))

        val countryCodePicker = requireView().findViewById<CountryCodePicker>(R.id.country_code_picker)
        countryCodePicker?.let {
            val defaultLanguage = Locale.getDefault()
            val currentLanguage = defaultLanguage.getLanguage()
            // Only an Arabic default locale picks the Arabic picker language; every other language
            // falls back to English.
            val language = if ("ar" == currentLanguage) CountryCodePicker.Language.ARABIC else CountryCodePicker.Language.ENGLISH
            it.changeDefaultLanguage(language)
            // Linking the edit text lets the picker read the typed digits for
            // getFullNumberWithPlus and isValidFullNumber().
            it.registerCarrierNumberEditText(requireView().findViewById(R.id.edit_text_phone_number))
        }

        val button_verify_phone_number = requireView().findViewById<AppCompatButton>(R.id.button_verify_phone_number)
        val button_country_code = requireView().findViewById<AppCompatButton>(R.id.button_country_code)
        val edit_text_phone_number = requireView().findViewById<AppCompatEditText>(R.id.edit_text_phone_number)

        edit_text_phone_number?.addTextChangedListener(this)
        button_verify_phone_number?.setOnClickListener(this)
        button_country_code?.setOnClickListener(this)

        // Runs after the edit text is registered, so the button and label show the picker's
        // current country, or the stored selectedCountryNameCode when the view is rebuilt.
        updateCountryDisplay()

        if (!isDetached) {
            val navController = findNavController()
            val currentBackStackEntry = navController.getCurrentBackStackEntry()
            currentBackStackEntry?.let {
                // Removing before adding leaves the observer registered once on this entry even
                // when the view is created again for the same entry.
                it.getLifecycle().removeObserver(countrySelectionObserver)
                it.getLifecycle().addObserver(countrySelectionObserver)
            }
        }
        val pb_loading_layout = requireView().findViewById<RelativeLayout>(R.id.pb_loading_layout)
        pb_loading_layout.makeGone()
        val context = getContext()
        if (context != null) {
            val helpText = getString(R.string.by_typing_2)
            val termsText = getString(R.string.terms_and_condition_of_use)
            val privacyText = getString(R.string.privacy_policy)

            // indexOf finds where each translated phrase sits in the sentence. For example, in "By
            // typing, you accept Terms" the phrase "Terms" starts at 22 with length 5, so both
            // spans cover 22 to 27. Exclusive-exclusive means text inserted at either edge stays
            // outside the span.
            val termsIndex = helpText.indexOf(termsText)
            val termsLength = termsText.length
            val privacyIndex = helpText.indexOf(privacyText)
            val privacyLength = privacyText.length
            val spannable = SpannableStringBuilder(helpText)

            spannable.setSpan(
                termsLinkSpan,
                termsIndex,
                termsIndex + termsLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val termsColor: Int = ContextCompat.getColor(context, R.color.blue)
            spannable.setSpan(
                ForegroundColorSpan(termsColor),
                termsIndex,
                termsIndex + termsLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannable.setSpan(
                privacyLinkSpan,
                privacyIndex,
                privacyIndex + privacyLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val privacyColor: Int = ContextCompat.getColor(context, R.color.blue)
            spannable.setSpan(
                ForegroundColorSpan(privacyColor),
                privacyIndex,
                privacyIndex + privacyLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val txtViewVerify3 = requireView().findViewById<AppCompatTextView>(R.id.txtViewVerify3)
            txtViewVerify3?.let {
                it.setText(spannable)
                // LinkMovementMethod is what routes taps to the ClickableSpans; the transparent
                // highlight hides the tint a tapped link would otherwise show.
                it.setMovementMethod(LinkMovementMethod.getInstance())
                it.setHighlightColor(Color.TRANSPARENT)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Enabled from the start and registered with this fragment as owner, so it applies only
        // while this fragment is active. The previous entry gets "COMPLETE_LOGIN" set to false in
        // its savedStateHandle before navigateUp, letting that screen read from its own handle
        // that it was reached by back.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val navController = findNavController()
                val previousBackStackEntry = navController.getPreviousBackStackEntry()
                previousBackStackEntry?.savedStateHandle?.set("COMPLETE_LOGIN", false)
                findNavController().navigateUp()
            }
        }
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback)
    }

    /**
     * Applies a non-empty selectedCountryNameCode to the picker, then copies the picker's
     * selection onto the button and label; if the picker's code is 44, the button reads "+44". It
     * needs a view, which both callers have: onViewCreated, and the runnable after its view !=
     * null check.
     */
    private fun updateCountryDisplay() {
        selectedCountryNameCode?.let { countryCode ->
            if (countryCode.isNotEmpty()) {
                requireView().findViewById<CountryCodePicker>(R.id.country_code_picker)
                    .setCountryForNameCode(countryCode)
            }
        }
        val button_country_code = requireView().findViewById<AppCompatButton>(R.id.button_country_code)
        val text_view_country_name = requireView().findViewById<AppCompatTextView>(R.id.text_view_country_name)
        val countryCodePicker = requireView().findViewById<CountryCodePicker>(R.id.country_code_picker)

        button_country_code.text = countryCodePicker.getSelectedCountryCodeWithPlus()
        text_view_country_name.text = countryCodePicker.getSelectedCountryName()
    }

    /**
     * Opens the url in a custom tab along with the UUID from appPreferences; when getUUID returns
     * null, nothing opens.
     */
    private fun openLegalLink(url: String, title: String) {
        val userId = appPreferences.getUUID()
        if (userId != null) {
            PostLinkHandler.openCustomTab(url, requireActivity(), userId)
        }
    }
}
