package app.jawab.chat.ui.chat

import android.os.Looper
import android.os.SystemClock
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.ChatItemDiffCallback
import app.chat.adapter.ChatListAdapter
import app.jawab.chat.R
import app.jawab.chat.database.chat.ChatItem
import app.jawab.chat.start.HostRunner
import com.bumptech.glide.Glide
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The time a chat list row shows for its last message: today, yesterday, earlier this year, an earlier year. */
@RunWith(HostRunner::class)
class ChatListRowTimeTest {
    private fun at(daysAgo: Int = 0, year: Int? = null, month: Int? = null, day: Int? = null): Long = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, -daysAgo)
        year?.let { set(Calendar.YEAR, it) }
        month?.let { set(Calendar.MONTH, it) }
        day?.let { set(Calendar.DAY_OF_MONTH, it) }
        set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0)
    }.timeInMillis

    /** The time text of the chat list's rows, bound by the chat list's adapter, one row per last message date. */
    private fun rowTimes(vararg dates: Long): List<String> {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())  // the device's clock shows today
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        val adapter = ChatListAdapter(activity, Glide.with(activity), ChatItemDiffCallback.instance, { _, _ -> }, { _, _ -> })
        adapter.submitData(activity.lifecycle, PagingData.from(dates.mapIndexed { i, date -> ChatItem(chatName = "chat $i", chatId = "c$i", lastMessageDate = date, lastMessageContent = "hi") }))
        shadowOf(Looper.getMainLooper()).idle()
        return dates.indices.map { i ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(i))
            adapter.bindViewHolder(holder, i)
            holder.itemView.findViewById<TextView>(R.id.txtViewTime).text.toString()
        }
    }

    @Test
    fun aRowShowsTheTimeTodayYesterdayAndTheDateBefore() {
        val thisYear = Calendar.getInstance().get(Calendar.YEAR)
        // early in January, the date earlier this year is the year's last day
        val earlierThisYear = if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) > 2) at(month = Calendar.JANUARY, day = 1) else at(month = Calendar.DECEMBER, day = 31)

        val shown = rowTimes(at(), at(daysAgo = 1), earlierThisYear, at(year = thisYear - 1, month = Calendar.MARCH, day = 7))

        assertEquals(listOf("12:00 PM", "Yesterday", if (earlierThisYear < at()) "01/01" else "12/31", "07/03/${thisYear - 1}"), shown)
    }
}
