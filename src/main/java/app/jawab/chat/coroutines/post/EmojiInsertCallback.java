/*
 * Inserts a picked emoji into the fragment's message field. The code point is turned into chars
 * and appended after one space, so picking two emoji in a row gives space, emoji, space, emoji.
 * The editMessage view must exist when this runs, because the lookup result is used without a null
 * check.
 */
package app.jawab.chat.coroutines.post;

import app.jawab.chat.R;
import app.jawab.chat.ui.community.post.PostDetailsFragment;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmojiInsertCallback extends Lambda implements Function1 {
    public final PostDetailsFragment fragment;

    public EmojiInsertCallback(PostDetailsFragment postDetailsFragment) {
        super(1);
        this.fragment = postDetailsFragment;
    }

    @Override
    public Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        EmojiconEditText emojiconEditText = (EmojiconEditText) this.fragment.getCachedView(R.id.editMessage);
        StringBuilder builder = new StringBuilder(" ");
        char[] chars = Character.toChars(intValue);
        Intrinsics.checkNotNullExpressionValue(chars, "Character.toChars(emoji)");
        builder.append(new String(chars));
        emojiconEditText.append(builder.toString());
        return Unit.INSTANCE;
    }
}
