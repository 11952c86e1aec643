/*
 * Players whose order is a multiple of three, such as 0, 3 or 6, get a delay of 250; all others
 * get 500.
 */
package app.jawab.chat.ui.community.account

import im.ene.toro.PlayerDispatcher
import im.ene.toro.ToroPlayer

object PlaybackDelayPicker : PlayerDispatcher {
    override fun getDelayToPlay(player: ToroPlayer): Int {
        return if (player.playerOrder % 3 == 0) {
            250
        } else {
            500
        }
    }
}
