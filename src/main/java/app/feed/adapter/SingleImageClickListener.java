/*
 * Opens a post's comments when its image is tapped, passing the tapped entry's position, the whole
 * related list, and navigation extras that pair the image view with its transition name.
 */
package app.feed.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.feed.adapter.PostImageAdapter.ImageHolder;
import app.jawab.chat.ui.community.callback.PostRelatedCallback;
import app.jawab.chat.R;
import app.jawab.chat.model.PostRelated;

import kotlin.Pair;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.FragmentNavigatorExtrasKt;

public final class SingleImageClickListener implements View.OnClickListener {

    public final ImageHolder $holder;
    public final PostRelated $related;
    public final int $position;
    public final ArrayList $list;

    public SingleImageClickListener(ImageHolder imageHolder, PostRelated postRelated, int imageWidth,
            Ref.IntRef imageHeight, int position, ArrayList list) {
        this.$holder = imageHolder;
        this.$related = postRelated;
        this.$position = position;
        this.$list = list;
    }

    @Override
    public final void onClick(View view) {
        Pair[] sharedElements = new Pair[1];
        AppCompatImageView appCompatImageView = (AppCompatImageView) this.$holder.view.findViewById(R.id.singleImage);
        // The name is built as "singleImage" plus the entry id, the same name PostImageAdapter
        // sets on the view, so navigation can match the shared element.
        String transitionName = new StringBuilder("singleImage").append(this.$related.getId()).toString();
        sharedElements[0] = new Pair<>(appCompatImageView, transitionName);
        FragmentNavigator.Extras extras = FragmentNavigatorExtrasKt.FragmentNavigatorExtras(sharedElements);
        PostRelatedCallback postRelatedCallback = this.$holder.callback;
        // With no callback, the tap does nothing.
        if (postRelatedCallback != null) {
            postRelatedCallback.loadComments(this.$position, this.$list, extras);
        }
    }
}
