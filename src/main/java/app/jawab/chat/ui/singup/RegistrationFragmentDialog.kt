/*
 * Shows the sign-up bottom sheet: a full-screen, expanded dialog with a phone-login button, a
 * close button and two texts whose phrases act as links. The terms and privacy phrases open web
 * pages in a custom tab, passing the uuid read from the arguments in onCreate. The login phrase
 * and the button both navigate to phone login and pass the popUpTo destination on. onCreateDialog
 * attaches BottomSheetExpander, onCreateView sizes the window, and onViewCreated wires the clicks
 * and builds the spans. Each dismissal reports CloseSignup to the activity-scoped view model.
 */
package app.jawab.chat.ui.singup

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.jawab.chat.CommonViewModel
import app.jawab.chat.R
import app.post.links.PostLinkHandler
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RegistrationFragmentDialog : BottomSheetDialogFragment(), View.OnClickListener {
    companion object {
        /**
         * Fallback popUpTo id, used only when the fragment has no arguments at all, because
         * Bundle.getInt already returns 0 for a missing key.
         */
        const val NO_FLAG = 0
    }

    /**
     * Scoped to the hosting activity, so the CloseSignup event sent on dismiss reaches observers
     * outside this fragment.
     */
    private val commonViewModel: CommonViewModel by activityViewModels()

    /**
     * Set from the "uuid" argument in onCreate; while it is null, tapping the terms or privacy
     * link does nothing.
     */
    private var uuid: String? = null

    /**
     * Opens the terms page in a custom tab, or returns silently when uuid is null.
     */
    private val termsSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val link = getString(R.string.terms_condition_link)
            val uuid = uuid ?: return
            PostLinkHandler.openCustomTab(
                link,
                requireActivity(),
                uuid
            )
        }

        // Keeps the span's link styling but drops the default underline; the blue color comes from
        // a separate ForegroundColorSpan.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Works like termsSpan but opens the privacy link.
     */
    private val privacySpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val link = getString(R.string.privacy_link)
            val uuid = uuid ?: return
            PostLinkHandler.openCustomTab(
                link,
                requireActivity(),
                uuid
            )
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Goes to phone login and trims the back stack to the caller's popUpTo destination, keeping
     * that destination itself (inclusive is false). For example, with arguments {popUpTo=5}, the
     * options pop back to destination 5 and the new screen also receives popUpTo=5. Without
     * arguments, no options are used and the bundle carries -1.
     */
    fun navigateToLoginByPhone() {
        val currentTraceId = arguments?.getInt("popUpTo") ?: NO_FLAG
        val navOptions = when {
            arguments != null -> NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(currentTraceId, false)
                .build()
            else -> null
        }
        findNavController().apply {
            // The action starts from registrationFragment, so the call is skipped once navigation
            // has already left this destination, as on a repeated tap.
            if (currentDestination?.id == R.id.registrationFragment) {
                navigate(
                    R.id.action_registrationFragment_to_loginByPhoneFragment,
                    Bundle().apply {
                        // Passes on the same id; -1 appears only when there are no arguments,
                        // since a missing key in existing arguments gives 0.
                        putInt("popUpTo", arguments?.getInt("popUpTo") ?: -1)
                    },
                    navOptions
                )
            }
        }
    }

    private val loginSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            navigateToLoginByPhone()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Runs on each dismissal of the dialog, whether by the close button, a swipe or back, so the
     * view model is told before the fragment's own dismiss handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        commonViewModel.setStateEvent(
            CommonViewModel.StateEvent.CloseSignup
        )
        super.onDismiss(dialog)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatButton>(R.id.loginByPhoneBtn).setOnClickListener(this)
        view.findViewById<AppCompatImageView>(R.id.close_button).setOnClickListener(this)
        // Finds each link phrase inside the full description and marks that range as clickable and
        // blue. Each phrase must occur in sign_up_desc; otherwise indexOf returns -1 and setSpan
        // gets a range outside the text.
        context?.also { context ->
            val signUpDesc = getString(R.string.sign_up_desc)
            val termsLink = getString(R.string.terms_and_condition_of_use)
            val privacyLink = getString(R.string.privacy_policy)
            // For example, with the description "Accept Terms and Privacy" and the phrase "Terms",
            // the start is 7 and the end is 12 (exclusive).
            val startTerms = signUpDesc.indexOf(termsLink)
            val endTerms = startTerms + termsLink.length
            val startPrivacy = signUpDesc.indexOf(privacyLink)
            val endPrivacy = startPrivacy + privacyLink.length
            SpannableStringBuilder(signUpDesc).apply {
                setSpan(
                    termsSpan,
                    startTerms,
                    endTerms,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.blue
                        )
                    ),
                    startTerms,
                    endTerms,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    privacySpan,
                    startPrivacy,
                    endPrivacy,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.blue
                        )
                    ),
                    startPrivacy,
                    endPrivacy,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }.also {
                view.findViewById<AppCompatTextView>(R.id.txtViewVerify).apply {
                    text = it
                    // LinkMovementMethod sends taps to the ClickableSpans; without it the phrases
                    // would only be colored.
                    movementMethod = LinkMovementMethod.getInstance()
                    // Hides the highlight that would otherwise flash over a tapped link.
                    setHighlightColor(Color.TRANSPARENT)
                }
            }
        }
        // Uses the same scheme for the login hint: only the log-in phrase inside it triggers
        // navigation, so that phrase must occur in the hint text.
        context?.also { context ->
            val loginHint = getString(R.string.already_have_an_account_log_in)
            val logInHint = getString(R.string.log_in_sentence)
            val startLogin = loginHint.indexOf(logInHint)
            val endLogin = startLogin + logInHint.length
            SpannableStringBuilder(loginHint).apply {
                setSpan(
                    loginSpan,
                    startLogin,
                    endLogin,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.blue
                        )
                    ),
                    startLogin,
                    endLogin,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }.also {
                view.findViewById<AppCompatTextView>(R.id.loginHint).apply {
                    text = it
                    movementMethod = LinkMovementMethod.getInstance()
                    setHighlightColor(Color.TRANSPARENT)
                }
            }
        }
    }

    /**
     * Compares the clicked view by identity with the views found again from the root view; when
     * the root view is gone, both lookups are null and nothing runs.
     */
    override fun onClick(v: View) {
        when (v) {
            view?.findViewById<AppCompatButton>(R.id.loginByPhoneBtn) -> navigateToLoginByPhone()
            // Allowing state loss lets the sheet close even after its state has been saved;
            // onDismiss still sends CloseSignup.
            view?.findViewById<AppCompatImageView>(R.id.close_button) -> dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here so that uuid is set before any span can be tapped.
        arguments?.also {
            uuid = it.getString("uuid")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Without this, the sheet could open collapsed at its peek height instead of fully
            // expanded.
            setOnShowListener(
                BottomSheetExpander
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_registration, container, false)
        // Sizes both the window and the root view to the full display size in pixels.
        dialog?.window?.also { dialogWindow ->
            val height = resources.displayMetrics.heightPixels
            val width = resources.displayMetrics.widthPixels
            dialogWindow.setLayout(width, height)

            // Layer 0 is an empty gradient. Layer 1 is white and, on API 23 and above, is inset
            // from the top by the full display height, which pushes it below the visible area.
            // Below API 23, setLayerInsetTop is not available, so a transparent background is used
            // instead.
            dialogWindow.setBackgroundDrawable(
                LayerDrawable(
                    arrayOf<Drawable>(
                        GradientDrawable(),
                        GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            setColor(Color.WHITE)
                        }
                    )
                ).apply {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        setLayerInsetTop(1, height)
                    }
                }.let {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        ColorDrawable(Color.TRANSPARENT)
                    } else {
                        it
                    }
                }
            )
            dialogWindow.requestFeature(Window.FEATURE_NO_TITLE)
            view.layoutParams = ViewGroup.LayoutParams(
                width,
                height
            )
        }
        return view
    }
}
