/*
 * Fills the search results adapter from a SearchResponse and then removes the loading layout. A
 * null response empties the list. Otherwise spanCount selects the content: 1 gives accounts only,
 * 2 tags only, 3 posts only, and any other value interleaves all three. A single
 * notifyDataSetChanged redraws after each refill. The loading layout is removed even when the
 * adapter does not exist.
 */
package app.feed.adapter2;

import android.widget.RelativeLayout;

import app.jawab.chat.utils.JawabUtilsKt;
import app.jawab.chat.R;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.PostData;
import app.jawab.chat.model.network.SearchResponse;
import app.jawab.chat.model.network.TagItem;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import androidx.lifecycle.Observer;

public final class SearchResultObserver<T> implements Observer {
    public final SearchResultFragment searchFragment;

    public SearchResultObserver(SearchResultFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override // Observer
    public void onChanged(Object obj) {
        SearchResponse searchResponse = (SearchResponse) obj;
        // A null response clears the items that are currently shown instead of keeping stale
        // results.
        if (searchResponse == null) {
            PostFeedAdapter postFeedAdapter = this.searchFragment.adapter;
            if (postFeedAdapter != null) {
                postFeedAdapter.items.clear();
                postFeedAdapter.notifyDataSetChanged();
            }
        } else {
            PostFeedAdapter postFeedAdapter = this.searchFragment.adapter;
            if (postFeedAdapter != null) {
                ArrayList<PostData> posts = searchResponse.getPosts();
                ArrayList<Account> accounts = searchResponse.getAccounts();
                ArrayList<TagItem> tags = searchResponse.getTags();
                // Old items are cleared first, so each response fully replaces the previous one.
                postFeedAdapter.items.clear();
                int i = postFeedAdapter.spanCount;
                // A missing list in the chosen section leaves the items empty; it does not fall
                // back to another section.
                if (i == 1) {
                    if (accounts != null) {
                        postFeedAdapter.items.addAll(accounts);
                    }
                } else if (i == 2) {
                    if (tags != null) {
                        postFeedAdapter.items.addAll(tags);
                    }
                } else if (i == 3) {
                    if (posts != null) {
                        postFeedAdapter.items.addAll(posts);
                    }
                } else {
                    // Interleave posts, accounts and tags by position
                    int total = (posts != null ? posts.size() : 0) + (accounts != null ? accounts.size() : 0)
                            + (tags != null ? tags.size() : 0);
                    // At each index the loop adds a post, an account and a tag, each only if that
                    // list reaches the index. For example, with two posts, one account and no
                    // tags, total is 3 and the order is post 0, account 0, post 1. The third pass
                    // adds nothing, and null elements are skipped.
                    for (int index = 0; index < total; index++) {
                        if (!(posts == null || posts.isEmpty()) && posts.size() > index) {
                            PostData postData = posts.get(index);
                            if (postData != null) {
                                postFeedAdapter.items.add(postData);
                            }
                        }
                        if (!(accounts == null || accounts.isEmpty()) && accounts.size() > index) {
                            Account account = accounts.get(index);
                            if (account != null) {
                                postFeedAdapter.items.add(account);
                            }
                        }
                        if (!(tags == null || tags.isEmpty()) && tags.size() > index) {
                            TagItem tagItem = tags.get(index);
                            if (tagItem != null) {
                                postFeedAdapter.items.add(tagItem);
                            }
                        }
                    }
                }
                // One notifyDataSetChanged covers the whole replacement, whichever branch filled
                // the items.
                postFeedAdapter.notifyDataSetChanged();
            }
        }
        // This runs for null and non-null responses alike, and even without an adapter, so the
        // loading layout is always dismissed once a response arrives.
        RelativeLayout relativeLayout = (RelativeLayout) this.searchFragment.getCachedView(R.id.pb_loading_layout);
        if (relativeLayout != null) {
            JawabUtilsKt.makeGone(relativeLayout);
        }
    }
}
