package app.jawab.chat.ui.plus.injection;

import app.jawab.chat.model.User;
import app.jawab.chat.ui.plus.PlusFragment;
import app.jawab.chat.util.Result;

import h0.s.w;

public final class PlusUserObserver<T> implements w {
    public final PlusFragment fragment;

    public PlusUserObserver(PlusFragment plusFragment) {
        this.fragment = plusFragment;
    }

    @Override // h0.s.w
    public void a(Object value) {
        Result result = (Result) value;
        if (result instanceof Result.Success) {
            this.fragment.currentUser = (User) ((Result.Success) result).data;
        }
    }
}
