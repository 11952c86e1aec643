/*
 * Coroutine body, launched by TextMessageTimeClickListener, that sets the holder's message_time_tv
 * to GONE. create returns a new instance bound to the same listener and the given completion.
 * invoke and invokeSuspend each do the hiding themselves without calling one another. The body
 * never suspends, so it runs to completion in one step and returns Unit.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.jawab.chat.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "app.jawab.chat.ui.chat.MessageHolder$TextMessage$bind$3$2$1", f = "MessageHolder.kt", l = {}, m = "invokeSuspend")
public final class TimeHidingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The listener that launched this coroutine; its holder supplies the item view.
    public final /* synthetic */ TextMessageTimeClickListener this$0;

    public TimeHidingCoroutine(TextMessageTimeClickListener textMessageTimeClickListener, Continuation continuation) {
        super(2, continuation);
        this.this$0 = textMessageTimeClickListener;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        return (Continuation<Unit>) (Continuation) new TimeHidingCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation completion = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(completion, "completion");
        TextMessageTimeClickListener listener = this.this$0;
        // The completion's context is read but has no effect, and throwOnFailure on Unit does not
        // throw.
        completion.getContext();
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        View view = listener.holder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        TextView textView = (AppCompatTextView) view.findViewById(R.id.message_time_tv);
        // Unlike TextMessageClickListener, this path throws a NullPointerException if the item has
        // no message_time_tv, because the result is checked instead of skipped.
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.message_time_tv");
        textView.getVisibility();
        View view2 = listener.holder.itemView;
        Intrinsics.checkNotNullExpressionValue(view2, "itemView");
        TextView textView2 = (AppCompatTextView) view2.findViewById(R.id.message_time_tv);
        Intrinsics.checkNotNullExpressionValue(textView2, "itemView.message_time_tv");
        textView2.setVisibility(View.GONE);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows the exception if the coroutine was resumed with a failure
        // result, before any view is touched.
        ResultKt.throwOnFailure(obj);
        View view = this.this$0.holder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        TextView textView = (AppCompatTextView) view.findViewById(R.id.message_time_tv);
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.message_time_tv");
        if (textView.getVisibility() == 0) {}
        View view2 = this.this$0.holder.itemView;
        Intrinsics.checkNotNullExpressionValue(view2, "itemView");
        TextView textView2 = (AppCompatTextView) view2.findViewById(R.id.message_time_tv);
        Intrinsics.checkNotNullExpressionValue(textView2, "itemView.message_time_tv");
        // GONE is set whatever the visibility was, so a time view that is already hidden stays
        // hidden.
        textView2.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
