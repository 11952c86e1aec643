// Stand-in for the listener types of Toro's Playable (im.ene.toro.exoplayer, not served by any
// registry): ExoPlayer listeners that an ExoPlayerViewHelper attaches to its player.
package im.ene.toro.exoplayer;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public interface Playable {

    /** Player, video, text and metadata events of ExoPlayer 2.14 in one listener. */
    interface EventListener extends Player.Listener {

        @Override
        void onCues(List<Cue> cues);

        @Override
        void onMetadata(Metadata metadata);
    }

    /** An EventListener that ignores every event unless overridden. */
    class DefaultEventListener implements EventListener {

        @Override
        public void onCues(List<Cue> cues) {
        }

        @Override
        public void onMetadata(Metadata metadata) {
        }
    }
}
