/*
 * Click handler for a ReceivedImageHolder. Kind 0 forwards the holder's current message. Kind 1
 * wraps the message content in a one-item PostRelated list and passes it with null to
 * previewImage's k. Other kinds throw through throw null.
 */
package app.chat.adapter;

import android.view.View;

import app.jawab.chat.database.chat.ChatDao;
import app.jawab.chat.model.PostRelated;

import java.util.ArrayList;

public final class PostMessageClickListener implements View.OnClickListener {
    public final /* synthetic */ Object holder;
    public final /* synthetic */ int kind;

    public PostMessageClickListener(int i, Object obj) {
        this.kind = i;
        this.holder = obj;
    }

    @Override
    public final void onClick(View v) {
        int i = this.kind;
        switch (i) {
            case 0:
                MessageViewHolder.ReceivedImageHolder receivedImageHolder = (MessageViewHolder.ReceivedImageHolder) this.holder;
                ChatDao.MessageMinimal currentMessage = receivedImageHolder.currentMessage;
                // Only a bound message is forwarded; when it is null the call is skipped.
                if (currentMessage != null) {
                    receivedImageHolder.forwardMessage.invoke(currentMessage);
                }
                return;
            case 1:
                ArrayList<PostRelated> arrayList = new ArrayList<>();
                ChatDao.MessageMinimal messageMinimal = ((MessageViewHolder.ReceivedImageHolder) this.holder).currentMessage;
                // With no bound message the content is null, and a list holding a PostRelated with
                // null content is still passed on.
                String content = messageMinimal != null ? messageMinimal.getContent() : null;
                arrayList.add(new PostRelated(null, null, content, null, null, null, null, null, null, null, null, null, null, null, 16379, null));
                ((MessageViewHolder.ReceivedImageHolder) this.holder).previewImage.k(arrayList, null);
                return;
            default:
                throw null;
        }
    }
}
