/*
 * A shared zero-argument Kotlin function with no side effects that only returns Unit, for callers
 * that need a callback where nothing should happen.
 */
package app.jawab.chat.subscription;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DoNothingAction extends Lambda<kotlin.Unit> implements Function0<Unit> {
    public static final DoNothingAction INSTANCE = new DoNothingAction();

    public DoNothingAction() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
