/*
 * Base class for PostsBroadCastReceiver that injects it through PostsInjector once, before later
 * broadcasts use it.
 */
package app.receivers.injection;

import android.content.Context;
import android.content.Intent;

import app.jawab.chat.receivers.PostsBroadCastReceiver;
import app.jawab.chat.service.base.JawabBroadcastReceiver;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

public abstract class PostsReceiverBase extends JawabBroadcastReceiver {

    /**
     * Volatile, so the true value and the injected fields become visible to other threads.
     */
    public volatile boolean injected = false;
    public final Object lock = new Object();

    public void onReceive(Context context, Intent intent) {
        // A subclass must call this before touching injected fields, and any subclass besides
        // PostsBroadCastReceiver fails the cast.
        if (!this.injected) {
            synchronized(this.lock) {
                // Rechecked under the lock so that concurrent first calls inject only once.
                if (!this.injected) {
                    ((PostsInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectPostsReceiver((PostsBroadCastReceiver)this);
                    this.injected = true;
                }
            }
        }
    }

}
