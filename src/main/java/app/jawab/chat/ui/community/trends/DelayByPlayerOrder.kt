/*
 * Players whose order is a multiple of 3 start at once; all others wait 500.
 */
package app.jawab.chat.ui.community.trends

import im.ene.toro.PlayerDispatcher
import im.ene.toro.ToroPlayer

class DelayByPlayerOrder : PlayerDispatcher {

    override fun getDelayToPlay(player: ToroPlayer): Int {
        return if (player.getPlayerOrder() % 3 == 0) 0 else 500
    }

    companion object {

        val DEFAULT = DelayByPlayerOrder()
    }
}
