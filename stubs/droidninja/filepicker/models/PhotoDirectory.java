// Stand-in for the file picker's PhotoDirectory model (droidninja.filepicker.models, not served by
// any registry): one media folder (bucket) with its cover and items.
package droidninja.filepicker.models;

import java.util.ArrayList;

public class PhotoDirectory {

    public String bucketId;
    public String name;
    public String folderPath;
    public String coverPath;
    public final ArrayList<Media> photos = new ArrayList<>();
}
