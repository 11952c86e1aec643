/*
 * Waits for the report options result and, on success, shows them in a bottom sheet for the post
 * this observer was created with. Choices go to a PostReactionCallback built from the fragment and
 * that post. Error and loading results are ignored and leave the observer attached.
 */
package app.jawab.chat.coroutines.post;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.jawab.chat.model.PostData;
import app.jawab.chat.ui.community.dialogs.OptionBottomDialogFragment;
import app.jawab.chat.ui.community.post.PostDetailsFragment;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.jawab.chat.ui.coroutines.Event;
import app.jawab.chat.util.Result;

public final class ReportDialogObserver<T> implements Observer<Event<? extends Result<?>>> {
    public final PostDetailsFragment fragment;
    public final PostData postData;

    public ReportDialogObserver(PostDetailsFragment postDetailsFragment, PostData postData) {
        this.fragment = postDetailsFragment;
        this.postData = postData;
    }

    @Override
    public void onChanged(Event<? extends Result<?>> event) {
        Event<? extends Result<?>> event2 = event;
        // The content is peeked, not consumed, so each tap shows the dialog from the stored
        // event; the observer removes itself once shown, so a later update does not reopen it.
        Result<?> result = (Result) event2.content;
        if (result instanceof Result.Success) {
            PostDetailsFragment postDetailsFragment = this.fragment;
            // Removal comes first, so this observer is already detached even if building or
            // showing the dialog throws.
            postDetailsFragment.getCommunityViewModel().getReportItems().removeObserver(this);
            // The success payload is cast to ArrayList without a check, so a payload of any other
            // type fails here with a ClassCastException.
            ArrayList arrayList = (ArrayList) ((Result.Success) result).data;
            PostData postData = this.postData;
            int i = PostDetailsFragment.NO_INDEX;
            Objects.requireNonNull(postDetailsFragment);
            DialogFragment dialog = new OptionBottomDialogFragment(arrayList, new PostReactionCallback(postDetailsFragment, postData));
            FragmentActivity activity = postDetailsFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            // Shown through the activity's fragment manager, not the fragment's child manager, so
            // the sheet belongs to the activity.
            dialog.show(activity.getSupportFragmentManager(), "report_bottom_dialog");
        }
    }
}
