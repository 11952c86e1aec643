/*
 * Builds the text for the chat status line and stores it in fragment.pendingMessage.
 * onTopicUpdated turns an epoch into a "last seen" text, and onTopicRemoved uses the "online"
 * string. The text is written to chatStatusTV only while fragment.isLoading is false.
 * TypingStatusListener sets isLoading while "typing" is shown and shows pendingMessage again when
 * its timer ends.
 */
package app.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;

import androidx.appcompat.widget.AppCompatTextView;

import app.jawab.chat.R;
import app.jawab.chat.ui.chat.ChatFragment;
import app.jawab.chat.utils.JawabUtilsKt;
import app.receivers.injection.TopicCallback;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shows the last-seen or online state in the chat status line.
 */
public final class LastSeenStatusCallback implements TopicCallback {
    public final ChatFragment fragment;

    @Override
    public void onTopicUpdated(String str, long epoch) {
        String response;
        // With no activity, the stored status is the empty string.
        Context localContext = this.fragment.getActivity();
        if (localContext != null) {
            Intrinsics.checkNotNullParameter(localContext, "context");

            // The date and time patterns use the device's default locale.
            SimpleDateFormat localDateTime = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a", Locale.getDefault());

            String str2 = localContext.getString(R.string.last_seen);
            Intrinsics.checkNotNullExpressionValue(str2, "context.getString(R.string.last_seen)");
            String str3 = localContext.getString(R.string.at_);
            Intrinsics.checkNotNullExpressionValue(str3, "context.getString(R.string.at_)");
            String str4 = localContext.getString(R.string.today);
            Intrinsics.checkNotNullExpressionValue(str4, "context.getString(R.string.today)");
            String str5 = localContext.getString(R.string.yesterday);
            Intrinsics.checkNotNullExpressionValue(str5, "context.getString(R.string.yesterday)");

            // The "today" branch comes first. Otherwise one day (86,400,000 ms) is added, and if
            // the result is today the moment fell on the previous calendar day. For example, 23:00
            // yesterday plus one day is 23:00 today, which gives the "yesterday ... at" text with
            // the time in hh:mm a.
            if (DateUtils.isToday(JawabUtilsKt.inMilliseconds(epoch))) {
                response = str2 + ' ' + str4 + ' ' + str3 + ' ' + sdf2.format(JawabUtilsKt.inMilliseconds(epoch));
            } else if (DateUtils.isToday(JawabUtilsKt.inMilliseconds(epoch) + 86400000L)) {
                // last seen one day ago
                response = str2 + ' ' + str5 + ' ' + str3 + ' ' + sdf2.format(JawabUtilsKt.inMilliseconds(epoch)) + ' ';
            } else {
                // Anything older shows only the date, in dd/MM/yyyy.
                response = str2 + ' ' + localDateTime.format(JawabUtilsKt.inMilliseconds(epoch)) + ' ';
            }
        } else {
            response = "";
        }
        // The text is stored even while typing is shown, so the typing timer's onFinish displays
        // the latest status.
        this.fragment.pendingMessage = response;
        if (!this.fragment.isLoading) {
            AppCompatTextView appCompatTextView = (AppCompatTextView) this.fragment.getCachedView(R.id.chatStatusTV);
            if (appCompatTextView != null) {
                appCompatTextView.setText(this.fragment.pendingMessage);
            }
        }
    }

    @Override
    public void onTopicRemoved(String str) {
        Resources str3;
        ChatFragment cl = this.fragment;
        Activity local4 = this.fragment.getActivity();
        String str2;
        // A null activity, null resources or a null string each fall back to "".
        if (local4 == null || (str3 = local4.getResources()) == null || (str2 = str3.getString(R.string.online)) == null) {
            str2 = "";
        }
        cl.pendingMessage = str2;
        // While typing is shown, only pendingMessage changes, and the label keeps its typing text.
        if (!this.fragment.isLoading) {
            AppCompatTextView light = (AppCompatTextView) this.fragment.getCachedView(R.id.chatStatusTV);
            if (light != null) {
                light.setText(this.fragment.pendingMessage);
            }
        }
    }

    public LastSeenStatusCallback(ChatFragment cl) {
        this.fragment = cl;
    }
}
