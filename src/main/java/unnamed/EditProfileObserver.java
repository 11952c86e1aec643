/*
 * Observes one-shot Result events from the edit-profile flow and updates EditProfileFragment.
 * Kinds 0 and 1 handle Error and Loading the same way and differ only on Success. Each event's
 * content is taken through getContentIfNotHandled, so a null event or an already consumed result
 * does nothing. Loading shows the progress container and hides the save button, and Error does the
 * reverse. On Success, kind 1 sends an AgeSession state event and exits the screen, while kind 0
 * first checks whether the nickname changed and, if so, calls saveProfile instead.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import app.jawab.chat.EditProfileFragment;
import app.jawab.chat.R;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.User;
import app.jawab.chat.ui.UserViewModel;

import app.jawab.chat.utils.JawabUtilsKt;
import app.jawab.chat.ui.coroutines.Event;
import app.jawab.chat.ui.coroutines.SessionState;
import app.jawab.chat.util.Result;

public final class EditProfileObserver implements androidx.lifecycle.Observer {
    // Selects which of the merged observer bodies runs
    public final int kind;
    /**
     * The EditProfileFragment whose views, view model and user data are used.
     */
    public final Object target;

    public EditProfileObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Serves as the user id when there is no current user.
        Integer num = null;
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            Event event = (Event) obj;
            if (event != null) {
                // getContentIfNotHandled yields null for an event that was already consumed, so
                // the same event delivered again is ignored.
                Result result = (Result) event.getContentIfNotHandled();
                if (result != null) {
                    if (result instanceof Result.Success) {
                        EditProfileFragment editProfileFragment = (EditProfileFragment) this.target;
                        int defaultCode = EditProfileFragment.defaultCode;
                        UserViewModel userViewModel = editProfileFragment.getUserViewModel();
                        SessionState.AgeSession ageSession = SessionState.AgeSession.INSTANCE;
                        User user = ((EditProfileFragment) this.target).getCurrentUser();
                        // The user id is written to the static AgeSession.userId before the event
                        // is sent; with no current user it is null.
                        SessionState.AgeSession.userId = user != null ? Integer.valueOf(user.getId()) : num;
                        userViewModel.setStateEvent(ageSession);
                        ((EditProfileFragment) this.target).exitScreen();
                    } else if (result instanceof Result.Error) {
                        View progressBar = ((EditProfileFragment) this.target).getCachedView(R.id.container_progress_bar);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressBar, "container_progress_bar");
                        // On error the progress container is hidden and the save button shown
                        // again.
                        JawabUtilsKt.makeGone(progressBar);
                        AppCompatButton saveButton = (AppCompatButton) ((EditProfileFragment) this.target).getCachedView(R.id.button_save);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(saveButton, "button_save");
                        JawabUtilsKt.makeVisible(saveButton);
                    } else if (result instanceof Result.Loading) {
                        View progressBar = ((EditProfileFragment) this.target).getCachedView(R.id.container_progress_bar);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressBar, "container_progress_bar");
                        // While loading, the save button is hidden and the progress container
                        // shown in its place.
                        JawabUtilsKt.makeVisible(progressBar);
                        AppCompatButton saveButton = (AppCompatButton) ((EditProfileFragment) this.target).getCachedView(R.id.button_save);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(saveButton, "button_save");
                        JawabUtilsKt.makeGone(saveButton);
                    }
                }
            }
            return;
        }
        Event event = (Event) obj;
        if (event != null) {
            Result result = (Result) event.getContentIfNotHandled();
            if (result != null) {
                if (result instanceof Result.Success) {
                    EditProfileFragment editProfileFragment = (EditProfileFragment) this.target;
                    String str = editProfileFragment.nickname;
                    Account account = editProfileFragment.getAccount();
                    // Compares the fragment's nickname field with the account's nickname, where a
                    // null account counts as null, so any non-null nickname then differs. Example:
                    // nickname "sam" against account nickname "sam" goes straight to AgeSession
                    // and exit, while "sam2" calls saveProfile and keeps the screen open.
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(str, account != null ? account.getNickname() : null)) {
                        ((EditProfileFragment) this.target).saveProfile();
                    } else {
                        UserViewModel userViewModel = ((EditProfileFragment) this.target).getUserViewModel();
                        SessionState.AgeSession ageSession = SessionState.AgeSession.INSTANCE;
                        User user = ((EditProfileFragment) this.target).getCurrentUser();
                        // Same AgeSession dispatch as kind 1; the screen exits only after the
                        // event has been set.
                        SessionState.AgeSession.userId = user != null ? Integer.valueOf(user.getId()) : num;
                        userViewModel.setStateEvent(ageSession);
                        ((EditProfileFragment) this.target).exitScreen();
                    }
                } else if (result instanceof Result.Error) {
                    // Error and Loading handling below is identical to kind 1.
                    View progressBar = ((EditProfileFragment) this.target).getCachedView(R.id.container_progress_bar);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressBar, "container_progress_bar");
                    JawabUtilsKt.makeGone(progressBar);
                    AppCompatButton saveButton = (AppCompatButton) ((EditProfileFragment) this.target).getCachedView(R.id.button_save);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(saveButton, "button_save");
                    JawabUtilsKt.makeVisible(saveButton);
                } else if (result instanceof Result.Loading) {
                    View progressBar = ((EditProfileFragment) this.target).getCachedView(R.id.container_progress_bar);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressBar, "container_progress_bar");
                    JawabUtilsKt.makeVisible(progressBar);
                    AppCompatButton saveButton = (AppCompatButton) ((EditProfileFragment) this.target).getCachedView(R.id.button_save);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(saveButton, "button_save");
                    JawabUtilsKt.makeGone(saveButton);
                }
            }
        }
    }
}
