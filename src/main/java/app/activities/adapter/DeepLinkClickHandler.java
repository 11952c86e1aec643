package app.activities.adapter;

import app.jawab.chat.database.activities.UserActivityEntity;
import app.jawab.chat.ui.activities.ActivitiesFragment;

/**
 * Items without a deep link do nothing on click. Otherwise the link string is passed to the
 * fragment unchanged.
 */
public final class DeepLinkClickHandler extends g0.y.c.l implements g0.y.b.p {
    public final ActivitiesFragment fragment;

    public DeepLinkClickHandler(ActivitiesFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Object k(Object obj, Object obj2) {
        UserActivityEntity item = (UserActivityEntity) obj;
        h0.w.y.a.b options = (h0.w.y.a.b) obj2;
        g0.y.c.k.e(item, "item");
        String deepLink = item.getDeepLink();
        if (deepLink != null) {
            this.fragment.openDeepLink(deepLink);
        }
        return g0.s.a;
    }
}
