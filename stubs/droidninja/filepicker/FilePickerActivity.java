// Stand-in for the file picker's FilePickerActivity (droidninja.filepicker, not served by any
// registry): a screenless activity that lets the system picker (ACTION_GET_CONTENT) choose, by the
// PickerManager settings, and returns the chosen Uris under "SELECTED_PHOTOS" (media picker,
// EXTRA_PICKER_TYPE 17) or "SELECTED_DOCS". Like the real library's, it must be declared in the
// app's manifest.
package droidninja.filepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public class FilePickerActivity extends Activity {

    private static final int MEDIA_PICKER = 17;
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PickerManager.theme != 0) setTheme(PickerManager.theme);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        String[] types = isMediaPicker()
                ? (PickerManager.showVideos ? new String[]{"image/*", "video/*"} : new String[]{"image/*"})
                : PickerManager.fileTypes.toArray(new String[0]);
        if (types.length == 1) {
            pick.setType(types[0]);
        } else {
            pick.setType("*/*");
            if (types.length > 1) pick.putExtra(Intent.EXTRA_MIME_TYPES, types);
        }
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, PickerManager.maxCount != 1);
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
        ArrayList<Uri> selected = isMediaPicker() ? PickerManager.selectedPhotos : PickerManager.selectedFiles;
        selected.clear();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) selected.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                selected.add(data.getData());
            }
            // Picks past maxCount are dropped from the end once the system picker returns, while
            // the library's own screen keeps the user from picking more than maxCount.
            while (PickerManager.maxCount > 0 && selected.size() > PickerManager.maxCount) {
                selected.remove(selected.size() - 1);
            }
        }
        if (selected.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(
                    isMediaPicker() ? "SELECTED_PHOTOS" : "SELECTED_DOCS", new ArrayList<>(selected)));
        }
        finish();
    }

    private boolean isMediaPicker() {
        return getIntent().getIntExtra("EXTRA_PICKER_TYPE", MEDIA_PICKER) == MEDIA_PICKER;
    }
}
