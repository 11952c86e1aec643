/*
 * Member-injection hook that ForceUpdateReceiverBase casts the receiver component to.
 */
package app.receivers.injection;

import app.jawab.chat.receivers.ForceUpdateBroadCastReceiver;

public interface ForceUpdateInjector {
    void inject(ForceUpdateBroadCastReceiver broadCastReceiver);
}
