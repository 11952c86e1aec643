/*
 * Observer of an account Result that copies the data of a Success into the account field of the
 * given FollowerListFragment. Error results, Loading results and null leave that field as it was.
 */
package app.following.listing;

import androidx.lifecycle.Observer;

import app.jawab.chat.model.Account;
import app.jawab.chat.util.Result;

// Stores the loaded account on the hashtag listing fragment.
public final class HashTagListingAccountObserver<T> implements Observer<T> {
    public final FollowerListFragment this$0;

    public HashTagListingAccountObserver(FollowerListFragment hashTagListingFragment) {
        this.this$0 = hashTagListingFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(T t) {
        Result result = (Result) t;
        // The cast to Account relies on the observed LiveData carrying account results.
        if (result instanceof Result.Success) {
            this.this$0.account = (Account) ((Result.Success) result).data;
        } else if (!(result instanceof Result.Error) && (result instanceof Result.Loading)) {
        }
    }
}
