package app.jawab.chat.ui.chat

import app.chat.adapter.ChatListItem
import app.jawab.chat.database.chat.ChatDao
import app.jawab.chat.ui.coroutines.Event
import app.jawab.chat.util.Result
import app.jawab.chat.utils.getCreateTimeOrNow
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Turns a paged message stream into list items with parent messages filled in and date separators,
 * then posts it to groupChatLiveData.
 */
class ResultHandler(private val viewModel: ChatViewModel) {

    // Method to process the result from the load operation.
    suspend fun handle(inputResult: Result<Flow<PagingData<ChatDao.MessageMinimal>>>) {
        // Non-success results are dropped, so groupChatLiveData keeps its previous value.
        if (inputResult is Result.Success) {
            viewModel.viewModelScope.launch {
                inputResult.data.map { pagingData ->
                    pagingData.map { inputItem ->
                        inputItem.loadParentMessage()
                    }
                }.map { pagingData ->
                    pagingData.insertSeparators<ChatListItem.MessageItem, ChatListItem> { current, next ->
                        current?.changedSeparator(next)
                    }
                }.apply {
                    // viewModelScope runs on the main dispatcher, which LiveData.value requires.
                    // The mapping above is lazy and runs per page only once a collector collects.
                    viewModel.groupChatLiveData.value = Event(Result.Success(this))
                }
            }
        }
    }

    // Helper function to load parent message if exists.
    private suspend fun ChatDao.MessageMinimal.loadParentMessage(): ChatListItem.MessageItem {
        // A message with no parent id, or whose parent is not found, is still returned, just
        // without a parent item.
        this.parent_message_id?.let {
            viewModel.groupChatRepository.chatDao.getParentMessage(it)?.let {
                this.parentMessageItem = it

            }
        }
        return this.toMessageItem()
    }

    // Helper function to convert MessageMinimal to MessageItem.
    private fun ChatDao.MessageMinimal.toMessageItem(): ChatListItem.MessageItem {
        return ChatListItem.MessageItem(this)
    }

    // Function to generate a SeparatorItem when the date changes between two MessageItem objects,
    // or after the last MessageItem.
    private suspend fun ChatListItem.MessageItem.changedSeparator(
        messageItem: ChatListItem.MessageItem?
    ): ChatListItem.SeparatorItem? = when {
        // A null next marks the end of the loaded items, so the last date group always gets its
        // separator.
        messageItem == null -> formatDate().toSeparatorItem()
        // Dates are compared as formatted strings, so grouping follows whatever granularity
        // formatChatDate produces.
        formatDate() != messageItem.formatDate() -> formatDate().toSeparatorItem()
        else -> null
    }

    // Extension function to format the date of a MessageItem.
    private fun ChatListItem.MessageItem.formatDate(): String {
        return viewModel.formatChatDate(getCreateTimeOrNow(this))
    }

    // Extension function to create a SeparatorItem from a string.
    private fun String.toSeparatorItem(): ChatListItem.SeparatorItem? {
        return ChatListItem.SeparatorItem(this)
    }

}
