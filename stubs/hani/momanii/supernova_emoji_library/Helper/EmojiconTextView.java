// Stand-in for supernova emoji's EmojiconTextView (hani.momanii.supernova_emoji_library, not served by
// any registry): a text view that shows emoji as ordinary Unicode text, drawn by the system font.
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EmojiconTextView extends AppCompatTextView {

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
