/*
 * Back-button callback for the post holder: it presses back on the activity of the observer's
 * fragment, and requireActivity throws if that fragment is detached.
 */
package app.jawab.chat.coroutines.post;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityBackAction extends Lambda implements Function0 {
    public final PostDataObserver owner;

    public ActivityBackAction(PostDataObserver postDataObserver) {
        super(0);
        this.owner = postDataObserver;
    }

    @Override
    public Object invoke() {
        this.owner.fragment.requireActivity().onBackPressed();
        return Unit.INSTANCE;
    }
}
