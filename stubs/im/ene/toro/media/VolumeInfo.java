// Stand-in for Toro's VolumeInfo (im.ene.toro.media, not served by any registry): mute flag and
// volume level of a player.
package im.ene.toro.media;

public class VolumeInfo {

    private boolean mute;
    private float volume;

    public VolumeInfo(boolean mute, float volume) {
        this.mute = mute;
        this.volume = volume;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
