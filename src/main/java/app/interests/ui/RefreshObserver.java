/*
 * Observer that asks the fragment to handle its deep link on every emission. The Boolean value is
 * cast but otherwise ignored, so true and false trigger the same handling.
 */
package app.interests.ui;

import app.jawab.chat.ui.boarding.interests.InterestsFragment;

import androidx.lifecycle.Observer;

public final class RefreshObserver implements Observer {
    public final InterestsFragment fragment;

    public RefreshObserver(InterestsFragment followCatHttpResponse) {
        this.fragment = followCatHttpResponse;
    }

    @Override
    public void onChanged(Object boolObj) {
        Boolean bool = (Boolean) boolObj;


        this.fragment.handleDeepLink();
    }
}
