// Stand-in for the file picker's ContentUriUtils (droidninja.filepicker.utils, not served by any
// registry): the readable file behind a picked Uri.
package droidninja.filepicker.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class ContentUriUtils {

    private ContentUriUtils() {
    }

    /** The Uri's own path, the media store's path, or else a copy in the cache; null when unreadable. */
    public static String getFilePath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String path = data >= 0 ? cursor.getString(data) : null;
                if (path != null && new File(path).canRead()) return path;
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                name = display >= 0 ? cursor.getString(display) : null;
            }
        } catch (RuntimeException ignored) {
        }
        if (name == null || name.isEmpty()) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            name = "picked_" + System.currentTimeMillis() + (extension != null ? "." + extension : "");
        }
        File copy = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return copy.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
