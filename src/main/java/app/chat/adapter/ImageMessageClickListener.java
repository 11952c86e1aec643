/*
 * Click handler for a VideoSentHolder, where kind chooses the action. Kind 0 forwards the holder's
 * current message, and kinds 1 and 2 both pass the string form of mediaUri plus null to
 * previewVideo's k. Fields are read from the holder when the tap happens, so a rebind that changes
 * currentMessage or mediaUri is seen by a listener set earlier.
 */
package app.chat.adapter;

import android.view.View;

import app.jawab.chat.database.chat.ChatDao;

public final class ImageMessageClickListener implements View.OnClickListener {
    public final /* synthetic */ Object holder;
    public final /* synthetic */ int kind;

    public ImageMessageClickListener(int i, Object obj) {
        this.kind = i;
        this.holder = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                MessageViewHolder.VideoSentHolder videoSentHolder = (MessageViewHolder.VideoSentHolder) this.holder;
                ChatDao.MessageMinimal messageMinimal = videoSentHolder.currentMessage;
                // No message is bound yet, so the tap does nothing.
                if (messageMinimal != null) {
                    videoSentHolder.forwardMessage.invoke(messageMinimal);
                    return;
                }
                return;
            case 1:
                MessageViewHolder.VideoSentHolder videoSentHolder2 = (MessageViewHolder.VideoSentHolder) this.holder;
                videoSentHolder2.previewVideo.k(String.valueOf(videoSentHolder2.mediaUri), null);
                return;
            case 2:
                MessageViewHolder.VideoSentHolder videoSentHolder3 = (MessageViewHolder.VideoSentHolder) this.holder;
                videoSentHolder3.previewVideo.k(String.valueOf(videoSentHolder3.mediaUri), null);
                return;
            default:
                throw null;
        }
    }
}
