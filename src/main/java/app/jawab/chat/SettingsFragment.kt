/*
 * Settings screen whose share, terms, privacy and back rows all route to one click handler.
 * onViewCreated reads the user's UUID from preferences and registers this fragment as the listener
 * on each row. onClick matches the clicked view against the cached views and acts on it. Terms and
 * privacy open a custom tab with the stored id, and they ignore clicks when the id is null.
 */
package app.jawab.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import app.post.links.PostLinkHandler
import app.jawab.chat.di.BaseDeepLinkFragment
import app.jawab.chat.utils.makeInvisible

class SettingsFragment : BaseDeepLinkFragment(R.layout.fragment_settings), View.OnClickListener {

    private var userId: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read on each view creation; terms and privacy clicks silently do nothing while this is
        // null.
        userId = appPreferences.getUUID()
        (getCachedView(R.id.tell_friends_layout) as LinearLayout?)?.setOnClickListener(this)
        (getCachedView(R.id.tell_friends_layout) as LinearLayout?)?.makeInvisible()
        (getCachedView(R.id.terms_conditions_layout) as LinearLayout?)?.setOnClickListener(this)
        (getCachedView(R.id.privacy_layout) as LinearLayout?)?.setOnClickListener(this)
        (getCachedView(R.id.versionName) as AppCompatTextView?)?.text = "2.0.16"
        (getCachedView(R.id.backBtn) as AppCompatImageView?)?.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Works because each row was given this same listener and the cache returns the same view
        // instances.
        when (view) {
            getCachedView(R.id.tell_friends_layout) -> {
                val appName: String = getString(R.string.invite_friend_via)
                // Plain-text ACTION_SEND wrapped in a chooser, so the user picks the app to share
                // through.
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName)
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Example Messenger App")
                startActivity(
                    Intent.createChooser(
                        shareIntent,
                        getString(R.string.share_via)
                    )
                )
            }
            getCachedView(R.id.terms_conditions_layout) -> {
                userId?.let {
                    PostLinkHandler.openCustomTab(
                        getString(R.string.terms_condition_link),
                        requireActivity(),
                        it
                    )
                }
            }
            getCachedView(R.id.privacy_layout) -> {
                userId?.let {
                    PostLinkHandler.openCustomTab(
                        getString(R.string.privacy_link),
                        requireActivity(),
                        it
                    )
                }
            }
            // Hands back handling to the activity, which also runs any registered back callbacks.
            getCachedView(R.id.backBtn) -> requireActivity().onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
