package app.chat.adapter;

import android.os.Bundle;

import app.jawab.chat.R;
import app.jawab.chat.model.PostRelated;
import app.jawab.chat.ui.chat.ChatFragment;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Opens the image preview from the chat screen.
 */
public final class ImagePreviewLauncher extends Lambda implements Function2 {
    public final ChatFragment chatFragment;

    public ImagePreviewLauncher(ChatFragment chatFragment) {
        super(2);
        this.chatFragment = chatFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        invoke((ArrayList<PostRelated>) ((ArrayList) obj), (h0.w.y.a.b) obj2);
        return Unit.INSTANCE;
    }

    public final void invoke(ArrayList<PostRelated> list, h0.w.y.a.b extras) {
        // An empty list opens nothing. Otherwise the preview starts at index 0, and the transition
        // name is taken from the first image.
        if (!list.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", 0);
            bundle.putParcelableArrayList("images", list);
            bundle.putString("transitionName", list.get(0).getTransitionId());
            h0.w.f currentEntry = h0.o.a.m(this.chatFragment).d();
            h0.w.l destination;
            int popUpTo;
            // popUpTo is the current entry's destination id. It falls back to R.id.trendsFragment
            // when there is no current entry or it has no a_4.
            if (currentEntry != null && (destination = currentEntry.a_4) != null) {
                popUpTo = destination.c_4;
            } else {
                popUpTo = R.id.trendsFragment;
            }
            h0.w.q navOptions = new h0.w.q(true, popUpTo, false, -1, -1, -1, -1);
            h0.o.a.m(this.chatFragment).i(R.id.action_to_image_preview, bundle, navOptions, extras);
        }
    }
}
