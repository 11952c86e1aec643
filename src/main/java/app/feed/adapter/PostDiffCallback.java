package app.feed.adapter;

import androidx.recyclerview.widget.DiffUtil;

import app.jawab.chat.model.PostData;

import kotlin.jvm.internal.Intrinsics;

/**
 * The item check compares post ids; the content check compares whole posts, so a post keeping
 * its id but with changed fields is rebound.
 */
public final class PostDiffCallback extends DiffUtil.ItemCallback<PostData> {
    public static final PostDiffCallback INSTANCE = new PostDiffCallback();

    @Override
    public boolean areItemsTheSame(PostData oldItem, PostData newItem) {
        Intrinsics.checkNotNullParameter((PostData) oldItem, "oldItem");
        Intrinsics.checkNotNullParameter((PostData) newItem, "newItem");
        return Intrinsics.areEqual(((PostData)oldItem).getId(), ((PostData)newItem).getId());
    }

    @Override
    public boolean areContentsTheSame(PostData oldItem, PostData newItem) {
        Intrinsics.checkNotNullParameter((PostData) oldItem, "oldItem");
        Intrinsics.checkNotNullParameter((PostData) newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
    }
}
