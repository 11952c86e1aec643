/*
 * Handles the hashtag info load. Success stores the info, shows the app bar and hides the spinner
 * and error layout. When the info is non-null, it also stores the hashtag and asks for following
 * data labelled with the account id. Error hides the app bar and spinner and shows the error
 * layout. Loading swaps the error layout for the spinner and leaves the app bar untouched.
 */
package app.jawab.chat.observers;

import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.jawab.chat.HashTagFragment;
import app.jawab.chat.R;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.network.hashtag.HashTagInfo;
import app.jawab.chat.util.Result;
import app.jawab.chat.ui.community.hashtag.HashTagViewModel;

import com.google.android.material.appbar.AppBarLayout;

import listing.ListingType;

import app.jawab.chat.utils.JawabUtilsKt;

public final class HashTagStateObserver<T> implements androidx.lifecycle.Observer {
    public final HashTagFragment this$0;

    public HashTagStateObserver(HashTagFragment $receiver) {
        this.this$0 = $receiver;
    }

    @Override
    public void onChanged(Object o) {
        Result dataState = (Result) o;
        if (dataState instanceof Result.Success) {
            RelativeLayout relativeLayout2 = (RelativeLayout) this.this$0._$_findCachedViewById(R.id.pb_loading_layout);
            if (relativeLayout2 != null) {
                JawabUtilsKt.makeGone(relativeLayout2);
            }
            ConstraintLayout constraintLayout = (ConstraintLayout) this.this$0._$_findCachedViewById(R.id.error_layout);
            if (constraintLayout != null) {
                JawabUtilsKt.hide(constraintLayout);
            }
            AppBarLayout appBarLayout = (AppBarLayout) this.this$0._$_findCachedViewById(R.id.appBarLayout);
            if (appBarLayout != null) {
                JawabUtilsKt.show(appBarLayout);
            }
            HashTagFragment hashTagFragment = this.this$0;
            HashTagInfo hashTagInfo = (HashTagInfo) ((Result.Success) dataState).data;
            // The stored info is replaced even with null, and bindHashTagInfo at the end runs in
            // both cases.
            hashTagFragment.hashTagInfo = hashTagInfo;
            if (hashTagInfo != null) {
                hashTagFragment.hashTag = hashTagInfo.getHashTag();
                HashTagViewModel hashTagViewModel = this.this$0.getHashTagViewModel();
                ListingType followingType = ListingType.FollowingType.INSTANCE;
                Account account = this.this$0.account;
                // The label is the account id as text. For example, id 42 gives "42". With no
                // account yet, the boxed null becomes the string "null".
                followingType.setLabel(String.valueOf(account != null ? Integer.valueOf(account.getId()) : null));
                // text is static and is set before the singleton is posted. A null hashtag
                // likewise becomes "null".
                ListingType.FollowingType.text = String.valueOf(hashTagInfo.getHashTag());
                hashTagViewModel.setStateEvent(followingType);
            }
            this.this$0.bindHashTagInfo();
        } else if (dataState instanceof Result.Error) {
            // On Error the app bar and the spinner are hidden and the error layout is shown.
            AppBarLayout appBarLayout2 = (AppBarLayout) this.this$0._$_findCachedViewById(R.id.appBarLayout);
            if (appBarLayout2 != null) {
                JawabUtilsKt.hide(appBarLayout2);
            }
            RelativeLayout relativeLayout3 = (RelativeLayout) this.this$0._$_findCachedViewById(R.id.pb_loading_layout);
            if (relativeLayout3 != null) {
                JawabUtilsKt.makeGone(relativeLayout3);
            }
            ConstraintLayout constraintLayout2 = (ConstraintLayout) this.this$0._$_findCachedViewById(R.id.error_layout);
            if (constraintLayout2 != null) {
                JawabUtilsKt.show(constraintLayout2);
            }
        } else if (dataState instanceof Result.Loading) {
            // The error layout is hidden before the spinner is shown. The app bar keeps whatever
            // state it had.
            ConstraintLayout constraintLayout3 = (ConstraintLayout) this.this$0._$_findCachedViewById(R.id.error_layout);
            if (constraintLayout3 != null) {
                JawabUtilsKt.hide(constraintLayout3);
            }
            RelativeLayout relativeLayout4 = (RelativeLayout) this.this$0._$_findCachedViewById(R.id.pb_loading_layout);
            if (relativeLayout4 != null) {
                JawabUtilsKt.makeVisible(relativeLayout4);
            }
        }
    }
}
