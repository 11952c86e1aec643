/*
 * Single-argument Kotlin function object, shared through INSTANCE, that fills an h0.w.b receiver:
 * field a gets the platform fade_in animation resource and field b gets fade_out, and Unit is
 * returned.
 */
package app.jawab.chat.subscription;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FadeAnimationOptionsA extends Lambda implements Function1 {
    public static final FadeAnimationOptionsA INSTANCE = new FadeAnimationOptionsA();

    public FadeAnimationOptionsA() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // An argument that is not an h0.w.b makes this cast throw ClassCastException before either
        // field is written.
        h0.w.b receiver = (h0.w.b) o;
        g0.y.c.k.e(receiver, "$receiver");
        receiver.a = android.R.anim.fade_in;
        receiver.b = android.R.anim.fade_out;
        return Unit.INSTANCE;
    }
}
