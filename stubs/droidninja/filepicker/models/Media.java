// Stand-in for the file picker's Media model (droidninja.filepicker.models, not served by any
// registry): one picked photo or video, by file path.
package droidninja.filepicker.models;

public class Media {

    public String path;
}
