/*
 * Exercises the Room DAOs and preferences that the application's generated component hands out.
 * One test stores an account, a chat, its member and a message, links the message to the chat, and
 * reads it back through both the chat-details query and the paged message query. Another stores
 * post pages under two names and pages one name back. The last round-trips a saved UUID through
 * the preferences.
 */
package app.jawab.chat.database

import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import app.jawab.chat.database.account.AccountEntity
import app.jawab.chat.database.chat.ChatEntity
import app.jawab.chat.database.chat.member.ChatMemberEntity
import app.jawab.chat.database.chat.message.MessageEntity
import app.jawab.chat.di.AppComponentImpl
import app.jawab.chat.model.PostDataEntity
import app.jawab.chat.start.HostRunner
import app.jawab.chat.ui.base.JawabApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The app's Room database and preferences, as the application's component provides them. */
@RunWith(HostRunner::class)
class DataLayerTest {
    /**
     * Cast to the concrete component so the DAO and preference getters can be called directly.
     */
    private val component = ApplicationProvider.getApplicationContext<JawabApplication>().generatedComponent() as AppComponentImpl

    // off the main thread, where the app queries its database
    @Test
    fun storedChatMessageIsReadBackByTheChatScreens() = runBlocking(Dispatchers.IO) {
        component.getAccountDao().insert(AccountEntity(id = 7, user_id = 70, nickname = "Mona"))
        component.getChatDao().insert(ChatEntity(id_ = "chat/1_7", account_id = 1))
        component.getChatMemberDao().insert(ChatMemberEntity("chat/1_7", 7, false))
        component.getMessageDao().insert(MessageEntity(id = "m1", parent_id = 7, chat_id = "chat/1_7", content = "hello", create_at = 5L))
        // Takes the message id, then the chat id; the later check that lastMessageContent is
        // "hello" depends on this call tying message m1 to the chat.
        component.getChatDao().update("m1", "chat/1_7")

        val chat = component.getChatDao().getChatsDetails(1).single()
        // The expected name is the nickname of account 7, the chat's stored member, since the chat
        // row itself is inserted with no name.
        assertEquals("Mona", chat.chatName)
        assertEquals("hello", chat.lastMessageContent)
        val page = component.getChatDao().getMessages("chat/1_7").asPagingSourceFactory().invoke()
            .load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("hello" to "Mona"), page.data.map { it.content to it.nickname })
    }

    @Test
    fun postPageStoredIsTheOneTheTrendsListPages() = runBlocking(Dispatchers.IO) {
        component.getPostDataDao().insertAll(listOf(PostDataEntity(2, "trends", "{\"id\":2}"), PostDataEntity(1, "trends", "{\"id\":1}")))
        component.getPostDataDao().insertAll(listOf(PostDataEntity(3, "42", "{\"id\":3}")))

        val page = component.getPostDataDao().reposByName("trends")
            .load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page
        // Only the two "trends" rows come back, in the order 2 then 1 in which they were inserted
        // rather than ascending by id; the row stored under "42" is left out of both the page and
        // the count.
        assertEquals(listOf(2, 1), page.data.map { it.id })
        assertEquals(2, component.getPostDataDao().getCount("trends"))
    }

    @Test
    fun savedUuidIsReadBack() {
        component.getAppPreferences().saveUUID("0b5e-guest")
        assertEquals("0b5e-guest", component.getAppPreferences().getUUID())
    }
}
