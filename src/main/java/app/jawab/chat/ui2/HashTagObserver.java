/*
 * Forwards one-time ListingType events to the fragment's HashTagViewModel, labelled with the
 * current account's id. getContentIfNotHandled returns the content only on the first read, so each
 * event reaches the view model at most once.
 */
package app.jawab.chat.ui2;

import androidx.lifecycle.Observer;

import app.jawab.chat.model.Account;
import app.jawab.chat.ui.community.hashtag.HashTagViewModel;

import app.jawab.chat.ui.coroutines.Event;
import listing.ListingType;

public final class HashTagObserver<T> implements Observer {
    public final PostActionsFragment holder;

    public HashTagObserver(PostActionsFragment observerHolder) {
        this.holder = observerHolder;
    }

    @Override
    public void onChanged(Object t) {
        ListingType listingType = (ListingType) ((Event) t).getContentIfNotHandled();
        // A repeated delivery of an event that was already consumed yields null and ends here.
        if (listingType != null) {
            PostActionsFragment fragment = this.holder;

            int defaultIndex = PostActionsFragment.DEFAULT_INDEX;
            Account account = fragment.account;
            // Without an account the event is consumed anyway and lost, not queued for later.
            if (account != null) {
                HashTagViewModel hashTagViewModel = fragment.getHashTagViewModel();
                listingType.setLabel(String.valueOf(account.getId()));
                hashTagViewModel.setStateEvent(listingType);
            }
        }
    }
}
