package app.jawab.chat.subscription;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Sets the receiver's two fields to the platform fade-in and fade-out animations; it holds no
 * state, so one instance is shared.
 */
public final class FadeAnimationOptionsA extends Lambda implements Function1<Object, kotlin.Unit> {
    public static final FadeAnimationOptionsA INSTANCE = new FadeAnimationOptionsA();

    public FadeAnimationOptionsA() {
        super(1);
    }

    @Override
    public kotlin.Unit invoke(Object o) {
        androidx.navigation.AnimBuilder receiver = (androidx.navigation.AnimBuilder) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "$receiver");
        receiver.setEnter(android.R.anim.fade_in);
        receiver.setExit(android.R.anim.fade_out);
        return Unit.INSTANCE;
    }
}
