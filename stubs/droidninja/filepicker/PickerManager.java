// Stand-in for the file picker's PickerManager (droidninja.filepicker, not served by any registry):
// the shared picker settings that FilePickerActivity reads, and the last selection it made.
// The folder view setting belongs to the library's own screen and has no effect on the system picker.
package droidninja.filepicker;

import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class PickerManager {

    public static int maxCount = -1;
    public static final ArrayList<Uri> selectedPhotos = new ArrayList<>();
    public static final ArrayList<Uri> selectedFiles = new ArrayList<>();
    /** MIME types offered by the document picker; any type when empty. */
    public static final LinkedHashSet<String> fileTypes = new LinkedHashSet<>();
    public static int theme;
    public static boolean showFolderView = true;
    /** Whether the media picker offers videos besides images. */
    public static boolean showVideos;

    private PickerManager() {
    }
}
