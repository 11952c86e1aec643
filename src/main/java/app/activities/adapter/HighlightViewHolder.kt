package app.activities.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.jawab.chat.database.activities.UserActivityEntity

class HighlightViewHolder(context: Context, val view: View) : RecyclerView.ViewHolder(view) {

    fun highlightMatch(
        text: String, query: String, activity: UserActivityEntity,
        navigateActivity: (userActivity: UserActivityEntity, query: String) -> Unit,
        navigateCallback: (callback: UserActivityEntity) -> Unit
    ): SpannableStringBuilder {
        // The query match gets the callback span; the rest of the text after it gets the activity
        // link span.
        val callbackSpan = CallbackLinkSpan(navigateCallback, query)
        var emailLinkSpan = ActivityLinkSpan(activity, navigateActivity)

        val spannable = SpannableStringBuilder()
        spannable.append(text)

        var queryColor = Color.BLACK
        val defaultColor = Color.rgb(33, 33, 33)
        val textLength = text.length
        if (!TextUtils.isEmpty(query)) {
            // Offsets come from a case-insensitive search of the original text.
            val start = text.indexOf(query, 0, ignoreCase = true)
            // A whitespace-only query skips this block and links the whole text below.
            if (query.trim { it <= ' ' } != "") {
                val end = start + query.length
                // A start of -1 means no match. For "Hello World" and "wor", start is 6 and end is
                // 9. That makes 6..9 bold and clickable, and 9..11 link to the activity.
                if (start >= 0 && end >= 0) {
                    // The matched query is bold and clickable; the text after it links to the activity
                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD), start, end,
                        0
                    )
                    spannable.setSpan(
                        callbackSpan,
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(
                        ForegroundColorSpan(queryColor), start, end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )

                    spannable.setSpan(
                        emailLinkSpan,
                        end,
                        text.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(
                        ForegroundColorSpan(defaultColor),
                        end,
                        text.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                // A non-blank query that does not match returns the text with no spans, so it is
                // not clickable.
                return spannable
            }
        }

        // Reached only for an empty or blank query. Empty text gets no spans.
        if (textLength > 0) {
            spannable.setSpan(
                emailLinkSpan,
                0,
                textLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(defaultColor),
                0,
                textLength,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return spannable
    }
}
