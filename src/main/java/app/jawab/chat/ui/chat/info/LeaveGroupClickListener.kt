/*
 * Confirms leaving a group by sending a group-chat state event, then closes the info screen.
 */
package app.jawab.chat.ui.chat.info

import android.content.DialogInterface

import app.chat.adapter.ChatState
import app.analytics.events.AnalyticsEvent.CloseEvent

class LeaveGroupClickListener(
        private val groupId: Int,
        private val chatId: String,
        private val fragment: ChatInfoFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.chatViewModel.setStateEvent(ChatState.GroupChatSelection.INSTANCE.apply {
            // The ids go onto companion fields before dispatch, and groupId is turned back into a
            // string.
            ChatState.GroupChatSelection.chatId = this@LeaveGroupClickListener.chatId
            ChatState.GroupChatSelection.groupId = this@LeaveGroupClickListener.groupId.toString()

            // Throws if the fragment has no account.
            setActiveAccount(fragment.account!!)
        })

        fragment.navigateTo(CloseEvent.instance)
    }
}
