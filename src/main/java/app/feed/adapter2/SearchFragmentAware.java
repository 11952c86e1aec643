/*
 * Single-method callback that receives a SearchFragment instance.
 */
package app.feed.adapter2;

import app.jawab.chat.ui.community.search.SearchFragment;

public interface SearchFragmentAware {
    void onFragmentAttached(SearchFragment searchFragment);
}
