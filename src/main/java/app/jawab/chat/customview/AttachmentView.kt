/*
 * A row that inflates its own layout and shows a title and an icon. When XML attributes are
 * present, the constructor reads both once and passes them through setTitle and setIcon, which
 * callers can also use later to replace either value.
 */
package app.jawab.chat.customview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.jawab.chat.R
import app.jawab.chat.observers.StyleableAttrs

class AttachmentView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.attachment_view_layout, this, true)

        // With attrs null nothing is read, so the row keeps whatever text and image the inflated
        // layout already holds.
        attrs?.apply {
            val styledAttributes = context.obtainStyledAttributes(
                this,
                StyleableAttrs.toolbarAttrs,
                0,0
            )
            // index 1 holds the title, index 0 the icon
            val title = styledAttributes.getResourceId(1, R.string.empty_string)
            // Missing attributes fall back to R.string.empty_string and R.drawable.ic_reply, and
            // the !! below throws if the drawable lookup returns null.
            val icon = styledAttributes.getResourceId(0, R.drawable.ic_reply)

            setTitle(
                resources.getText(title).toString()
            )
            setIcon(
                ContextCompat.getDrawable(context, icon)!!
            )

            // The TypedArray is recycled only after both resource ids have been read and applied.
            styledAttributes.recycle()
        }
    }

    fun setTitle(title: String) {
        findViewById<AppCompatTextView>(R.id.textAttachment)?.text = title
    }

    fun setIcon(icon: Drawable) {
        findViewById<AppCompatImageView>(R.id.imgAttachment)?.setImageDrawable(
            icon
        )
    }
}
