/*
 * Applies Result updates from LiveData to a LoginEditProfileFragment, with kind choosing which
 * stream it serves. Kind 0 fills the profile form from a loaded Account and then asks the
 * UserViewModel to fetch groups. Kinds 1 and 2 handle results whose success ends the screen
 * through finishAfterSave, after isSaveRequested is set to true. For kinds 1 and 2, Loading shows
 * the progress container and hides the save button; Error reverses that and clears
 * isSaveRequested. All state lives in the fragment, and the observer keeps only a reference to it.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import app.jawab.chat.R;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.Avatar;
import app.jawab.chat.model.User;
import app.jawab.chat.ui.UserViewModel;
import app.jawab.chat.ui.coroutines.SessionState;
import app.jawab.chat.ui.singup.LoginEditProfileFragment;
import app.jawab.chat.util.Result;
import app.jawab.chat.utils.JawabUtilsKt;

import java.util.Objects;

public final class ProfileStateObserver implements androidx.lifecycle.Observer {
    public final int kind;
    /**
     * Cast to LoginEditProfileFragment on each update, so a target of another type fails only when
     * the first value arrives.
     */
    public final Object target;

    public ProfileStateObserver(int i, Object target2) {
        this.kind = i;
        this.target = target2;
    }

    @Override
    public final void onChanged(Object obj) {
        // Each kind casts obj to Result. A null value, or a Result that is none of Success, Error
        // or Loading, passes every instanceof test as false and is ignored.
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                Result result = (Result) obj;
                if (result instanceof Result.Success) {
                    LoginEditProfileFragment loginEditProfileFragment = (LoginEditProfileFragment) this.target;
                    // Compares the fragment's nickname with the account's nickname, treating a
                    // missing account as a null nickname; two nulls count as equal. If they
                    // differ, updateNickname runs and finishAfterSave is not called here. For
                    // example, "sam" against a stored "sam" finishes now, while "sam" against
                    // "samuel" calls updateNickname.
                    if (!Objects.equals(loginEditProfileFragment.nickname, loginEditProfileFragment.getAccount() != null ? loginEditProfileFragment.getAccount().getNickname() : null)) {
                        ((LoginEditProfileFragment) this.target).updateNickname();
                        return;
                    } else {
                        ((LoginEditProfileFragment) this.target).isSaveRequested = true;
                        ((LoginEditProfileFragment) this.target).finishAfterSave();
                        return;
                    }
                } else if (result instanceof Result.Error) {
                    ((LoginEditProfileFragment) this.target).isSaveRequested = false;
                    // This Error branch has already cleared isSaveRequested. It then undoes the
                    // Loading state by hiding the progress container and showing the save button
                    // again.
                    View container_progress_bar = ((LoginEditProfileFragment) this.target).getCachedView(R.id.container_progress_bar);
                    JawabUtilsKt.makeGone(container_progress_bar);
                    AppCompatButton appCompatButton = (AppCompatButton) ((LoginEditProfileFragment) this.target).getCachedView(R.id.button_save);
                    if (appCompatButton != null) {
                        JawabUtilsKt.makeVisible(appCompatButton);
                        return;
                    }
                    return;
                } else if (result instanceof Result.Loading) {
                    // Loading swaps the save button for the progress container, so the button
                    // cannot be pressed again while the result is pending.
                    View container_progress_bar2 = ((LoginEditProfileFragment) this.target).getCachedView(R.id.container_progress_bar);
                    if (container_progress_bar2 != null) {
                        JawabUtilsKt.makeVisible(container_progress_bar2);
                    }
                    AppCompatButton appCompatButton2 = (AppCompatButton) ((LoginEditProfileFragment) this.target).getCachedView(R.id.button_save);
                    if (appCompatButton2 != null) {
                        JawabUtilsKt.makeGone(appCompatButton2);
                    }
                }
            } else if (i == 2) {
                Result result2 = (Result) obj;
                if (result2 instanceof Result.Success) {
                    LoginEditProfileFragment loginEditProfileFragment2 = (LoginEditProfileFragment) this.target;
                    UserViewModel userViewModel = loginEditProfileFragment2.getUserViewModel();
                    SessionState.AgeSession ageSession = SessionState.AgeSession.INSTANCE;
                    User user = ((LoginEditProfileFragment) this.target).getCurrentUser();
                    // AgeSession is passed as its singleton instance with no argument, so the user
                    // id travels in its static userId field. The field is written before the event
                    // is posted, and it is set to null when there is no current user.
                    SessionState.AgeSession.userId = user != null ? Integer.valueOf(user.getId()) : null;
                    // The event is posted before isSaveRequested is set and finishAfterSave runs.
                    // Unlike kind 1, a success here always finishes.
                    userViewModel.setStateEvent(ageSession);
                    ((LoginEditProfileFragment) this.target).isSaveRequested = true;
                    ((LoginEditProfileFragment) this.target).finishAfterSave();
                } else if (result2 instanceof Result.Error) {
                    ((LoginEditProfileFragment) this.target).isSaveRequested = false;
                    View container_progress_bar3 = ((LoginEditProfileFragment) this.target).getCachedView(R.id.container_progress_bar);
                    if (container_progress_bar3 != null) {
                        JawabUtilsKt.makeGone(container_progress_bar3);
                    }
                    AppCompatButton appCompatButton3 = (AppCompatButton) ((LoginEditProfileFragment) this.target).getCachedView(R.id.button_save);
                    if (appCompatButton3 != null) {
                        JawabUtilsKt.makeVisible(appCompatButton3);
                    }
                } else if (result2 instanceof Result.Loading) {
                    View container_progress_bar4 = ((LoginEditProfileFragment) this.target).getCachedView(R.id.container_progress_bar);
                    if (container_progress_bar4 != null) {
                        JawabUtilsKt.makeVisible(container_progress_bar4);
                    }
                    AppCompatButton appCompatButton4 = (AppCompatButton) ((LoginEditProfileFragment) this.target).getCachedView(R.id.button_save);
                    if (appCompatButton4 != null) {
                        JawabUtilsKt.makeGone(appCompatButton4);
                    }
                }
            } else {
                throw null;
            }
        } else {
            Result result3 = (Result) obj;
            if (result3 instanceof Result.Success) {
                LoginEditProfileFragment loginEditProfileFragment3 = (LoginEditProfileFragment) this.target;
                // The loaded account is applied only for a non-anonymous current user whose id
                // equals the account's user_id. For example, user 42 with an account for user_id
                // 42 fills the form, while user_id 43, or an anonymous user, leaves the form
                // untouched and skips the groups fetch.
                if (loginEditProfileFragment3.getCurrentUser() != null) {
                    User user = ((LoginEditProfileFragment) this.target).getCurrentUser();
                    if (Boolean.valueOf(!user.isAnonymous()).booleanValue()) {
                        User user2 = ((LoginEditProfileFragment) this.target).getCurrentUser();
                        if (Objects.equals(user2 != null ? Integer.valueOf(user2.getId()) : null, ((Account) ((Result.Success) result3).data).getUser_id())) {
                            LoginEditProfileFragment loginEditProfileFragment4 = (LoginEditProfileFragment) this.target;
                            // The fragment's account is replaced before the form is filled, and
                            // the form code below reads it back through getAccount.
                            loginEditProfileFragment4.setAccount((Account) ((Result.Success) result3).data);
                            if (loginEditProfileFragment4.getAccount() != null) {
                                AppCompatImageView appCompatImageView = (AppCompatImageView) loginEditProfileFragment4.getCachedView(R.id.image_view_profile_pic);
                                Account account = ((LoginEditProfileFragment) this.target).getAccount();
                                // With no account or no avatar, loadImage receives a null source.
                                String original = null;
                                if (account != null) {
                                    Avatar avatar = account.getAvatar();
                                    if (avatar != null) {
                                        original = avatar.getOriginal();
                                    }
                                }
                                JawabUtilsKt.loadImage(appCompatImageView, original);
                                AppCompatEditText appCompatEditText = (AppCompatEditText) ((LoginEditProfileFragment) this.target).getCachedView(R.id.edit_text_user_name);
                                if (appCompatEditText != null) {
                                    Account account2 = ((LoginEditProfileFragment) this.target).getAccount();
                                    String nickname = account2 != null ? account2.getNickname() : null;
                                    // An account without a nickname shows an empty text field.
                                    if (nickname == null) {
                                        nickname = "";
                                    }
                                    appCompatEditText.setText(nickname);
                                }
                                FrameLayout frameLayout = (FrameLayout) ((LoginEditProfileFragment) this.target).getCachedView(R.id.container_edit);
                                if (frameLayout != null) {
                                    JawabUtilsKt.makeVisible(frameLayout);
                                }
                            } else {
                                // When getAccount returns null, the picture is set to a fixed
                                // drawable resource and the edit container is hidden.
                                AppCompatImageView appCompatImageView2 = (AppCompatImageView) loginEditProfileFragment4.getCachedView(R.id.image_view_profile_pic);
                                if (appCompatImageView2 != null) {
                                    appCompatImageView2.setImageResource(2131232645);
                                }
                                FrameLayout frameLayout2 = (FrameLayout) loginEditProfileFragment4.getCachedView(R.id.container_edit);
                                if (frameLayout2 != null) {
                                    JawabUtilsKt.makeGone(frameLayout2);
                                }
                            }
                            // The groups fetch reads the account back from the fragment and runs
                            // only when it has a user_id. It passes the account id first and the
                            // user id second, and runs after the form has been updated in either
                            // branch.
                            Account account3 = ((LoginEditProfileFragment) this.target).getAccount();
                            Number user_id = account3 != null ? account3.getUser_id() : null;
                            if (user_id != null) {
                                int intValue = user_id.intValue();
                                UserViewModel userViewModel = ((LoginEditProfileFragment) this.target).getUserViewModel();
                                // schedules the groups worker for this account and user
                                userViewModel.fetchGroupsFromServer(account3.getId(), intValue);
                            }
                        }
                    }
                }
            } else if (!(result3 instanceof Result.Error) && (result3 instanceof Result.Loading)) {
            }
        }
    }
}
