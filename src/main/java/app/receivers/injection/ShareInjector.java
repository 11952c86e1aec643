/*
 * Member-injection hook that ShareReceiverBase casts the receiver component to.
 */
package app.receivers.injection;

import app.jawab.chat.receivers.ShareBroadcast;

public interface ShareInjector {
    void injectShareReceiver(ShareBroadcast shareReceiverBase);
}
