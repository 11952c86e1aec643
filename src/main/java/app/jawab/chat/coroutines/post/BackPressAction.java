/*
 * A no-argument Kotlin function that sends a back press to the activity hosting the observer's
 * fragment. AccountUpdateObserver gives it to the post view holder as the back button action.
 */
package app.jawab.chat.coroutines.post;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackPressAction extends Lambda<Unit> implements Function0<Unit> {
    public final AccountUpdateObserver fragment;

    public BackPressAction(AccountUpdateObserver accountUpdateObserver) {
        super(0);
        this.fragment = accountUpdateObserver;
    }

    @Override
    public Unit invoke() {
        this.fragment.fragment.requireActivity().onBackPressed();
        return Unit.INSTANCE;
    }
}
