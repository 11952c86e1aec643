/*
 * Click handler for an ImageMessageHolder. Kind 0 forwards the current message. Kind 1 passes a
 * one-item PostRelated list, carrying the message's content and id, to previewImage's k, together
 * with the object built from the img view and a transition name. Any other kind throws through
 * throw null.
 */
package app.chat.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.jawab.chat.R;
import app.jawab.chat.database.chat.ChatDao;
import app.jawab.chat.model.PostRelated;

import java.util.ArrayList;

public final class SingleImageClickListener implements View.OnClickListener {
    public final /* synthetic */ Object holder;
    public final /* synthetic */ int kind;

    public SingleImageClickListener(int i, Object obj) {
        this.kind = i;
        this.holder = obj;
    }

    @Override
    public final void onClick(View v) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                ArrayList<PostRelated> arrayList = new ArrayList<>();
                ChatDao.MessageMinimal messageMinimal = ((MessageViewHolder.ImageMessageHolder) this.holder).currentMessage;
                String message_id = messageMinimal != null ? messageMinimal.getMessage_id() : null;
                ChatDao.MessageMinimal messageMinimal2 = ((MessageViewHolder.ImageMessageHolder) this.holder).currentMessage;
                String content = messageMinimal2 != null ? messageMinimal2.getContent() : null;
                // Unlike the received-image listener, this PostRelated also carries message_id;
                // both fields come from currentMessage as it stands at click time.
                arrayList.add(new PostRelated(null, null, content, null, null, null, message_id, null, null, null, null, null, null, null, 16315, null));
                g0.k[] pairs = new g0.k[1];
                View view2 = ((MessageViewHolder.ImageMessageHolder) this.holder).rootView;
                // The image view is looked up in the holder's root view on each click rather than
                // cached.
                AppCompatImageView appCompatImageView = (AppCompatImageView) view2.findViewById(R.id.img);
                StringBuilder transitionName = new StringBuilder().append("singleImage");
                ChatDao.MessageMinimal messageMinimal3 = ((MessageViewHolder.ImageMessageHolder) this.holder).currentMessage;
                // The name is "singleImage" plus the message id, so id "42" gives "singleImage42".
                // With no bound message StringBuilder appends the text "null", giving
                // "singleImagenull".
                transitionName.append(messageMinimal3 != null ? messageMinimal3.getMessage_id() : null);
                pairs[0] = new g0.k<>(appCompatImageView, transitionName.toString());
                h0.w.y.a.b extras = h0.o.a.a(pairs);
                ((MessageViewHolder.ImageMessageHolder) this.holder).previewImage.k(arrayList, extras);
                return;
            }
            throw null;
        }
        MessageViewHolder.ImageMessageHolder imageMessageHolder = (MessageViewHolder.ImageMessageHolder) this.holder;
        ChatDao.MessageMinimal messageMinimal4 = imageMessageHolder.currentMessage;
        if (messageMinimal4 != null) {
            imageMessageHolder.forwardMessage.invoke(messageMinimal4);
        }
    }
}
