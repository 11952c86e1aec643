/*
 * A popup that inflates three attachment rows, reply, forward and delete, and gives each one a
 * MessageOptionClickListener built from a fixed index and this popup. hide collapses the inner
 * masterView rather than the popup itself.
 */
package app.jawab.chat.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import app.jawab.chat.R
import app.ui.loading.StatusListener
import unnamed.MessageOptionClickListener

class MessageOptionPopup(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    companion object {

        const val defaultOption = 0
    }

    /**
     * It is lateinit, so reading it before other code assigns it throws.
     */
    lateinit var attachmentSelect: StatusListener

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.message_options_popup_layout, this, true)

        // Indices 0, 1 and 2 follow the order reply, forward, delete. A row whose id is missing
        // from the layout gets no listener.
        findViewById<AttachmentView>(R.id.attachment_reply)?.setOnClickListener(
            MessageOptionClickListener( 0,this@MessageOptionPopup)
        )
        findViewById<AttachmentView>(R.id.attachment_forward)?.setOnClickListener(
            MessageOptionClickListener( 1,this@MessageOptionPopup)
        )
        findViewById<AttachmentView>(R.id.attachment_delete)?.setOnClickListener(
            MessageOptionClickListener( 2,this@MessageOptionPopup)
        )
    }

    fun hide(){
        // Only the visibility changes here, and ispPopupShown keeps its current value.
        findViewById<LinearLayoutCompat>(R.id.masterView).visibility = View.GONE
    }


    var ispPopupShown = false
}
