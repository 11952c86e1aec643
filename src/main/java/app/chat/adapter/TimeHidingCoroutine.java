package app.chat.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.jawab.chat.R;

import g0.s;
import g0.y.c.k;

/**
 * Sets the message time view of the listener's holder to GONE (8).
 */
@g0.w.j.a.e(c = "app.jawab.chat.ui.chat.MessageHolder$TextMessage$bind$3$2$1", f = "MessageHolder.kt", l = {}, m = "invokeSuspend")
public final class TimeHidingCoroutine extends g0.w.j.a.h implements g0.y.b.p {
    public final /* synthetic */ TextMessageTimeClickListener this$0;

    public TimeHidingCoroutine(TextMessageTimeClickListener textMessageTimeClickListener, g0.w.d_2 continuation) {
        super(2, continuation);
        this.this$0 = textMessageTimeClickListener;
    }

    @Override
    public final g0.w.d_2<s> a(Object obj, g0.w.d_2<?> continuation) {
        k.e(continuation, "completion");
        // Creates a fresh instance bound to the new continuation and the same listener.
        return (g0.w.d_2<s>) (g0.w.d_2) new TimeHidingCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        g0.w.d_2 completion = (g0.w.d_2) obj2;
        k.e(completion, "completion");
        TextMessageTimeClickListener listener = this.this$0;
        completion.getContext();
        s unit = s.a;
        s0.a.a.c.b3(unit);
        View view = listener.holder.itemView;
        k.d(view, "itemView");
        TextView textView = (AppCompatTextView) view.findViewById(R.id.message_time_tv);
        k.d(textView, "itemView.message_time_tv");
        textView.getVisibility();
        View view2 = listener.holder.itemView;
        k.d(view2, "itemView");
        TextView textView2 = (AppCompatTextView) view2.findViewById(R.id.message_time_tv);
        k.d(textView2, "itemView.message_time_tv");
        // The time is hidden whatever visibility was read just above.
        textView2.setVisibility(8);
        return unit;
    }

    @Override
    public final Object n(Object obj) {
        s0.a.a.c.b3(obj);
        View view = this.this$0.holder.itemView;
        k.d(view, "itemView");
        TextView textView = (AppCompatTextView) view.findViewById(R.id.message_time_tv);
        k.d(textView, "itemView.message_time_tv");
        if (textView.getVisibility() == 0) {}
        View view2 = this.this$0.holder.itemView;
        k.d(view2, "itemView");
        TextView textView2 = (AppCompatTextView) view2.findViewById(R.id.message_time_tv);
        k.d(textView2, "itemView.message_time_tv");
        textView2.setVisibility(8);
        return s.a;
    }
}
