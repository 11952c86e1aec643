/*
 * Handles clicks for two trends-screen controls, chosen by index. Index 0 hides the new-post
 * button and scrolls the list to the top, and 1 navigates to post creation with an empty bundle.
 * Any other index throws when clicked, not when constructed.
 */
package app.jawab.chat.ui.community.trends

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.navigation.fragment.findNavController
import app.jawab.chat.R
import im.ene.toro.widget.Container

class ClickListener(private val index: Int, private val fragment: TrendsFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                (fragment.getCachedView(R.id.buttonNewPost) as AppCompatButton).visibility = View.GONE
                (fragment.getCachedView(R.id.recyclerView) as Container?)?.scrollToPosition(0)
            }
            1 -> {
                fragment.findNavController().navigate(R.id.action_createPost, Bundle(), null, null)
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
