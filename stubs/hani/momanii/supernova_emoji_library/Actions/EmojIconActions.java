// Stand-in for supernova emoji's EmojIconActions (hani.momanii.supernova_emoji_library, not served by
// any registry): the emoji button opens or closes a popup grid of emoji at the bottom of the root
// view; a tapped emoji replaces the text field's selection.
package hani.momanii.supernova_emoji_library.Actions;

import android.content.Context;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;

public class EmojIconActions {

    private static final int[] EXTRA_EMOJI = {0x2764, 0x1F44D, 0x1F44E, 0x1F44F, 0x1F44C, 0x1F525, 0x1F389, 0x1F4AF};

    private final Context context;
    private final View rootView;
    private final EmojiconEditText editText;
    private final ImageView emojiButton;
    private PopupWindow popup;

    public EmojIconActions(Context context, View rootView, EmojiconEditText editText, ImageView emojiButton) {
        this.context = context;
        this.rootView = rootView;
        this.editText = editText;
        this.emojiButton = emojiButton;
    }

    /** Wires the emoji button to toggle the popup. */
    public void ShowEmojIcon() {
        emojiButton.setOnClickListener(view -> {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            } else {
                showPopup();
            }
        });
    }

    private void showPopup() {
        if (popup == null) {
            List<String> emoji = new ArrayList<>();
            // Only the code points in this loop's range and the eight in EXTRA_EMOJI are offered,
            // in one flat grid drawn by the system font, unlike the library, whose popup pages its
            // emoji by category, with a tab of recent ones.
            for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
                emoji.add(new String(Character.toChars(codePoint)));
            }
            for (int codePoint : EXTRA_EMOJI) {
                emoji.add(new String(Character.toChars(codePoint)));
            }
            GridView grid = new GridView(context);
            grid.setNumColumns(8);
            grid.setAdapter(new ArrayAdapter<String>(context, 0, emoji) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                    cell.setGravity(Gravity.CENTER);
                    cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                    cell.setText(getItem(position));
                    return cell;
                }
            });
            grid.setOnItemClickListener((parent, view, position, id) -> insert(emoji.get(position)));
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250,
                    context.getResources().getDisplayMetrics());
            popup = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, height, false);
        }
        popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void insert(String emoji) {
        Editable text = editText.getText();
        if (text == null) return;
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end), emoji);
    }
}
