/*
 * Injects dependencies into a HashTagFragment, called once from HashTagFragmentBase.inject.
 */
package app.jawab.chat.observers;

import app.jawab.chat.HashTagFragment;

public interface HashTagCallback {
    void injectHashTagFragment(HashTagFragment hashTagFragment);
}
