/*
 * Singleton animation block: NavHomeBuilder passes it to anim(). invoke casts its argument to
 * AnimBuilder and sets the platform fade-in as the enter animation and fade-out as the exit
 * animation.
 */
package app.jawab.chat.subscription;

import kotlin.jvm.internal.Intrinsics;

/**
 * Platform fade in and out for the subscription and chat navigation options.
 */
public final class FadeAnimOptions extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public static final FadeAnimOptions INSTANCE = new FadeAnimOptions();

    public FadeAnimOptions() {
        super(1);
    }

    @Override
    public kotlin.Unit invoke(Object obj) {
        androidx.navigation.AnimBuilder anim = (androidx.navigation.AnimBuilder) obj;
        Intrinsics.checkNotNullParameter(anim, "$receiver");
        anim.setEnter(android.R.anim.fade_in);
        anim.setExit(android.R.anim.fade_out);
        return kotlin.Unit.INSTANCE;
    }
}
