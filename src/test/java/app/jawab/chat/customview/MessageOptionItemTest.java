/*
 * Checks, under Robolectric, that the option row built from an attribute set shows the title
 * string and the icon drawable named by its optionTitle and optionIcon attributes. The test builds
 * the view directly with those attributes and then finds its text and image children by id.
 */
package app.jawab.chat.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import app.jawab.chat.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The option row reads its title and icon through the attribute ids hard-coded in StyleableAttrs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageOptionItemTest {

    @Test
    public void takesTitleAndIconFromLayoutAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before the view is constructed, so the AppCompat widgets it inflates resolve against
        // the app's theme.
        activity.setTheme(R.style.AppTheme);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.optionTitle, "@string/reply")
                .addAttribute(R.attr.optionIcon, "@drawable/ic_reply")
                .build();

        MessageOptionItem item = new MessageOptionItem(activity, attrs);

        AppCompatTextView title = item.findViewById(R.id.textOption);
        assertEquals(activity.getString(R.string.reply), title.getText().toString());
        AppCompatImageView icon = item.findViewById(R.id.imgOption);
        // Only the presence of a drawable is checked; which drawable it is goes unchecked.
        assertNotNull(icon.getDrawable());
    }
}
