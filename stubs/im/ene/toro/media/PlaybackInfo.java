// Stand-in for Toro's PlaybackInfo (im.ene.toro.media, not served by any registry): where a player
// resumes (window, position) and with which volume.
package im.ene.toro.media;

import com.google.android.exoplayer2.C;

public class PlaybackInfo {

    private int resumeWindow;
    private long resumePosition;
    private VolumeInfo volumeInfo;

    public PlaybackInfo(int resumeWindow, long resumePosition, VolumeInfo volumeInfo) {
        this.resumeWindow = resumeWindow;
        this.resumePosition = resumePosition;
        this.volumeInfo = volumeInfo;
    }

    public PlaybackInfo() {
        this(C.INDEX_UNSET, C.TIME_UNSET, new VolumeInfo(false, 1f));
    }

    public int getResumeWindow() {
        return resumeWindow;
    }

    public long getResumePosition() {
        return resumePosition;
    }

    public VolumeInfo getVolumeInfo() {
        return volumeInfo;
    }

    public void setVolumeInfo(VolumeInfo volumeInfo) {
        this.volumeInfo = volumeInfo;
    }
}
