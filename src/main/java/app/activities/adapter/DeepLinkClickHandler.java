/*
 * Handles a tap on an activity row by passing the activity's deep link to the fragment to resolve;
 * the navigator extras it receives are not used.
 */
package app.activities.adapter;

import app.jawab.chat.database.activities.UserActivityEntity;
import app.jawab.chat.ui.activities.ActivitiesFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import androidx.navigation.fragment.FragmentNavigator;

public final class DeepLinkClickHandler extends Lambda<Unit> implements Function2<UserActivityEntity, FragmentNavigator.Extras, Unit> {
    public final ActivitiesFragment fragment;

    public DeepLinkClickHandler(ActivitiesFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(UserActivityEntity obj, FragmentNavigator.Extras obj2) {
        UserActivityEntity item = (UserActivityEntity) obj;
        FragmentNavigator.Extras options = (FragmentNavigator.Extras) obj2;
        // A null item fails here, before the deep link is read.
        Intrinsics.checkNotNullParameter(item, "item");
        String deepLink = item.getDeepLink();
        // An activity with no deep link does nothing when tapped.
        if (deepLink != null) {
            this.fragment.resolveDynamicLink(deepLink);
        }
        return Unit.INSTANCE;
    }
}
