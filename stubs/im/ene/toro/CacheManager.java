// Stand-in for Toro's CacheManager (im.ene.toro, not served by any registry): maps a player order
// to the key under which a Container keeps that player's PlaybackInfo.
package im.ene.toro;

public interface CacheManager {

    Object getKeyForOrder(int order);

    Integer getOrderForKey(Object key);
}
