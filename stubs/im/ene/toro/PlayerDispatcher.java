// Stand-in for Toro's PlayerDispatcher (im.ene.toro, not served by any registry): tells a Container
// how many milliseconds to wait before it starts a chosen player.
package im.ene.toro;

public interface PlayerDispatcher {

    int getDelayToPlay(ToroPlayer player);
}
