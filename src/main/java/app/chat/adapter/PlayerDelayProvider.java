/*
 * Returns 250 for a player whose order is a multiple of 3 and 500 otherwise, so order 6 gives 250
 * and order 7 gives 500.
 */
package app.chat.adapter;

public final class PlayerDelayProvider implements t0.a.a.b {
    public static final PlayerDelayProvider INSTANCE = new PlayerDelayProvider();

    @Override // t0.a.a.b
    public final int a(t0.a.a.d_2 player) {
        return player.getPlayerOrder() % 3 == 0 ? 250 : 500;
    }
}
