package app.jawab.chat

import im.ene.toro.PlayerDispatcher
import im.ene.toro.ToroPlayer

object PlayerDelayProvider : PlayerDispatcher {

    /**
     * Orders 0, 3 and 6 wait 250 ms; orders 1, 2 and 4 wait 500 ms.
     */
    override fun getDelayToPlay(player: ToroPlayer): Int {
        // players whose order is a multiple of three start sooner
        return if (player.getPlayerOrder() % 3 == 0) 250 else 500
    }
}
