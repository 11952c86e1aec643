/*
 * Checks the feed's count and post-time formatting with fixed values and one time taken from the
 * current clock.
 */
package app.jawab.chat.utils

import androidx.test.core.app.ApplicationProvider
import app.jawab.chat.start.HostRunner
import app.post.links.formatCount
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** What the feed's rows show for counts and post times. */
@RunWith(HostRunner::class)
class FeedFormattingTest {
    @Test
    fun countsShowWholeThousandsAndMillions() {
        assertEquals("999", formatCount(999))
        // Counts are cut down, not rounded: 1,999 gives 1K, not 2K, and 2,500,000 gives 2M.
        assertEquals("1K", formatCount(1_999))
        assertEquals("2M", formatCount(2_500_000))
    }

    @Test
    fun aPostTimeFromTheServerShowsHowLongAgoAndAnUnknownOneAsItCame() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // the server's times carry microseconds
        val fiveMinutesAgo = utc.format(System.currentTimeMillis() - 5 * 60_000) + "999Z"

        // Passing shows the parser accepts the six-digit fraction in UTC.
        assertEquals("5 min. ago", fiveMinutesAgo.formatPostTime(context))
        // Text that is not a timestamp comes back unchanged instead of failing.
        assertEquals("last week", "last week".formatPostTime(context))
    }
}
