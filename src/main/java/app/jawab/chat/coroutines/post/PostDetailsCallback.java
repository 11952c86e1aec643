/*
 * A single hook through which a PostDetailsFragment is handed over for injection.
 */
package app.jawab.chat.coroutines.post;

import app.jawab.chat.ui.community.post.PostDetailsFragment;

public interface PostDetailsCallback {
    void injectPostDetailsFragment(PostDetailsFragment postDetailsFragment);
}
