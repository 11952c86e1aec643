package app.jawab.chat

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import app.jawab.chat.model.network.RemoteSettingsNetwork
import app.jawab.chat.di.BaseDeepLinkFragment
import com.google.gson.Gson
import java.util.Locale

/**
 * [ForceUpdateFragment] is a [Fragment] used for forcing the user to update the app from version that
 * has a lower version code than the version code provided as a remote setting.
 *
 */
@Suppress("DEPRECATION")
class ForceUpdateFragment : BaseDeepLinkFragment(R.layout.fragment_force_update) {

    // region lifecycle
    override fun onResume() {
        super.onResume()
        // Checked on every resume: once the stored minimum no longer exceeds this build (216),
        // the update is not needed and handleDeepLink leaves the screen.
        if (appPreferences.getInteger("REMOTE_SETTING_MIN_VERSION", 0) <= 216) {
            handleDeepLink()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val forceUpdateObj: RemoteSettingsNetwork.ForceUpdateObj?
        val prefForceUpdateObj = appPreferences.getString("REMOTE_SETTING_FORCE_UPDATE", "")
        val gson = Gson()
        // fromJson can return null here, so every part is null-checked. The layout's own texts
        // stay for any part that is missing.
        forceUpdateObj = gson.fromJson(prefForceUpdateObj, RemoteSettingsNetwork.ForceUpdateObj::class.java)
        if (forceUpdateObj?.title != null) {
            // Arabic text is used only when the default locale language is "ar". Every other
            // language gets English.
            requireView().findViewById<AppCompatTextView>(R.id.title_tv).text = if (Locale.getDefault().language == "ar") forceUpdateObj.title.ar else forceUpdateObj.title.en
        }
        if (forceUpdateObj?.subtitle != null) {
            requireView().findViewById<AppCompatTextView>(R.id.sub_title_tv).text = if (Locale.getDefault().language == "ar") forceUpdateObj.subtitle.ar else forceUpdateObj.subtitle.en
        }
        if (forceUpdateObj?.btn != null) {
            requireView().findViewById<AppCompatButton>(R.id.btnUpdate)
                .text = if (Locale.getDefault().language == "ar") forceUpdateObj.btn.ar else forceUpdateObj.btn.en
        }

        requireView().findViewById<AppCompatButton>(R.id.btnUpdate).setOnClickListener {
            try {
                // The market: scheme resolves only when a store app handles it. Otherwise
                // ActivityNotFoundException is thrown.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=${requireActivity().packageName}")))
            } catch (e: ActivityNotFoundException) {
                // No store app installed, fall back to the web page
                startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse(
                        "https://play.google.com/store/apps/details?" +
                                "id=${requireActivity().packageName}")))
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The enabled callback is tied to this fragment's lifecycle. While it is active, Back
        // finishes the activity instead of leaving this screen for another.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    // endregion
}
