package app.interests.ui;

import app.jawab.chat.ui.boarding.interests.InterestsFragment;

import h0.s.w;

public final class RefreshObserver<T> implements w {
    public final InterestsFragment fragment;

    public RefreshObserver(InterestsFragment followCatHttpResponse) {
        this.fragment = followCatHttpResponse;
    }

    @Override
    public void a(Object boolObj) {
        Boolean bool = (Boolean) boolObj;


        // Any emitted value, true or false, triggers deep link handling.
        this.fragment.handleDeepLink();
    }
}
