/*
 * Injects dependencies into a UserLikeFragment through the generated component.
 */
package app.jawab.chat.observers;

import app.jawab.chat.UserLikeFragment;

public interface UserLikeCallback {
    void injectUserLikeFragment(UserLikeFragment userLikeFragment);
}
