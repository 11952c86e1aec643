/*
 * DiffUtil item callback for a feed list holding post items and ad separator items. Both checks
 * accept only pairs of the same kind, so a mixed pair is never the same item and never the same
 * content.
 */
package app.feed.adapter;

import app.jawab.chat.ui.community.trends.helpers.ListItem;

import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.DiffUtil;

public final class PostListItemDiffCallback extends DiffUtil.ItemCallback<ListItem> {
    /**
     * Holds no state, so one shared instance can be handed to any adapter.
     */
    public static final PostListItemDiffCallback INSTANCE = new PostListItemDiffCallback();

    @Override
    public boolean areContentsTheSame(ListItem obj, ListItem obj2) {
        ListItem listItem = (ListItem) obj;
        ListItem listItem2 = (ListItem) obj2;
        Intrinsics.checkNotNullParameter(listItem, "oldItem");
        Intrinsics.checkNotNullParameter(listItem2, "newItem");
        // Two posts have the same content only when Intrinsics.areEqual, which is equals with null
        // handling, holds for the whole items.
        if ((listItem instanceof ListItem.PostItem) && (listItem2 instanceof ListItem.PostItem)) {
            if (!Intrinsics.areEqual(listItem, listItem2)) {
                return false;
            }
        } else if (!(listItem instanceof ListItem.SeparatorAdsItem) || !(listItem2 instanceof ListItem.SeparatorAdsItem)) {
            return false;
        }
        return true;
    }

    /**
     * Two PostItems match when their ids are equal, two null ids included. Separators and mixed
     * pairings behave as in areContentsTheSame.
     */
    @Override
    public boolean areItemsTheSame(ListItem obj, ListItem obj2) {
        ListItem listItem = (ListItem) obj;
        ListItem listItem2 = (ListItem) obj2;
        Intrinsics.checkNotNullParameter(listItem, "oldItem");
        Intrinsics.checkNotNullParameter(listItem2, "newItem");
        if ((listItem instanceof ListItem.PostItem) && (listItem2 instanceof ListItem.PostItem)) {
            // Compares only ids, so an edited post with id 5 stays the same item, and DiffUtil
            // then calls areContentsTheSame to decide whether to rebind it.
            if (!Intrinsics.areEqual(((ListItem.PostItem) listItem).item.getId(), ((ListItem.PostItem) listItem2).item.getId())) {
                return false;
            }
        } else if (!(listItem instanceof ListItem.SeparatorAdsItem) || !(listItem2 instanceof ListItem.SeparatorAdsItem)) {
            return false;
        }
        return true;
    }
}
