/*
 * Single-method callback that receives a SearchResultFragment.
 */
package app.feed.adapter2;

public interface SearchAttachListener {
    void onSearchAttached(SearchResultFragment resultFragment);
}
