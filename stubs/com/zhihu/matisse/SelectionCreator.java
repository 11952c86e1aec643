// Stand-in for Matisse's SelectionCreator (com.zhihu.matisse, not served by any registry): collects
// the selection options and starts MatisseActivity, which hands the choice to the system picker.
// Options about Matisse's own grid screen (counting, capture, grid size, orientation, thumbnail
// scale, image engine, single media type, toolbar, original) are taken and have no effect on the system picker.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.Set;

public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;
    private int maxImageSelectable = -1;
    private int maxVideoSelectable = -1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        this.maxImageSelectable = -1;
        this.maxVideoSelectable = -1;
        return this;
    }

    public SelectionCreator maxSelectablePerMediaType(int maxImageSelectable, int maxVideoSelectable) {
        this.maxImageSelectable = maxImageSelectable;
        this.maxVideoSelectable = maxVideoSelectable;
        this.maxSelectable = -1;
        return this;
    }

    /** Starts the selection; the fragment gets the result under requestCode. */
    public void forResult(int requestCode) {
        ArrayList<String> names = new ArrayList<>();
        for (MimeType type : mimeTypes) {
            names.add(type.mimeTypeName);
        }
        Intent intent = new Intent(matisse.fragment.requireActivity(), MatisseActivity.class)
                .putStringArrayListExtra(MatisseActivity.EXTRA_MIME_TYPES, names)
                .putExtra(MatisseActivity.EXTRA_MAX_SELECTABLE, maxSelectable)
                .putExtra(MatisseActivity.EXTRA_MAX_IMAGE_SELECTABLE, maxImageSelectable)
                .putExtra(MatisseActivity.EXTRA_MAX_VIDEO_SELECTABLE, maxVideoSelectable);
        matisse.fragment.startActivityForResult(intent, requestCode);
    }
}
