/*
 * Click handler for a SentTextHolder. Kind 0 hides the message_time_tv view inside the item, and
 * kind 1 resends the holder's current message. Kinds outside 0 and 1 throw through throw null.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.jawab.chat.R;
import app.jawab.chat.database.chat.ChatDao;

import kotlin.jvm.internal.Intrinsics;

public final class TextMessageClickListener implements View.OnClickListener {
    public final /* synthetic */ Object holder;
    public final /* synthetic */ int kind;

    public TextMessageClickListener(int i, Object obj) {
        this.kind = i;
        this.holder = obj;
    }

    @Override
    public final void onClick(View v) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            MessageViewHolder.SentTextHolder sentTextHolder = (MessageViewHolder.SentTextHolder) this.holder;
            ChatDao.MessageMinimal messageMinimal = sentTextHolder.currentMessage;
            // A holder with no bound message does nothing on tap.
            if (messageMinimal != null) {
                sentTextHolder.resendMessage.invoke(messageMinimal);
            }
            return;
        }
        // the message time is hidden on tap
        View view = ((MessageViewHolder.SentTextHolder) this.holder).itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // findViewById returns null when the item has no message_time_tv, and the null check then
        // skips the step instead of failing.
        TextView textView = (AppCompatTextView) view.findViewById(R.id.message_time_tv);
        if (textView != null) {
            textView.getVisibility();
        }
        View view2 = ((MessageViewHolder.SentTextHolder) this.holder).itemView;
        Intrinsics.checkNotNullExpressionValue(view2, "itemView");
        TextView textView2 = (AppCompatTextView) view2.findViewById(R.id.message_time_tv);
        if (textView2 != null) {
            // GONE removes the view from layout as well as hiding it, so the row can shrink.
            textView2.setVisibility(View.GONE);
        }
    }
}
