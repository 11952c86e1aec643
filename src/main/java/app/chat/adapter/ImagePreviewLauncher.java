/*
 * Opens the image preview screen for a message's images. It is used as a two-argument function:
 * the generic invoke casts its arguments to the image list and navigator extras and forwards them
 * to the typed invoke. The typed invoke packs the images, a start index and the first image's
 * transition id into a bundle, then navigates with the shared-element extras. An empty list does
 * nothing.
 */
package app.chat.adapter;

import android.os.Bundle;

import app.jawab.chat.R;
import app.jawab.chat.model.PostRelated;
import app.jawab.chat.ui.chat.ChatFragment;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

public final class ImagePreviewLauncher extends Lambda<Unit> implements Function2<Object, Object, Unit> {
    public final ChatFragment chatFragment;

    public ImagePreviewLauncher(ChatFragment chatFragment) {
        super(2);
        this.chatFragment = chatFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Object obj, Object obj2) {
        invoke((ArrayList<PostRelated>) ((ArrayList) obj), (FragmentNavigator.Extras) obj2);
        return Unit.INSTANCE;
    }

    public final void invoke(ArrayList<PostRelated> list, FragmentNavigator.Extras extras) {
        if (!list.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", 0);
            bundle.putParcelableArrayList("images", list);
            // The preview starts at index 0, so the first image's transition id is the one that
            // must match the shared-element extras.
            bundle.putString("transitionName", list.get(0).getTransitionId());
            NavBackStackEntry currentEntry = NavHostFragment.findNavController(this.chatFragment).getCurrentBackStackEntry();
            NavDestination destination;
            int popUpTo;
            // popUpTo is the current entry's destination id. It falls back to R.id.trendsFragment
            // when there is no current entry or it has no destination.
            if (currentEntry != null && (destination = currentEntry.getDestination()) != null) {
                popUpTo = destination.getId();
            } else {
                popUpTo = R.id.trendsFragment;
            }
            // Single-top reuses the preview if it is already on top instead of stacking another.
            // popUpTo with inclusive false clears anything above the chosen destination but keeps
            // that destination, so going back returns there.
            NavOptions navOptions = new NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(popUpTo, false).build();
            NavHostFragment.findNavController(this.chatFragment).navigate(R.id.action_to_image_preview, bundle, navOptions, extras);
        }
    }
}
