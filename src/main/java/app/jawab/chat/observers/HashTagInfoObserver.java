package app.jawab.chat.observers;

import androidx.lifecycle.Observer;

import app.jawab.chat.HashTagFragment;
import app.jawab.chat.model.network.hashtag.HashTagInfo;
import app.jawab.chat.ui.coroutines.Event;

import kotlin.jvm.internal.Intrinsics;

/**
 * Updates the fragment's hashtag info and rebinds it, but only when the incoming info has the same
 * hashtag id as the stored one.
 */
public final class HashTagInfoObserver<T> implements Observer {
    public final HashTagFragment this$0;

    public HashTagInfoObserver(HashTagFragment $receiver) {
        this.this$0 = $receiver;
    }

    @Override
    public void onChanged(Object o) {
        HashTagInfo info = (HashTagInfo) ((Event) o).getContentIfNotHandled();
        HashTagInfo current = this.this$0.hashTagInfo;
        // Intrinsics.areEqual is null-safe. If both sides are null, it returns true, so info is
        // set to null and bindHashTagInfo still runs. If only one side is null, the update is
        // ignored.
        if (Intrinsics.areEqual(current != null ? current.getHashTagID() : null, info != null ? info.getHashTagID() : null)) {
            HashTagFragment hashTagFragment = this.this$0;
            hashTagFragment.hashTagInfo = info;
            hashTagFragment.bindHashTagInfo();
        }
    }
}
