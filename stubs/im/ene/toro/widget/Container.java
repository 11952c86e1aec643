// Stand-in for Toro's Container (im.ene.toro.widget, not served by any registry): a RecyclerView
// that, whenever scrolling settles, starts the first attached ToroPlayer that wants to play (after
// the PlayerDispatcher's delay), pauses the others, and keeps their PlaybackInfo by CacheManager key.
package im.ene.toro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import im.ene.toro.CacheManager;
import im.ene.toro.PlayerDispatcher;
import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Container extends RecyclerView {

    private final Set<ToroPlayer> attachedPlayers = new LinkedHashSet<>();
    private final Set<ToroPlayer> initializedPlayers = new LinkedHashSet<>();
    private final Map<Object, PlaybackInfo> playbackInfos = new HashMap<>();
    private PlayerDispatcher playerDispatcher;
    private CacheManager cacheManager;
    private ToroPlayer pendingPlayer;
    private final Runnable dispatchTask = this::dispatchPlayers;
    private final Runnable playTask = () -> {
        ToroPlayer player = pendingPlayer;
        pendingPlayer = null;
        if (player != null && attachedPlayers.contains(player) && !player.isPlaying()) {
            player.play();
        }
    };

    public Container(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerDispatcher(PlayerDispatcher playerDispatcher) {
        this.playerDispatcher = playerDispatcher;
    }

    public void setCacheManager(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        Object holder = getChildViewHolder(child);
        if (holder instanceof ToroPlayer) {
            attachedPlayers.add((ToroPlayer) holder);
            scheduleDispatch();
        }
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);
        Object holder = getChildViewHolder(child);
        if (holder instanceof ToroPlayer) {
            ToroPlayer player = (ToroPlayer) holder;
            attachedPlayers.remove(player);
            if (initializedPlayers.remove(player)) {
                savePlaybackInfo(player);
                player.pause();
                player.release();
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            scheduleDispatch();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            scheduleDispatch();
        } else {
            pauseAllExcept(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(dispatchTask);
        removeCallbacks(playTask);
        for (ToroPlayer player : new ArrayList<>(initializedPlayers)) {
            savePlaybackInfo(player);
            player.pause();
            player.release();
        }
        initializedPlayers.clear();
        attachedPlayers.clear();
        super.onDetachedFromWindow();
    }

    private void scheduleDispatch() {
        removeCallbacks(dispatchTask);
        post(dispatchTask);
    }

    /** Picks the lowest-ordered player that wants to play, pauses the rest and starts it. */
    private void dispatchPlayers() {
        if (getScrollState() != SCROLL_STATE_IDLE) return;
        ToroPlayer chosen = null;
        List<ToroPlayer> players = new ArrayList<>(attachedPlayers);
        for (ToroPlayer player : players) {
            if (player.wantsToPlay() && (chosen == null || player.getPlayerOrder() < chosen.getPlayerOrder())) {
                chosen = player;
            }
        }
        pauseAllExcept(chosen);
        if (chosen == null) return;
        if (initializedPlayers.add(chosen)) {
            // As in savePlaybackInfo, a row that has left the adapter has no key, so it starts afresh.
            PlaybackInfo info = chosen.getPlayerOrder() < 0 ? null : playbackInfos.get(keyOf(chosen));
            chosen.initialize(this, info != null ? info : new PlaybackInfo());
        }
        if (!chosen.isPlaying()) {
            int delay = playerDispatcher != null ? playerDispatcher.getDelayToPlay(chosen) : 0;
            removeCallbacks(playTask);
            pendingPlayer = chosen;
            if (delay <= 0) playTask.run(); else postDelayed(playTask, delay);
        }
    }

    private void pauseAllExcept(ToroPlayer keep) {
        if (pendingPlayer != keep) {
            removeCallbacks(playTask);
            pendingPlayer = null;
        }
        for (ToroPlayer player : initializedPlayers) {
            if (player != keep && player.isPlaying()) {
                savePlaybackInfo(player);
                player.pause();
            }
        }
    }

    /** A player whose row has left the adapter (order below 0) has no key to keep its playback under. */
    private void savePlaybackInfo(ToroPlayer player) {
        if (player.getPlayerOrder() < 0) return;
        playbackInfos.put(keyOf(player), player.getCurrentPlaybackInfo());
    }

    private Object keyOf(ToroPlayer player) {
        int order = player.getPlayerOrder();
        Object key = cacheManager != null ? cacheManager.getKeyForOrder(order) : null;
        return key != null ? key : order;
    }
}
