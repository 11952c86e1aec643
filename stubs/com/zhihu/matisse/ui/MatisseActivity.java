// Stand-in for Matisse's MatisseActivity (com.zhihu.matisse.ui, not served by any registry): a
// screenless activity that lets the system picker (ACTION_GET_CONTENT) choose the media and returns
// the chosen Uris and their file paths under Matisse's result extras.
// Like the real library's, it must be declared in the app's manifest.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MatisseActivity extends Activity {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_MIME_TYPES = "matisse_mime_types";
    public static final String EXTRA_MAX_SELECTABLE = "matisse_max_selectable";
    public static final String EXTRA_MAX_IMAGE_SELECTABLE = "matisse_max_image_selectable";
    public static final String EXTRA_MAX_VIDEO_SELECTABLE = "matisse_max_video_selectable";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        // Options are read from the intent extras that SelectionCreator sets, whereas Matisse
        // keeps them in its shared selection spec.
        ArrayList<String> mimeTypes = getIntent().getStringArrayListExtra(EXTRA_MIME_TYPES);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        if (mimeTypes != null && mimeTypes.size() == 1) {
            pick.setType(mimeTypes.get(0));
        } else {
            pick.setType("*/*");
            if (mimeTypes != null) pick.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxTotal() > 1);
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            int max = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1);
            int images = getIntent().getIntExtra(EXTRA_MAX_IMAGE_SELECTABLE, -1);
            int videos = getIntent().getIntExtra(EXTRA_MAX_VIDEO_SELECTABLE, -1);
            for (Uri uri : pickedUris(data)) {
                String type = String.valueOf(getContentResolver().getType(uri));
                // Limits apply only after the system picker returns, by skipping picks past them
                // in order, while Matisse's own grid stops the user at the limit during selection;
                // with max 2 and three picks, the third is dropped.
                if (max > 0) {
                    if (uris.size() >= max) break;
                } else if (type.startsWith("video/")) {
                    if (videos-- <= 0) continue;
                } else if (images-- <= 0) {
                    continue;
                }
                String path = pathOf(uri);
                if (path == null) continue;
                uris.add(uri);
                paths.add(path);
            }
        }
        if (uris.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent()
                    .putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris)
                    .putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths));
        }
        finish();
    }

    private int maxTotal() {
        int max = getIntent().getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        if (max > 0) return max;
        return Math.max(0, getIntent().getIntExtra(EXTRA_MAX_IMAGE_SELECTABLE, 0))
                + Math.max(0, getIntent().getIntExtra(EXTRA_MAX_VIDEO_SELECTABLE, 0));
    }

    private static ArrayList<Uri> pickedUris(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** The file behind the Uri: its own path, the media store's path, or else a copy in the cache. */
    private String pathOf(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        ContentResolver resolver = getContentResolver();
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
        // When no readable media store path exists, the content is copied into the cache directory
        // and the copy's path is returned, which Matisse does not do.
        File copy = new File(getCacheDir(), new File(name).getName());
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
