package app.chat.adapter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Gives a shorter delay to every third player and a longer one to the rest.
 */
public final class PlayerDelayProvider2 implements t0.a.a.b {
    public static final PlayerDelayProvider2 instance = new PlayerDelayProvider2();

    @Override
    public final int a(t0.a.a.d_2 dL) {
        Intrinsics.checkNotNullExpressionValue(dL, "player");
        // Orders 0, 3 and 6 get 250, while 1, 2, 4 and 5 get 500. Negative multiples of 3 also get
        // 250.
        return dL.getPlayerOrder() % 3 == 0 ? 250 : 500;
    }
}
