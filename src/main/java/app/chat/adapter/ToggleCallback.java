/*
 * Adapts a Boolean result to the wrapped Function1 callback, passing the value on unchanged and
 * returning Unit.
 */
package app.chat.adapter;

import app.jawab.chat.model.chat.SubscriptionDataModel;
import app.jawab.chat.ui.chat.ChatFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Forwards a boolean result to the wrapped callback.
 */
public final class ToggleCallback extends Lambda implements Function1 {

    public final Function1 callback;

    @Override
    public Object invoke(Object p1) {
        boolean p = (Boolean) p1;
        // The value is reboxed to pass through; whatever callback returns is discarded in favor of
        // Unit.
        this.callback.invoke(p);
        return Unit.INSTANCE;
    }

    public ToggleCallback(SubscriptionDataModel subscription, ChatFragment fragment, Function1 callback) {
        super(1);
        this.callback = callback;
    }
}
