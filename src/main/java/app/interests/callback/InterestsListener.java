/*
 * Callback that receives hashtag follow toggles and selections, each with the tag id and the item.
 */
package app.interests.callback;

import app.jawab.chat.network.community.FollowHashTagItem;

public interface InterestsListener {
    void onTagFollowChanged(int id, FollowHashTagItem item);
    void onTagSelected(int id, FollowHashTagItem item);
}
