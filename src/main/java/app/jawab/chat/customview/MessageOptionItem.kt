/*
 * A menu row that inflates option_view_layout and shows a title and an icon. Both are read once
 * from XML attributes in the constructor and can be set later through setTitle and setIcon. It
 * follows the same steps as the attachment row but targets the textOption and imgOption children.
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

class MessageOptionItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.option_view_layout, this, true)

        // With no attributes nothing is read, so the row keeps the text and image from the
        // inflated layout.
        attrs?.apply {
            val styledAttributes = context.obtainStyledAttributes(
                this,
                StyleableAttrs.toolbarAttrs,
                0,0
            )
            // index 1 holds the title, index 0 the icon
            val title = styledAttributes.getResourceId(1, R.string.empty_string)
            // Absent attributes fall back to R.string.empty_string and R.drawable.ic_reply, and
            // the !! below throws if getDrawable returns null.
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
        findViewById<AppCompatTextView>(R.id.textOption)?.text = title
    }

    fun setIcon(icon: Drawable) {
        findViewById<AppCompatImageView>(R.id.imgOption)?.setImageDrawable(
            icon
        )
    }
}
