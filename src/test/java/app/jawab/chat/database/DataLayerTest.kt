package app.jawab.chat.database

import android.app.Application
import android.content.Context
import androidx.paging.PagingSource
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.jawab.chat.database.account.AccountEntity
import app.jawab.chat.database.chat.ChatEntity
import app.jawab.chat.database.chat.member.ChatMemberEntity
import app.jawab.chat.database.chat.message.MessageEntity
import app.jawab.chat.database.sharedpref.AppPreferences
import app.jawab.chat.model.PostDataEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's Room database, built as the application component builds it, and its preferences. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = Room.databaseBuilder(context, AppDataBase::class.java, AppDataBase.DATABASE_NAME)
        .fallbackToDestructiveMigration().allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun storedChatMessageIsReadBackByTheChatScreens() = runBlocking {
        db.accountDAO().insert(AccountEntity(id = 7, user_id = 70, nickname = "Mona"))
        db.chatDAO().insert(ChatEntity(id_ = "chat/1_7", account_id = 1))
        db.chatMemberDao().insert(ChatMemberEntity("chat/1_7", 7, false))
        db.messageDao().insert(MessageEntity(id = "m1", parent_id = 7, chat_id = "chat/1_7", content = "hello", create_at = 5L))
        db.chatDAO().update("m1", "chat/1_7")

        val chat = db.chatDAO().getChatsDetails(1).single()
        assertEquals("Mona", chat.chatName)
        assertEquals("hello", chat.lastMessageContent)
        val page = db.chatDAO().getMessages("chat/1_7").asPagingSourceFactory().invoke()
            .load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("hello" to "Mona"), page.data.map { it.content to it.nickname })
    }

    @Test
    fun postPageStoredIsTheOneTheTrendsListPages() = runBlocking {
        db.postDataDao().insertAll(listOf(PostDataEntity(2, "trends", "{\"id\":2}"), PostDataEntity(1, "trends", "{\"id\":1}")))
        db.postDataDao().insertAll(listOf(PostDataEntity(3, "42", "{\"id\":3}")))

        val page = db.postDataDao().reposByName("trends")
            .load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf(2, 1), page.data.map { it.id })
        assertEquals(2, db.postDataDao().getCount("trends"))
    }

    @Test
    fun savedUuidIsReadBack() {
        fun preferences() = AppPreferences(context, context.getSharedPreferences("jawab", 0), context.getSharedPreferences("jao_app", 0))
        preferences().saveUUID("0b5e-guest")
        assertEquals("0b5e-guest", preferences().getUUID())
    }
}
