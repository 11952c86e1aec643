/*
 * Answers an account Event by asking the hashtag ViewModel for users of the current hashtag. It
 * hands over an AccountAssignCallback that passes the account to the adapter once the listed
 * source is invalidated.
 */
package app.jawab.chat.observers;

import androidx.lifecycle.Observer;

import app.jawab.chat.HashTagFragment;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.network.hashtag.HashTagInfo;
import app.jawab.chat.ui.community.hashtag.HashTagViewModel;
import app.jawab.chat.ui.coroutines.Event;

import listing.ListingType;

public final class HashTagAccountObserver<T> implements Observer {
    public final HashTagFragment this$0;

    public HashTagAccountObserver(HashTagFragment this$02) {
        this.this$0 = this$02;
    }

    @Override
    public void onChanged(Object o) {
        Account account = (Account) ((Event) o).content;
        HashTagFragment hashTagFragment = this.this$0;
        int i = HashTagFragment.defaultFlag;
        HashTagViewModel hashTagViewModel = hashTagFragment.getHashTagViewModel();
        ListingType.UsersType event = ListingType.UsersType.INSTANCE;
        HashTagInfo hashTagInfo = this.this$0.hashTagInfo;
        // query and source are static on UsersType and must be set before INSTANCE is posted. The
        // query is null when hashTagInfo has not arrived yet.
        ListingType.UsersType.query = hashTagInfo != null ? hashTagInfo.getHashTag() : null;
        ListingType.UsersType.source = new AccountAssignCallback(account, this);
        hashTagViewModel.setStateEvent(event);
    }
}
