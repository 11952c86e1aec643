/*
 * `show()` builds the activity named by the start.activity property with a launcher intent, runs
 * the main looper for 3 s, and then keeps taking snapshots of the view tree with `screen()` until
 * it stops changing or a deadline passes. It prints the last snapshot, any activity the screen
 * started and whether the activity is finishing. It then draws the window into target/screen.png.
 * `screen()` covers the activity's window plus the latest dialog while it is showing. `tree()`
 * walks views depth first and writes one indented line per visible view.
 */
package app.jawab.chat.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Run by StartApp: launches the activity named by start.activity (the manifest's launcher by default) with the
 * manifest's application, as the launcher would; lets it run; prints the visible view tree and draws target/screen.png.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void show() throws Exception {
        String name = System.getProperty("start.activity", "app.jawab.chat.ui.base.HomeActivity");
        // `asSubclass` throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        // Setting the package and class makes the intent explicit, so it targets exactly the
        // loaded activity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("app.jawab.chat", name);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The paused looper's clock moves forward 3 s, running tasks posted with delays up to that
        // long.
        looper.idleFor(Duration.ofSeconds(3));
        // background work (network, database) runs on real threads: wait, bounded, until the screen stays the same for 2 s
        String shown = screen(activity);
        // start.wait is in seconds and defaults to 15, which puts the deadline 15000 ms from now.
        long deadline = System.currentTimeMillis() + 1000 * Long.getLong("start.wait", 15);
        // Each round takes about 100 ms of real time plus 100 ms of looper time. Any change resets
        // the counter to 0. If the deadline comes first, the last snapshot is printed whether or
        // not it had settled.
        for (int same = 0; same < 20 && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(100);
            looper.idleFor(Duration.ofMillis(100));
            String now = screen(activity);
            same = now.equals(shown) ? same + 1 : 0;
            shown = now;
        }
        System.out.print(shown);
        // `peek` reads the next started activity without removing it.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) System.out.println("started " + next);
        if (activity.isFinishing()) System.out.println("finishing");
        View decor = activity.getWindow().getDecorView();
        try {
            // `createBitmap` throws when the width or height is zero; the catch below turns that
            // into a printed line.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File file = new File("target/screen.png");
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen " + decor.getWidth() + "x" + decor.getHeight() + " drawn to " + file);
        } catch (Throwable e) {
            System.out.println("no screen.png: native graphics failed here: " + e);
        }
    }

    private static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        tree(activity.getWindow().getDecorView(), 0, out);
        // The latest dialog may already be dismissed, hence the `isShowing` check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) tree(dialog.getWindow().getDecorView(), 0, out.append("dialog\n"));
        return out.toString();
    }

    /** One line per visible view: class, id entry name, text (or hint) of a TextView, indented by depth. */
    private static void tree(View view, int depth, StringBuilder out) {
        // An INVISIBLE or GONE view skips its whole subtree, not just its own line.
        if (view.getVisibility() != View.VISIBLE) return;
        String type = view.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so their full binary name is printed
        // instead.
        out.append("  ".repeat(depth)).append(type.isEmpty() ? view.getClass().getName() : type);
        if (view.getId() != View.NO_ID) {
            try {
                // `getResourceEntryName` throws Resources.NotFoundException for ids that have no
                // resource entry.
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException noName) {
                // an id made at run time
            }
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The text wins over the hint. A TextView #title showing "Hi" at depth 2 prints 4
            // spaces then TextView #title "Hi".
            if (text.getText().length() > 0) out.append(" \"").append(text.getText()).append('"');
            else if (text.getHint() != null) out.append(" hint \"").append(text.getHint()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tree(((ViewGroup) view).getChildAt(i), depth + 1, out);
        }
    }
}
