/*
 * Reacts to each Result delivered to the splash screen and, on success, picks one route for the
 * launch: a campaign flow, a stored deep link, or the fragment's default link handling. The
 * activity's intent flags are checked first, so a relaunch from recents skips Branch and goes
 * straight to handleDeepLink. Otherwise, when the intent carries data, a fresh Branch session is
 * requested, the user's UUID is set as identity and the latest referring params are inspected. A
 * campaign key hands off to the user view model, and a firebase_deeplink key is saved and
 * resolved. Loading and Error results are ignored.
 */
package app.boarding.deeplink

import android.content.Intent
import android.util.Log
import androidx.lifecycle.Observer
import app.jawab.chat.ui.boarding.SplashFragment
import app.jawab.chat.ui.coroutines.SessionState
import app.jawab.chat.util.Result
import io.branch.referral.Branch
import java.util.Locale

class SplashDeepLinkObserver<T>( @JvmField val splashFragment: SplashFragment) : Observer<T> {
    override fun onChanged(t: T) {
        // The cast is unchecked against T, so a value that is not a Result throws
        // ClassCastException here instead of reaching the else branch.
        when (t as Result<*>) {
            is Result.Loading -> {}
            is Result.Success -> {
                // Branch params are only read when the activity was not relaunched from recents
                if ((splashFragment.activity?.intent?.flags
                        ?.and(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) ?: 0) == 0
                ) {
                    val intent = splashFragment.requireActivity().intent
                    // Without URI data the Branch params are not read at all, and the flow logs C3
                    // and falls through to the default resolve below.
                    if (intent?.data != null) {
                        // The extra goes on the activity intent before Branch.getInstance is
                        // called, marking this intent as one that needs a new Branch session.
                        splashFragment.requireActivity().intent.putExtra(
                            "branch_force_new_session",
                            true
                        )
                        val branch = Branch.getInstance(splashFragment.requireActivity().applicationContext)
                        branch.setIdentity(splashFragment.appPreferences.getUUID())
                        val params = branch.latestReferringParams
                        // Any stored link is cleared first, so a launch whose params carry no
                        // firebase_deeplink does not act on a link left from an earlier launch.
                        splashFragment.appPreferences.setString("DEEP_LINK","")

                        Log.d("BRANCH_CAMPAGIN", "A")

                        if (params.has("~campaign") || params.has("app_campaign")) {
                            // optString returns an empty string for a missing key, so ~campaign
                            // wins when present; params holding only app_campaign "x" end up with
                            // campaign "x".
                            var campaign = params.optString("~campaign")

                            if (campaign.isEmpty()) {
                                campaign = params.optString("app_campaign")
                            }

                            Log.d("BRANCH_CAMPAGIN", "campaign = $campaign")

                            // The campaign is wrapped in a Ref shared with the handler, and the
                            // return that follows skips both the firebase and default paths.
                            splashFragment.userViewModel.setStateEvent(
                                SessionState.PendingSession.setCampaign(campaign)
                                    .setCallback(CampaignFlowHandler(this, kotlin.jvm.internal.Ref.ObjectRef<String>().also { it.element = campaign }))
                            )

                            return
                        }

                        if (params.has("firebase_deeplink")) {

                            // The value is compared as lowercased text, so a boolean true or the
                            // string "TRUE" both store true, and anything else stores false.
                            if(params.has("skip_interest")) {
                                splashFragment.appPreferences.setBoolean(
                                    "SKIP_INTERESTS",
                                    params.get("skip_interest").toString().lowercase(Locale.getDefault()) == "true"
                                )
                            }

                            val deepLink = params.get("firebase_deeplink").toString()

                            // The stored copy is trimmed, while resolveDynamicLink below receives
                            // the untrimmed value.
                            splashFragment.appPreferences.setString("DEEP_LINK",deepLink.trim())
                            splashFragment.appPreferences.setBoolean(
                                "REMOTE_SETTING_DEFAULT_EXPERIMENT_SEEN", true
                            )
                            splashFragment.resolveDynamicLink(deepLink)

                            return
                        }

                        Log.d("BRANCH_CAMPAGIN", "C2")
                    }
                    else {
                        Log.d("BRANCH_CAMPAGIN", "C3")
                    }

                    // Reached when the intent had no data, or when the params held neither a
                    // campaign nor a firebase_deeplink key; a null link is passed along with the
                    // intent.
                    SplashFragment.resolveDynamicLink(
                        splashFragment,
                        null,
                        splashFragment.requireActivity().intent
                    )
                } else {
                    splashFragment.appPreferences.setBoolean(
                        "REMOTE_SETTING_DEFAULT_EXPERIMENT_SEEN",
                        true
                    )
                    splashFragment.handleDeepLink()
                }
            }
            is Result.Error -> {
            }
            else -> {
            }
        }
    }
}
