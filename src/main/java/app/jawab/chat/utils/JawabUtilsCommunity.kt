package app.jawab.chat.utils

import android.content.Context
import android.text.format.DateUtils
import android.widget.ImageView
import app.activities.adapter.ListItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

// Helpers of the community screens (posts, activities, profiles).

private val POST_TIME_FORMATS = arrayOf(
    "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'",
    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
    "yyyy-MM-dd'T'HH:mm:ss'Z'",
    "yyyy-MM-dd'T'HH:mm:ss",
    "yyyy-MM-dd HH:mm:ss"
)

/**
 * A post's server time (UTC) as a short relative label such as "5 min. ago"; a value in none of
 * the server's formats is shown as it came.
 */
fun String.formatPostTime(context: Context): String {
    for (pattern in POST_TIME_FORMATS) {
        val format = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val time = try {
            // SimpleDateFormat reads a fraction's digits as milliseconds: beyond the third (microseconds) they are dropped
            format.parse(this.replace(Regex("(\\.\\d{3})\\d+Z$"), "$1Z"))?.time
        } catch (e: ParseException) {
            null
        } ?: continue
        return DateUtils.getRelativeTimeSpanString(
            time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE
        ).toString()
    }
    return this
}

/** Milliseconds since the activity was delivered; one never delivered counts from the epoch. */
fun getTimeSinceDelivered(item: ListItem.ActivityItem): Long =
    System.currentTimeMillis() - (item.activityItem.timeDelivered ?: 0L)

/** Loads a round image, showing the placeholder until it arrives or when there is no url. */
fun ImageView.loadCircleImageWithPlaceholder(url: String?, placeholder: Int) {
    Glide.with(this).load(url ?: "")
        .apply(RequestOptions().placeholder(placeholder).error(placeholder).circleCrop())
        .into(this)
}
