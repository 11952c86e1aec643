package app.jawab.chat.observers;

import app.jawab.chat.EditProfileFragment;

/**
 * Lets a component bind its dependencies into an EditProfileFragment. EditProfileFragmentBase casts
 * its component to this type and calls it at most once per fragment instance.
 */
public interface EditProfileCallback {
    void injectEditProfileFragment(EditProfileFragment editProfileFragment);
}
