/*
 * Runs after the record view's basket animation ends. It sets the fragment's recordingActive flag,
 * shows the sender layout again and hides the record view, which reverses the swap that
 * ChatAudioRecordCallback.onStart makes.
 */
package app.chat.adapter;

import android.widget.LinearLayout;

import app.jawab.chat.R;
import app.jawab.chat.ui.chat.ChatFragment;
import app.jawab.chat.utils.JawabUtilsKt;

import com.devlomi.record_view.OnBasketAnimationEnd;
import com.devlomi.record_view.RecordView;

public final class RecordViewStartCallback implements OnBasketAnimationEnd {
    public final ChatFragment fragment;

    @Override
    public final void onAnimationEnd() {
        this.fragment.recordingActive = true;
        LinearLayout layoutSender = (LinearLayout) this.fragment.getCachedView(R.id.layoutSender);
        if (layoutSender != null) {
            JawabUtilsKt.show(layoutSender);
        }
        RecordView recordView = (RecordView) this.fragment.getCachedView(R.id.record_view);
        if (recordView != null) {
            JawabUtilsKt.hide(recordView);
        }
    }

    public RecordViewStartCallback(ChatFragment cl) {
        this.fragment = cl;
    }
}
