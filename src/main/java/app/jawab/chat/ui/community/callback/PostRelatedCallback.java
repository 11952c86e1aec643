/*
 * Actions raised from a post's related-content view, covering navigation to the post or its
 * comments and changes to a single post. Methods that navigate take Extras so the host can animate
 * shared elements.
 */
package app.jawab.chat.ui.community.callback;

import app.jawab.chat.model.PostData;
import app.jawab.chat.model.PostRelated;
import app.text.link.LinkMode;

import java.util.ArrayList;
import androidx.navigation.fragment.FragmentNavigator;

public interface PostRelatedCallback {
    void openComments(PostData postData, FragmentNavigator.Extras extras);
    void openPost(PostData postData, FragmentNavigator.Extras extras);
    void loadComments(int postID, ArrayList<PostRelated> postRelatedList, FragmentNavigator.Extras extras);
    /**
     * Passes the item's position as a Long together with the Extras, so the host can tell which
     * entry was voted on.
     */
    void onPostVoted(PostData postData, Long position, FragmentNavigator.Extras extras);
    void reportPost(LinkMode postID, String data);
    void onPostCopied(PostData postData);
    void onPostMuted(PostData postData);
    void onPostReposted(PostData postData);
    void onPostEdited(PostData postData);
    void onPostSaved(PostData postData);
}
