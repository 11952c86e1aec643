package app.feed.adapter;

import androidx.recyclerview.widget.DiffUtil;

import app.jawab.chat.model.PostData;

import g0.y.c.k;

/**
 * Both checks compare only post ids. A post keeping its id therefore counts as unchanged content,
 * and a diff alone will not rebind it.
 */
public final class PostDiffCallback extends DiffUtil.ItemCallback {
    public static final PostDiffCallback INSTANCE = new PostDiffCallback();

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        k.e((PostData) oldItem, "oldItem");
        k.e((PostData) newItem, "newItem");
        return k.a(((PostData)oldItem).getId(), ((PostData)newItem).getId());
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        k.e((PostData) oldItem, "oldItem");
        k.e((PostData) newItem, "newItem");
        return k.a(((PostData)oldItem).getId(), ((PostData)newItem).getId());
    }
}
