/*
 * Toro dispatcher that starts players whose order is a multiple of 3 at once and delays every
 * other player by 500.
 */
package app.feed.adapter2;

import im.ene.toro.PlayerDispatcher;
import im.ene.toro.ToroPlayer;

public final class PlayerOrderProvider implements PlayerDispatcher {
    public final static PlayerOrderProvider INSTANCE = new PlayerOrderProvider();

    @Override
    public final int getDelayToPlay(ToroPlayer player) {
        return (player.getPlayerOrder() % 3 == 0) ? 0 : 500;
    }
}
