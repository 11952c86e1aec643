/*
 * Long-press handler for a SentTextHolder. It passes the message captured at construction and
 * Boolean.TRUE to the holder's longClick. Kinds 0 and 1 run identical code, and other kinds throw
 * through throw null.
 */
package app.chat.adapter;

import android.view.View;

import app.jawab.chat.database.chat.ChatDao;

public final class TextMessageLongClickListener implements View.OnLongClickListener {
    public final /* synthetic */ Object holder;
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object message;

    public TextMessageLongClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.holder = obj;
        this.message = obj2;
    }

    @Override
    public final boolean onLongClick(View v) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                throw null;
            } else {
                ((MessageViewHolder.SentTextHolder) this.holder).longClick.invoke((ChatDao.MessageMinimal) this.message, Boolean.TRUE);
                // Returning true consumes the event, so the row's click listener does not also
                // run.
                return true;
            }
        } else {
            ((MessageViewHolder.SentTextHolder) this.holder).longClick.invoke((ChatDao.MessageMinimal) this.message, Boolean.TRUE);
            return true;
        }
    }
}
