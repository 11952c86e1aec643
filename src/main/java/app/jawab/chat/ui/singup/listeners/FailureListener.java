package app.jawab.chat.ui.singup.listeners;

import com.google.android.gms.tasks.OnFailureListener;

import g0.y.c.k;

/**
 * Shared listener; the failure is not logged, shown or rethrown here.
 */
public final class FailureListener implements OnFailureListener {
    public static final FailureListener INSTANCE = new FailureListener();

    @Override
    public final void onFailure(Exception exc) {
        k.e(exc, "it");
    }
}
