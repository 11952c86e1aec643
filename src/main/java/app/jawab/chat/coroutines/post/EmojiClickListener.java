/*
 * Click listener that passes its fixed emoji code point, boxed as an Integer, to the given
 * callback and ignores the clicked view.
 */
package app.jawab.chat.coroutines.post;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class EmojiClickListener implements View.OnClickListener {
    public final Function1 callback;
    public final int emojiCode;

    public EmojiClickListener(Function1 callback, int emojiCode) {
        this.callback = callback;
        this.emojiCode = emojiCode;
    }

    @Override
    public final void onClick(View view) {
        this.callback.invoke(Integer.valueOf(this.emojiCode));
    }
}
