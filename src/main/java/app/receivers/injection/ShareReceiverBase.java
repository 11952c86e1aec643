/*
 * Base class for ShareBroadcast that injects it through ShareInjector on the first onReceive,
 * guarded so it happens once.
 */
package app.receivers.injection;

import android.content.Context;
import android.content.Intent;

import app.jawab.chat.receivers.ShareBroadcast;
import app.jawab.chat.service.base.JawabBroadcastReceiver;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

public abstract class ShareReceiverBase extends JawabBroadcastReceiver {
    /**
     * Volatile, so later broadcasts on any thread see both the flag and the injected fields.
     */
    public volatile boolean injected = false;
    public final Object lock = new Object();


    public void onReceive(Context context, Intent intent) {
        // Subclasses call this first; the cast allows only ShareBroadcast as the subclass.
        if (!this.injected) {
            synchronized (this.lock) {
                // The lock plus this recheck make sure racing first broadcasts inject a single
                // time.
                if (!this.injected) {
                    ((ShareInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectShareReceiver((ShareBroadcast) this);
                    this.injected = true;
                }
            }
        }
    }

}
