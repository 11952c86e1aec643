package app.jawab.chat.subscription;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FadeAnimationOptionsC extends Lambda implements Function1 {
    public static final FadeAnimationOptionsC INSTANCE = new FadeAnimationOptionsC();

    public FadeAnimationOptionsC() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        androidx.navigation.AnimBuilder receiver = (androidx.navigation.AnimBuilder) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "$receiver");
        receiver.setEnter(android.R.anim.fade_in);
        receiver.setExit(android.R.anim.fade_out);
        // Same as FadeAnimationOptionsA and FadeAnimationOptionsB; changing one does not change
        // the others.
        return Unit.INSTANCE;
    }
}
