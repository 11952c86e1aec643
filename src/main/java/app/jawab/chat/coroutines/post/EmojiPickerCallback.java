/*
 * Forwards each picked code point to the adapter's onEmojiSelected, read at call time; an argument
 * that is not a Number throws ClassCastException.
 */
package app.jawab.chat.coroutines.post;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EmojiPickerCallback extends Lambda implements Function1 {
    public final EmojiAdapter adapter;

    public EmojiPickerCallback(EmojiAdapter emojiAdapter) {
        super(1);
        this.adapter = emojiAdapter;
    }

    @Override
    public Object invoke(Object obj) {
        this.adapter.onEmojiSelected.invoke(Integer.valueOf(((Number) obj).intValue()));
        return Unit.INSTANCE;
    }
}
