/*
 * Tells the paging diff that two posts are the same item when their ids match, and unchanged when
 * id, interactions and account are all equal by equals.
 */
package app.feed.adapter;

import androidx.recyclerview.widget.DiffUtil;

import app.jawab.chat.model.PostData;

import kotlin.jvm.internal.Intrinsics;

public final class PostInteractionsDiffCallback extends DiffUtil.ItemCallback<PostData> {
    /**
     * The callback keeps no state, so this one shared instance can serve any number of adapters.
     */
    public static final PostInteractionsDiffCallback INSTANCE = new PostInteractionsDiffCallback();

    @Override
    public boolean areContentsTheSame(PostData obj, PostData obj2) {
        PostData postData = (PostData) obj;
        PostData postData2 = (PostData) obj2;
        Intrinsics.checkNotNullParameter(postData, "oldItem");
        Intrinsics.checkNotNullParameter(postData2, "newItem");
        // A change only in fields other than these three counts as no change, so DiffUtil does not
        // rebind the row for it.
        return Intrinsics.areEqual((Object) postData.getId(), (Object) postData2.getId()) && Intrinsics.areEqual((Object) postData.getInteractions(), (Object) postData2.getInteractions()) && Intrinsics.areEqual((Object) postData.getAccount(), (Object) postData2.getAccount());
    }

    @Override
    public boolean areItemsTheSame(PostData obj, PostData obj2) {
        PostData postData = (PostData) obj;
        PostData postData2 = (PostData) obj2;
        Intrinsics.checkNotNullParameter(postData, "oldItem");
        Intrinsics.checkNotNullParameter(postData2, "newItem");
        return Intrinsics.areEqual((Object) postData.getId(), (Object) postData2.getId());
    }
}
