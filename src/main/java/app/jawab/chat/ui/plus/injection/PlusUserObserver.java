/*
 * Keeps PlusFragment's current user in step with user results. Each Success result's data is
 * stored with setCurrentUser, and any other result is ignored, leaving the previous user in place.
 */
package app.jawab.chat.ui.plus.injection;

import app.jawab.chat.model.User;
import app.jawab.chat.ui.plus.PlusFragment;
import app.jawab.chat.util.Result;

import androidx.lifecycle.Observer;

public final class PlusUserObserver implements Observer {
    public final PlusFragment fragment;

    public PlusUserObserver(PlusFragment plusFragment) {
        this.fragment = plusFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object value) {
        Result result = (Result) value;
        if (result instanceof Result.Success) {
            this.fragment.setCurrentUser((User) ((Result.Success) result).data);
        }
    }
}
