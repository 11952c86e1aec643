/*
 * Tells DiffUtil how to compare ListItem values when the paged list changes: first whether two
 * entries are the same item, then whether their shown contents changed.
 */
package app.activities.adapter;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.DiffUtil;

public final class ActivityDiffCallback extends DiffUtil.ItemCallback<ListItem> {
    /**
     * Stateless, so one shared instance serves every adapter.
     */
    public static final ActivityDiffCallback INSTANCE = new ActivityDiffCallback();

    // Same contents: the items are equal.
    @Override
    public boolean areContentsTheSame(ListItem oldItem_, ListItem newItem_) {
        ListItem oldItem = (ListItem) oldItem_;
        ListItem newItem = (ListItem) newItem_;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Uses the equals of the ListItem subtype, so what counts as a change depends on that.
        return Intrinsics.areEqual(oldItem, newItem);
    }

    // Same item: activities with the same id, or separators with the same label resource.
    @Override
    public boolean areItemsTheSame(ListItem oldItem_, ListItem newItem_) {
        ListItem oldItem = (ListItem) oldItem_;
        ListItem newItem = (ListItem) newItem_;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // An activity and a separator never match. Two activities with null ids do match, since
        // areEqual treats two nulls as equal.
        return (oldItem instanceof ListItem.ActivityItem && newItem instanceof ListItem.ActivityItem && Intrinsics.areEqual(((ListItem.ActivityItem) oldItem).activityItem.getId(), ((ListItem.ActivityItem) newItem).activityItem.getId())) || (oldItem instanceof ListItem.SeparatorItem && newItem instanceof ListItem.SeparatorItem && ((ListItem.SeparatorItem) oldItem).resDate == ((ListItem.SeparatorItem) newItem).resDate);
    }
}
