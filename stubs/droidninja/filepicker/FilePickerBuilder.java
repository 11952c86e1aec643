// Stand-in for the file picker's FilePickerBuilder (droidninja.filepicker, not served by any
// registry): sets the shared PickerManager settings before FilePickerActivity is started.
package droidninja.filepicker;

public final class FilePickerBuilder {

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder clearSelectedPaths() {
        PickerManager.selectedPhotos.clear();
        PickerManager.selectedFiles.clear();
        PickerManager.fileTypes.clear();
        PickerManager.maxCount = -1;
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        PickerManager.theme = theme;
        return this;
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        PickerManager.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder showFolderView(boolean status) {
        PickerManager.showFolderView = status;
        return this;
    }
}
