package app.jawab.chat.subscription;

import kotlin.jvm.internal.Intrinsics;

/**
 * Platform fade in and out, identical to FadeAnimOptions; keep the two in step.
 */
public final class FadeNavOptions extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final FadeNavOptions INSTANCE = new FadeNavOptions();

    public FadeNavOptions() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        androidx.navigation.AnimBuilder anim = (androidx.navigation.AnimBuilder) obj;
        Intrinsics.checkNotNullParameter(anim, "$receiver");
        anim.setEnter(android.R.anim.fade_in);
        anim.setExit(android.R.anim.fade_out);
        return kotlin.Unit.INSTANCE;
    }
}
