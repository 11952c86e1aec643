/*
 * Player event listener for feed post holders that writes the player's state number and boolean
 * flag into the item's player_state text view on every state change.
 */
package app.feed.viewholder;

import android.view.View;
import android.widget.TextView;

import app.jawab.chat.R;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import im.ene.toro.exoplayer.Playable;

public final class PlayerStateListener extends Playable.DefaultEventListener {
    public final FeedPostViewHolder holder;

    public PlayerStateListener(FeedPostViewHolder postViewHolder2) {
        this.holder = postViewHolder2;
    }

    @Override
    public void onPlayerStateChanged(boolean z, int i) {
        View view = this.holder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        TextView textView = (TextView) view.findViewById(R.id.player_state);
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.player_state");
        // The text is formatted with the default locale; state 2 with flag false gives "STATE:
        // 2・PWR: false".
        textView.setText(String.format(Locale.getDefault(), "STATE: %d・PWR: %s", Integer.valueOf(i), Boolean.valueOf(z)));
    }
}
