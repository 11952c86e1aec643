/*
 * Actions a post item asks its host to perform. Some change the post's state, such as likes,
 * bookmarks, pins, votes or deletion, and others navigate to the post or to its related posts.
 * Navigation methods take Extras so the host can run a shared-element transition.
 */
package app.jawab.chat.ui.community.callback;

import app.jawab.chat.model.PostData;
import app.jawab.chat.model.PostRelated;
import app.text.link.LinkMode;

import java.util.ArrayList;
import androidx.navigation.fragment.FragmentNavigator;

public interface PostCallback {
    void onPostLiked(PostData postData);
    void onPostUnliked(PostData postData);
    void openPost(PostData postData, FragmentNavigator.Extras extras);
    void reportPost(LinkMode postID, String data);
    void onPostBookmarked(PostData postData, Boolean newState);
    void onPostHidden(PostData postData);
    /**
     * Receives the post id together with the related items to show for it.
     */
    void loadRelatedPosts(int postID, ArrayList<PostRelated> postRelatedList, FragmentNavigator.Extras extras);
    void onPostPinned(PostData postData);
    void onPostDeleted(PostData postData);
    void onPostVoted(PostData postData);
}
