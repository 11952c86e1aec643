package app.chat.adapter;

import android.view.View;

import app.jawab.chat.database.chat.ChatDao;

public final class TextMessageTimeClickListener implements View.OnClickListener {
    public final /* synthetic */ MessageViewHolder.SentTextHolder holder;

    /**
     * Only the holder is kept. The message argument is not stored.
     */
    public TextMessageTimeClickListener(MessageViewHolder.SentTextHolder sentTextHolder, ChatDao.MessageMinimal messageMinimal) {
        this.holder = sentTextHolder;
    }

    @Override
    public final void onClick(View v) {
        // The hiding is done by TimeHidingCoroutine, not directly in the click handler.
        g0.a.a.a.y0.m.k1.c.n0(g0.a.a.a.y0.m.k1.c.e(), null, null, new TimeHidingCoroutine(this, null), 3, null);
    }
}
