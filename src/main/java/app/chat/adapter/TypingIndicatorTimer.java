/*
 * Countdown that, when it runs out, clears the chat list adapter's typingChatId and rebinds every
 * row. Ticks are ignored, so only the total duration matters.
 */
package app.chat.adapter;

import android.os.CountDownTimer;

public final class TypingIndicatorTimer extends CountDownTimer {
    public final ChatListAdapter adapter;

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
    }

    public TypingIndicatorTimer(ChatListAdapter chatListAdapter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.adapter = chatListAdapter;
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        ChatListAdapter chatListAdapter = this.adapter;
        chatListAdapter.typingChatId = "";
        // A full data-set change is used because the adapter is not told which row used the old
        // id.
        chatListAdapter.notifyDataSetChanged();
    }
}
