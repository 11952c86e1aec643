/*
 * Hosts a tabbed search screen. Tab names come from a string array, a pager shows one page per
 * name, and text typed in the search field drives queries through the community view model.
 * afterTextChanged writes the trimmed text into the shared PostEditState.PostGroup.INSTANCE and
 * dispatches it as a state event. onViewCreated dispatches it once with an empty query when no
 * adapter exists yet. Swiping between pages is disabled, so selecting a tab is the only way to
 * switch pages.
 */
package app.jawab.chat.ui.community.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.viewpager2.widget.ViewPager2
import app.feed.adapter2.SearchInjectableFragment
import app.feed.adapter2.SearchTabsAdapter
import app.feed.adapter2.TabTitleConfigurator
import app.jawab.chat.R
import app.jawab.chat.ui2.PostEditState
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import android.widget.HorizontalScrollView

class SearchFragment :
    SearchInjectableFragment(R.layout.fragment_search), TextWatcher {
    private var pagerAdapter: SearchTabsAdapter? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback = PageChangeCallback()
    override fun afterTextChanged(s: Editable?) {
        // Trimming before the length check means "  ab " counts as two characters and sends
        // nothing.
        val query = s.toString().trim()
        // One- or two-character queries are ignored, and nothing resets the last query. Typing
        // "cat" sends it, and deleting back to "ca" leaves "cat" active.
        if (query.length > 2) {
            // INSTANCE is a single shared object, so the query is changed in place and the same
            // instance is dispatched again.
            PostEditState.PostGroup.INSTANCE.query = query
            communityViewModel.setStateEvent(PostEditState.PostGroup.INSTANCE)
        }
    }
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        jawabEventLogger.logScreen("SearchScreen")
        requireView().findViewById<AppCompatEditText>(R.id.edit_text_search)?.addTextChangedListener(
            this
        )
        requireView().findViewById<AppCompatEditText>(R.id.edit_text_search)?.setOnFocusChangeListener(
            object : View.OnFocusChangeListener {
                override fun onFocusChange(
                    view: View,
                    hasFocus: Boolean
                ) {
                    if (!hasFocus) {
                        hideKeyboard()
                    }
                }
            }
        )
        // pagerAdapter is a fragment field and outlives the view, so the empty-query reset runs
        // only on the first view creation, not when the view is rebuilt after returning from the
        // back stack.
        if (pagerAdapter == null) {
            PostEditState.PostGroup.INSTANCE.query = ""
            communityViewModel.setStateEvent(PostEditState.PostGroup.INSTANCE)
        }
        val names = resources.getStringArray(R.array.search_tabs)
        pagerAdapter = SearchTabsAdapter(
            requireActivity(),
            names
        )
        requireView().findViewById<ViewPager2>(R.id.viewPager)?.adapter = pagerAdapter
        // Keeps every tab's page loaded at once; with three names, three pages stay alive.
        requireView().findViewById<ViewPager2>(R.id.viewPager)?.offscreenPageLimit = names.size
        requireView().findViewById<ViewPager2>(R.id.viewPager)?.isUserInputEnabled = false
        // With one tab name or none, the tab strip is hidden.
        requireView().findViewById<HorizontalScrollView>(R.id.tab_layout)?.visibility =
            if (names.size <= 1) View.GONE else View.VISIBLE
        // attach() links tab selection to the pager position and needs the adapter set above
        // before it runs.
        TabLayoutMediator(
            requireView().findViewById<TabLayout>(R.id.tab_layout),
            requireView().findViewById<ViewPager2>(R.id.viewPager),
            TabTitleConfigurator(names)
        ).attach()
        requireView().findViewById<ViewPager2>(R.id.viewPager)?.registerOnPageChangeCallback(
            pageChangeCallback
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    internal class PageChangeCallback internal constructor() :
        ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
        }
    }
}
