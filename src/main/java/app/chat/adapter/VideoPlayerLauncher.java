/*
 * Opens the full-screen video screen. The generic invoke casts its two arguments to the video URL
 * and navigator extras. The typed invoke builds the argument bundle and navigates with those
 * extras and no nav options.
 */
package app.chat.adapter;

import android.os.Bundle;

import app.jawab.chat.R;
import app.jawab.chat.ui.chat.ChatFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

public final class VideoPlayerLauncher extends Lambda<Unit> implements Function2<Object, Object, Unit> {
    public final ChatFragment chatFragment;

    public VideoPlayerLauncher(ChatFragment chatFragment) {
        super(2);
        this.chatFragment = chatFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Object obj, Object obj2) {
        invoke((String) obj, (FragmentNavigator.Extras) obj2);
        return Unit.INSTANCE;
    }

    public final void invoke(String videoUrl, FragmentNavigator.Extras extras) {
        Bundle bundle = new Bundle();
        bundle.putString("video_url", videoUrl);
        // The destination receives only the URL, with no post data and a zero current duration.
        bundle.putParcelable("postData", null);
        bundle.putLong("currentDuration", 0L);
        NavHostFragment.findNavController(this.chatFragment).navigate(R.id.videoFullScreenFragment, bundle, null, extras);
    }
}
