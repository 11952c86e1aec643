package app.jawab.chat.observers;

import app.jawab.chat.EditProfileFragment;

/**
 * EditProfileFragmentBase.injectIfNeeded casts its generated component to this type to bind an
 * EditProfileFragment.
 */
public interface EditProfileCallback {
    void bindFragment(EditProfileFragment editProfileFragment);
}
