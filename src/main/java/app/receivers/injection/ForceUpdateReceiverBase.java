/*
 * Base class for ForceUpdateBroadCastReceiver that asks Hilt's receiver component, through
 * ForceUpdateInjector, to fill in the receiver on its first broadcast.
 */
package app.receivers.injection;

import android.content.Context;
import android.content.Intent;

import app.jawab.chat.receivers.ForceUpdateBroadCastReceiver;
import app.jawab.chat.service.base.JawabBroadcastReceiver;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

public abstract class ForceUpdateReceiverBase extends JawabBroadcastReceiver {
    /**
     * Volatile, so a thread that reads true also sees the injected fields.
     */
    public volatile boolean injected = false;
    public final Object lock = new Object();

    // Injects the receiver's dependencies once, on the first broadcast.
    public void onReceive(Context context,  Intent intent) {
        // Subclasses must call super.onReceive before using injected fields, and the cast below
        // fails for any subclass other than ForceUpdateBroadCastReceiver.
        if (!this.injected) {
            synchronized(this.lock) {
                // The second check, under the lock, keeps two concurrent first broadcasts from
                // both injecting.
                if (!this.injected) {
                    ((ForceUpdateInjector) BroadcastReceiverComponentManager.generatedComponent(context)).inject((ForceUpdateBroadCastReceiver)this);
                    this.injected = true;
                }
            }
        }
    }
}
