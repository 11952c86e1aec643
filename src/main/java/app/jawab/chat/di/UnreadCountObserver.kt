package app.jawab.chat.di

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.jawab.chat.database.chat.ChatEntity
import kotlinx.coroutines.launch

/**
 * Turns the chats joined with their messages into the unread count of the chat tab's badge: the
 * unread counts of the distinct chats, summed.
 */
class UnreadCountObserver(val host: BaseDeepLinkFragment) : Observer<List<ChatEntity>> {
    override fun onChanged(chats: List<ChatEntity>?) {
        val count = chats.orEmpty().distinctBy { it.id_ }.sumOf { it.un_read_message_count ?: 0 }
        host.viewLifecycleOwner.lifecycleScope.launch {
            ChatBadgeUpdater(this@UnreadCountObserver, count)()
        }
    }
}
