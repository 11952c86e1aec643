/*
 * Success listener that accepts a Void result and does nothing with it.
 */
package app.jawab.chat.ui.singup.listeners;

import com.google.android.gms.tasks.OnSuccessListener;

public final class VoidSuccessListener<TResult> implements OnSuccessListener {
    public static final VoidSuccessListener INSTANCE = new VoidSuccessListener();

    @Override
    public void onSuccess(Object obj) {
        Void result = (Void) obj;
    }
}
