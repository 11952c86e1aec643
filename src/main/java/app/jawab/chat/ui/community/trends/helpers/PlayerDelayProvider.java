/*
 * Tells the toro player dispatcher how long to wait before starting each player, based on that
 * player's order.
 */
package app.jawab.chat.ui.community.trends.helpers;

import kotlin.jvm.internal.Intrinsics;

import im.ene.toro.PlayerDispatcher;
import im.ene.toro.ToroPlayer;

public final class PlayerDelayProvider implements PlayerDispatcher {
    public static final PlayerDelayProvider INSTANCE = new PlayerDelayProvider();

    // Every third player starts at once, the others after 500 ms
    @Override
    public final int getDelayToPlay(ToroPlayer player) {
        Intrinsics.checkNotNullExpressionValue(player, "player");
        // Orders 0, 3 and 6 give 0; orders 1, 2, 4 and 5 give 500.
        return player.getPlayerOrder() % 3 == 0 ? 0 : 500;
    }
}
