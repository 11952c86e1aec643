package app.activities.adapter;

/**
 * Row identity for ListItem updates. The shared INSTANCE is enough because the class holds no
 * state.
 */
public final class ActivityDiffCallback extends h0.x.b.m.e {
    public static final ActivityDiffCallback INSTANCE = new ActivityDiffCallback();

    // Same contents: the items are equal.
    @Override
    public boolean a(Object oldItem_, Object newItem_) {
        ListItem oldItem = (ListItem) oldItem_;
        ListItem newItem = (ListItem) newItem_;
        g0.y.c.k.e(oldItem, "oldItem");
        g0.y.c.k.e(newItem, "newItem");
        return g0.y.c.k.a(oldItem, newItem);
    }

    // Same item: activities with the same id, or separators with the same label resource.
    @Override
    public boolean b(Object oldItem_, Object newItem_) {
        ListItem oldItem = (ListItem) oldItem_;
        ListItem newItem = (ListItem) newItem_;
        g0.y.c.k.e(oldItem, "oldItem");
        g0.y.c.k.e(newItem, "newItem");
        // An activity and a separator never count as the same item, whatever their fields hold.
        return (oldItem instanceof ListItem.ActivityItem && newItem instanceof ListItem.ActivityItem && g0.y.c.k.a(((ListItem.ActivityItem) oldItem).activityItem.getId(), ((ListItem.ActivityItem) newItem).activityItem.getId())) || (oldItem instanceof ListItem.SeparatorItem && newItem instanceof ListItem.SeparatorItem && ((ListItem.SeparatorItem) oldItem).resDate == ((ListItem.SeparatorItem) newItem).resDate);
    }
}
