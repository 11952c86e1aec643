/*
 * Member-injection hook that TypingReceiverBase casts the receiver component to.
 */
package app.receivers.injection;

import app.jawab.chat.receivers.TypingBroadcastReceiver;

public interface TypingInjector {
    void injectTypingReceiver(TypingBroadcastReceiver receiver);
}
