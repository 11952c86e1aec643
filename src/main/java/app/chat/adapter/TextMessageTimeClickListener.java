/*
 * Click handler that starts a TimeHidingCoroutine on a new MainScope; the coroutine hides the
 * holder's message_time_tv on the main thread.
 */
package app.chat.adapter;

import android.view.View;

import app.jawab.chat.database.chat.ChatDao;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

public final class TextMessageTimeClickListener implements View.OnClickListener {
    public final /* synthetic */ MessageViewHolder.SentTextHolder holder;

    public TextMessageTimeClickListener(MessageViewHolder.SentTextHolder sentTextHolder, ChatDao.MessageMinimal messageMinimal) {
        this.holder = sentTextHolder;
    }

    @Override
    public final void onClick(View v) {
        // Each click creates its own MainScope and does not keep it. With CoroutineStart.DEFAULT
        // the block is dispatched to the main thread instead of running inside onClick.
        BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TimeHidingCoroutine(this, null));
    }
}
