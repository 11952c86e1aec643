/*
 * Click handler for a VideoReceivedHolder. Kinds 0 and 1 pass the string form of mediaUri and null
 * to previewVideo's k, and kind 2 forwards the holder's current message. Unlike the long-press
 * listeners, it captures no message: it reads currentMessage and mediaUri from the holder when the
 * tap happens, so it follows later rebinds.
 */
package app.chat.adapter;

import android.view.View;

import app.jawab.chat.database.chat.ChatDao;

public final class MessageActionClickListener implements View.OnClickListener {
    public final /* synthetic */ Object holder;
    public final /* synthetic */ int kind;

    public MessageActionClickListener(int i, Object obj) {
        this.kind = i;
        this.holder = obj;
    }

    @Override
    public final void onClick(View v) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                MessageViewHolder.VideoReceivedHolder videoReceivedHolder = (MessageViewHolder.VideoReceivedHolder) this.holder;
                videoReceivedHolder.previewVideo.k(String.valueOf(videoReceivedHolder.mediaUri), null);
            } else if (i == 2) {
                MessageViewHolder.VideoReceivedHolder videoReceivedHolder2 = (MessageViewHolder.VideoReceivedHolder) this.holder;
                ChatDao.MessageMinimal messageMinimal = videoReceivedHolder2.currentMessage;
                // A holder with no bound message ignores the tap instead of forwarding null.
                if (messageMinimal != null) {
                    videoReceivedHolder2.forwardMessage.invoke(messageMinimal);
                }
            } else {
                throw null;
            }
        } else {
            MessageViewHolder.VideoReceivedHolder videoReceivedHolder3 = (MessageViewHolder.VideoReceivedHolder) this.holder;
            videoReceivedHolder3.previewVideo.k(String.valueOf(videoReceivedHolder3.mediaUri), null);
        }
    }
}
