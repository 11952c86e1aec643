/*
 * Dispatches one chat action for a single message: a caller invokes the handler with a ChatState,
 * and the matching branch does the work. Depending on the state, it copies the message text to the
 * clipboard, fills and shows the forward layout, navigates to the forward screen, or sends a
 * delete or copy event through the fragment's chatViewModel. Views are read through
 * fragment.findCachedViewById, and the forward-layout branch leaves the message in
 * fragment.selectedMessage.
 */
package app.chat.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.jawab.chat.utils.loadImage
import app.jawab.chat.utils.makeGone
import app.jawab.chat.utils.makeVisible
import app.jawab.chat.R
import app.jawab.chat.database.chat.ChatDao
import app.jawab.chat.ui.chat.ChatFragment
import io.github.florent37.shapeofview.shapes.RoundRectView

/**
 * This function is responsible for handling
 * the MessageActions e.g MessageDelete MessageCopy
 */
class MessageActionHandler(
    val fragment: ChatFragment,
    val message: ChatDao.MessageMinimal
) : (ChatState) -> Unit {
    /**
     * Each branch is matched by equality with a state's INSTANCE value; a state that matches none
     * of the five branches does nothing.
     */
    override fun invoke(chatState: ChatState) {
        when (chatState) {
            ChatState.ClearHistory.INSTANCE -> {
                // Handles copy text events
                val clipboard =
                    fragment.requireActivity()
                        .getSystemService(
                            Context.CLIPBOARD_SERVICE
                        ) as ClipboardManager
                val clip = ClipData.newPlainText("", message.content)
                clipboard.setPrimaryClip(clip)
                // The toast text is read through the activity and becomes null when no
                // activity is attached.
                Toast.makeText(
                    fragment.requireActivity(),
                    fragment.activity?.resources?.getString(
                        R.string.copied
                    ),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // The nullable casts and safe calls skip any view lookup here that returns null, so a
            // missing cancel button or slug view leaves the rest of the layout filled.
            ChatState.OpenProfile.INSTANCE -> {
                (fragment.findCachedViewById(R.id.cancel_btn) as AppCompatImageView?)
                    ?.setOnClickListener(
                        ForwardLayoutCloseListener(
                            fragment
                        )
                    )

                (fragment.findCachedViewById(R.id.account_slug) as AppCompatTextView?)
                    ?.text = message.nickname

                // Video, image and audio show a localized label instead of their content, or an
                // empty string when no activity is attached; any other contentType shows
                // message.content itself, with null content becoming an empty string.
                val mimeText = when (message.contentType) {
                    "video" -> fragment.activity?.resources?.getString(
                        R.string.video
                    ) ?: ""

                    "image" -> fragment.activity?.resources?.getString(
                        R.string.photo
                    ) ?: ""

                    "audio" -> fragment.activity?.resources?.getString(
                        R.string.audio
                    ) ?: ""

                    else -> message.content ?: ""
                }
                (fragment.findCachedViewById(R.id.contentMessage) as AppCompatTextView?)
                    ?.text = mimeText

                (fragment.findCachedViewById(
                    R.id.container_content_thumb_view
                ) as RoundRectView?)?.makeGone()

                // The container was hidden just above and is shown again only for video and image,
                // where message.content is passed to loadImage as the thumbnail source; the else
                // branch hides it a second time.
                if (message.contentType == "video" || message.contentType == "image") {
                    (fragment.findCachedViewById(
                        R.id.container_content_thumb_view
                    ) as RoundRectView?)?.makeVisible()
                    (fragment.findCachedViewById(
                        R.id.content_thumbnail
                    ) as AppCompatImageView).loadImage(message.content)
                } else {
                    (fragment.findCachedViewById(
                        R.id.container_content_thumb_view
                    ) as RoundRectView?)?.makeGone()
                }

                (fragment.findCachedViewById(R.id.forward_item_layout) as ConstraintLayout?)
                    ?.makeVisible()
                // Set after the layout is filled, so the fragment holds the same message whose
                // preview is now on screen.
                fragment.selectedMessage = message
            }
            ChatState.ExitChat.INSTANCE -> {
                ChatFragment.navigateToForward(fragment, message)
            }
            ChatState.MessageDelete.INSTANCE -> {
                // MessageDelete.INSTANCE is one shared object: apply writes this message and the
                // fragment's account into it before it is sent, so each delete reuses that object
                // with the newest values. The !! throws NullPointerException when the fragment has
                // no account.
                fragment.chatViewModel.setStateEvent(
                    ChatState.MessageDelete.INSTANCE.apply {
                        this.message = this@MessageActionHandler.message
                        this.setActiveAccount(fragment.account!!)
                    }
                )
            }
            ChatState.MessageCopy.INSTANCE -> {
                // The copy event is sent only when chatDetails is present; with null chatDetails
                // this action does nothing. It sets message, account and chat on the shared
                // instance in the same way as the delete branch.
                fragment.chatDetails?.let { chatDetails ->
                    fragment.chatViewModel.setStateEvent(
                        ChatState.MessageCopy.INSTANCE.apply {
                            this.message = this@MessageActionHandler.message
                            this.setActiveAccount(fragment.account!!)
                            this.setChat(chatDetails)
                        }
                    )
                }
            }
        }
    }
}
