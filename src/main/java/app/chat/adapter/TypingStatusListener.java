/*
 * Shows "typing" in the open chat's status line when a typing event's chat id (the second
 * argument) matches chatDetails. In group chats the text is prefixed with the first argument.
 * isLoading is set so LastSeenStatusCallback stops writing to the label. A CountDownTimer of 4 s
 * with 1 s ticks then clears the flags and shows pendingMessage again. If that timer is already
 * running, it is restarted rather than replaced, so the typing text stays until 4 s after the
 * latest event.
 */
package app.chat.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatTextView;

import app.jawab.chat.R;
import app.jawab.chat.database.chat.ChatDao;
import app.jawab.chat.ui.chat.ChatFragment;
import app.receivers.injection.TripleStringCallback;

import kotlin.jvm.internal.Intrinsics;

public final class TypingStatusListener implements TripleStringCallback {
    public final ChatFragment fragment;

    @Override
    public void onSuccess(String str, String str2, String str3) {
        Resources str6;
        ChatDao.ChatDetails cl = this.fragment.chatDetails;
        // Events for any other chat are ignored.
        if (Intrinsics.areEqual(cl != null ? cl.getChatId() : null, str2)) {
            this.fragment.isLoading = true;
            String str4;
            Activity cl2 = this.fragment.getActivity();
            if (cl2 == null || (str6 = cl2.getResources()) == null || (str4 = str6.getString(R.string.typing)) == null) {
                str4 = "";
            }
            Intrinsics.checkNotNullExpressionValue(str4, "activity?.resources?.get…ring(R.string.typing)?:\"\"");
            AppCompatTextView appCompatTextView = (AppCompatTextView) this.fragment.getCachedView(R.id.chatStatusTV);
            if (appCompatTextView != null) {
                ChatDao.ChatDetails cl3 = this.fragment.chatDetails;
                Object bool = cl3 != null ? cl3.getChatIsGroup() : null;
                if (Intrinsics.areEqual(bool, (Object) true)) {
                    // Example: for a group chat with first argument N, the label reads N, a space,
                    // then the typing string. A null N leaves a leading space.
                    str4 = (str == null ? "" : str) + ' ' + str4;
                }
                appCompatTextView.setText(str4);
            }
            // isSending is set by this timer's onTick and cleared by its onFinish. When it is set,
            // the code assumes countDownTimer exists, and checkNotNull throws if it is null.
            if (this.fragment.isSending) {
                CountDownTimer cl4 = this.fragment.countDownTimer;
                Intrinsics.checkNotNull(cl4);
                cl4.cancel();
                CountDownTimer cl5 = this.fragment.countDownTimer;
                Intrinsics.checkNotNull(cl5);
                cl5.start();
                return;
            }
            // A new timer replaces the field so the next event within 4 s can cancel and restart
            // it.
            this.fragment.countDownTimer = new CountDownTimer( 4000, 1000) {
                public void onTick(long local1) {
                    TypingStatusListener.this.fragment.isSending = true;
                }

                public void onFinish() {
                    TypingStatusListener.this.fragment.isSending = false;
                    // Clearing isLoading lets LastSeenStatusCallback write to the label again.
                    TypingStatusListener.this.fragment.isLoading = false;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) TypingStatusListener.this.fragment.getCachedView(R.id.chatStatusTV);
                    if (appCompatTextView != null) {
                        appCompatTextView.setText(TypingStatusListener.this.fragment.pendingMessage);
                    }
                }
            }.start();
        }
    }

    public TypingStatusListener(ChatFragment cl) {
        this.fragment = cl;
    }
}
