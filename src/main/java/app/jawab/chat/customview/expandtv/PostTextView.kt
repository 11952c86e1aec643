/*
 * Renders plain text with clickable link spans. Each mode registered through addAutoLinkModes
 * picks a regex, and setAutoLinkText collects every match into one list. It then wraps each match
 * in a LinkClickSpan, bolds mentions, and installs a shared SpanTouchMovement. Modes must be added
 * before setAutoLinkText runs, because the spans are built once from whatever modes are registered
 * at that moment.
 */
package app.jawab.chat.customview.expandtv

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.jawab.chat.R
import app.text.link.AutoLinkPatterns
import app.text.link.LinkClickListener
import app.text.link.LinkClickSpan
import app.text.link.LinkMatch
import app.text.link.LinkMode
import app.text.link.SpanTouchMovement
import java.util.LinkedList
import java.util.Objects
import java.util.regex.Pattern

class PostTextView : AppCompatTextView {

    @JvmField var autoLinkListener: LinkClickListener? = null
    /**
     * Passed unchanged as the highlight argument of every LinkClickSpan built in setAutoLinkText.
     */
    private val highlightColor = -0x333334
    /**
     * Kept in insertion order and never cleared, so a mode added twice is scanned twice and yields
     * duplicate spans over the same ranges.
     */
    private var autoLinkModes = ArrayList<LinkMode?>()
    /**
     * A phone match must be strictly longer than this to become a link: a 9-character match is
     * kept, an 8-character one is dropped.
     */
    private val minPhoneLength = 8
    /**
     * Both colours are resolved once, when the view is constructed, so later theme or resource
     * changes do not reach existing instances.
     */
    private val linkColor = ContextCompat.getColor(context, R.color.link_color)
    private val textColor = ContextCompat.getColor(context, R.color.text_primary_color)

    companion object {
        // Used as the log tag
        private val TAG: String = PostTextView::class.java.simpleName
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)

    fun setAutoLinkText(text: String) {
        val charSequence = SpannableString(text)
        val linkedList = LinkedList<LinkMatch>()
        // With no modes added the loop below does nothing, and the text is shown with no spans.
        Objects.requireNonNull(autoLinkModes, "Please add at least one mode")
        for (mode in autoLinkModes) {

            val regex: String
            // MODE_CUSTOM has no regex of its own here and falls back to the URL pattern; any mode
            // not listed uses DEFAULT_PATTERN.
            when (mode) {
                LinkMode.MODE_HASHTAG -> regex = AutoLinkPatterns.HASH_PATTERN
                LinkMode.MODE_MENTION -> regex = AutoLinkPatterns.MENTION_PATTERN
                LinkMode.MODE_URL -> regex = AutoLinkPatterns.URL_PATTERN
                LinkMode.MODE_EMAIL -> regex = AutoLinkPatterns.EMAIL_PATTERN
                LinkMode.MODE_PHONE -> regex = AutoLinkPatterns.PHONE_PATTERN
                LinkMode.MODE_CUSTOM -> {
                    Log.e(TAG, "Your custom regex is null, returning URL_PATTERN")
                    regex = AutoLinkPatterns.URL_PATTERN
                }
                else -> regex = AutoLinkPatterns.DEFAULT_PATTERN
            }

            // The pattern is compiled again on every call and for every mode; matching runs on the
            // raw string, so offsets line up with the SpannableString.
            val matcher = Pattern.compile(regex).matcher(text)
            // Only phone matches go through the length filter; every other mode keeps each match.
            if (mode != LinkMode.MODE_PHONE) {
                while (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()
                    val group = matcher.group()
                    linkedList.add(LinkMatch(start, end, group!!, mode!!))
                }
            } else {
                while (matcher.find()) {
                    if (matcher.group()!!.length > minPhoneLength) {
                        val start = matcher.start()
                        val end = matcher.end()
                        val group = matcher.group()
                        linkedList.add(LinkMatch(start, end, group!!, mode))
                    }
                }
            }
        }
        // All matches of the first mode come before those of the next; matches from different
        // modes may overlap, and each still gets its own span.
        for (linkMatch in linkedList) {
            val clickSpan: LinkClickSpan

            // the seventh link mode is drawn in the normal text colour
            clickSpan = LinkClickSpan(
                this,
                linkMatch,
                if (linkMatch.mode.ordinal == 6) textColor else linkColor,
                if (linkMatch.mode.ordinal == 6) textColor else linkColor,
                highlightColor,
                false
            )
            charSequence.setSpan(
                clickSpan,
                linkMatch.start,
                linkMatch.end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            //text style bold
            if(linkMatch.mode== LinkMode.MODE_MENTION){
                charSequence.setSpan(StyleSpan(Typeface.BOLD), linkMatch.start,linkMatch.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        this.text = charSequence
        // One SpanTouchMovement is created on first use and then shared by every PostTextView.
        if (SpanTouchMovement.instance == null) {
            SpanTouchMovement.instance = SpanTouchMovement()
        }
        movementMethod = SpanTouchMovement.instance
    }

    /**
     * Appends to the existing modes rather than replacing them; a null entry is stored as given.
     */
    fun addAutoLinkModes(vararg autoLinkModesList: LinkMode?) {
        val booleans = ArrayList<Boolean>(autoLinkModesList.size)
        for (autoLinkMode in autoLinkModesList) {
            booleans.add(autoLinkModes.add(autoLinkMode))
        }
    }

    /**
     * Has the same effect as assigning autoLinkListener directly.
     */
    fun setAutoLinkOnClickListener(listener: LinkClickListener) {
        autoLinkListener = listener
    }
}
