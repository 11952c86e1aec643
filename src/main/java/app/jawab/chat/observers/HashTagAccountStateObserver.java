/*
 * Handles the account load for the hashtag screen. Only Success changes anything: it stores the
 * account on the fragment and requests followers for the current hashtag.
 */
package app.jawab.chat.observers;

import app.jawab.chat.HashTagFragment;
import app.jawab.chat.model.Account;
import app.jawab.chat.util.Result;
import app.jawab.chat.ui.community.hashtag.HashTagViewModel;

import listing.ListingType;

public final class HashTagAccountStateObserver<T> implements androidx.lifecycle.Observer {
    public final HashTagFragment this$0;

    public HashTagAccountStateObserver(HashTagFragment $receiver) {
        this.this$0 = $receiver;
    }

    @Override
    public void onChanged(Object o) {
        Result dataState = (Result) o;
        if (dataState instanceof Result.Success) {
            HashTagFragment hashTagFragment = this.this$0;
            Account account = (Account) ((Result.Success) dataState).data;
            int i = HashTagFragment.defaultFlag;
            // The account is stored first. DeepLinkSuccessListener checks this field before it
            // posts its own FollowersType request.
            hashTagFragment.account = account;
            String hashTag = hashTagFragment.hashTag;
            // A null hashTag becomes "", so the request always carries a non-null text.
            String text = hashTag == null ? "" : hashTag;
            HashTagViewModel hashTagViewModel = hashTagFragment.getHashTagViewModel();
            ListingType.FollowersType event = ListingType.FollowersType.INSTANCE;
            // text is static on FollowersType and must be set before the INSTANCE is posted.
            ListingType.FollowersType.text = text;
            hashTagViewModel.setStateEvent(event);
        } else if (!(dataState instanceof Result.Error)) {
            boolean isLoading = dataState instanceof Result.Loading;
        }
    }
}
