// Stand-in for supernova emoji's EmojiconEditText (hani.momanii.supernova_emoji_library, not served by
// any registry): a text field that takes emoji as ordinary Unicode text, drawn by the system font.
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EmojiconEditText extends AppCompatEditText {

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
