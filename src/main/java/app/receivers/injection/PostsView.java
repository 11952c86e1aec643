/*
 * UI contract for a posts screen: loading and refresh indicators, appending one PostData, and the
 * empty and loading states.
 */
package app.receivers.injection;

import app.jawab.chat.model.PostData;

public interface PostsView {
    void setLoadingVisible(boolean loading);

    void setRefreshing(boolean refreshing);

    void addPost(PostData postData);

    void showEmptyState();

    void showLoading();
}
