/*
 * Starts onboarding: it requests a guest session on creation, feeds each user state update to a
 * deep link observer, and closes the task on back press, while a static helper resolves a Firebase
 * dynamic link and reports the result to the fragment.
 */
package app.jawab.chat.ui.boarding

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.jawab.chat.R
import app.jawab.chat.ui.coroutines.SessionState
import app.boarding.deeplink.DynamicLinkFailureListener
import app.boarding.deeplink.DynamicLinkSuccessListener
import app.boarding.deeplink.SplashDeepLinkObserver
import app.boarding.deeplink.SplashFragmentBase
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

class SplashFragment : SplashFragmentBase(R.layout.fragment_splash) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        jawabEventLogger.logScreen("SplashScreen")
        // Tied to viewLifecycleOwner, so updates stop with the view; LiveData delivers the latest
        // state on subscribe, even one set before this call.
        userViewModel.userState.observe(viewLifecycleOwner, SplashDeepLinkObserver(this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Active only while this fragment is started; back ends the activity and removes its task
        // instead of popping a screen.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().finishAndRemoveTask()
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        userViewModel.setStateEvent(SessionState.GuestSession.INSTANCE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun resolveDynamicLink(onBoardingFragment: SplashFragment, Url: String?, intent: Intent?) {

            FirebaseDynamicLinks.getInstance()
                .run {
                    // An intent takes precedence; the URL string is parsed only when there is no
                    // intent.
                    if (intent != null) getDynamicLink(intent) else getDynamicLink(Uri.parse(Url.orEmpty()))
                }
                .addOnSuccessListener(
                    onBoardingFragment.requireActivity(),
                    DynamicLinkSuccessListener(onBoardingFragment, intent, null)
                )
                .addOnFailureListener(DynamicLinkFailureListener(onBoardingFragment))
        }
    }

}
