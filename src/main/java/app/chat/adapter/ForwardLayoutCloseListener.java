/*
 * Click handler for closing the forward bar. It hides the cached forward_item_layout view when
 * that view exists.
 */
package app.chat.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.jawab.chat.R;
import app.jawab.chat.ui.chat.ChatFragment;
import app.jawab.chat.utils.JawabUtilsKt;

public final class ForwardLayoutCloseListener implements View.OnClickListener {
    public final ChatFragment fragment;

    @Override
    public final void onClick(View local2) {
        ConstraintLayout forwardItem = (ConstraintLayout) this.fragment.getCachedView(R.id.forward_item_layout);
        if (forwardItem != null) {
            JawabUtilsKt.makeGone(forwardItem);
        }

        // This is cleared even when the view lookup returned null.
        this.fragment.selectedMessage = null;
    }

    public ForwardLayoutCloseListener(ChatFragment cl) {
        this.fragment = cl;
    }
}
