/*
 * Base class for TypingBroadcastReceiver that runs its injection through TypingInjector at most
 * once, on the first broadcast.
 */
package app.receivers.injection;

import android.content.Context;
import android.content.Intent;

import app.jawab.chat.receivers.TypingBroadcastReceiver;
import app.jawab.chat.service.base.JawabBroadcastReceiver;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

public abstract class TypingReceiverBase extends JawabBroadcastReceiver {
    /**
     * Volatile, so threads skipping the lock still see fully injected fields.
     */
    public volatile boolean injected = false;
    public final Object lock = new Object();

    public void onReceive(Context context, Intent intent) {
        // Subclasses must call this before using injected fields; the cast fails unless this is a
        // TypingBroadcastReceiver.
        if (!this.injected) {
            synchronized(this.lock) {
                // The recheck inside the lock prevents a second injection when two first
                // broadcasts race.
                if (!this.injected) {
                    ((TypingInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectTypingReceiver((TypingBroadcastReceiver)this);
                    this.injected = true;
                }
            }
        }
    }

}
