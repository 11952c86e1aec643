/*
 * Shows a paged list of hashtags with retry header and footer rows and a search box. A tap on a
 * tag opens its deep link. The first view creation builds the adapter and shows a loading
 * indicator. A later view creation reuses the adapter, restores the saved scroll position and
 * hides the indicator. Scroll state is saved on each pause. View lookups go through an id-keyed
 * cache that is cleared when the view is destroyed.
 */
package app.following.listing;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.adapter.RetryFooterAdapter;
import app.jawab.chat.utils.JawabUtilsKt;
import app.jawab.chat.R;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.network.following.HashTagResponse;
import app.jawab.chat.model.network.hashtag.HashTagInfo;
import app.jawab.chat.ui.community.following.UserListingViewModel;

import androidx.paging.PagingDataAdapter;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.fragment.app.FragmentViewModelLazyKt;

public final class FollowerListFragment extends HashTagListingFragmentBase implements TextWatcher {

    /**
     * Written in onPause and read when the view is rebuilt. It is null until the first pause.
     */
    public Bundle savedRecyclerState;
    public String listingType;
    /**
     * Null until the first setupRecyclerView. Kept across view re-creation, which lets
     * onViewCreated tell a first show from a return.
     */
    public HashTagAdapter pagingAdapter;
    /**
     * Maps view id to found view. Created lazily and emptied in onDestroyView.
     */
    public HashMap viewCache;
    /**
     * The view model is scoped to this fragment's own store, so the same instance survives view
     * re-creation.
     */
    public final Lazy viewModel;

    /**
     * Builds the adapter, attaches a load-state listener and sets the list up with retry rows. It
     * also registers the text watcher and observes hashtag paging data. Must run after the view
     * exists, because the views come from findCachedView.
     */
    public final void setupRecyclerView() {
        Account currentAccount = this.account;
        ConcatAdapter concatAdapter = null;
        // A null account gives the adapter a null id.
        Integer accountId = currentAccount != null ? Integer.valueOf(currentAccount.getId()) : null;

        // Opens the deep link of a clicked hashtag
        final class TagClickCallback extends Lambda<Unit> implements Function1<HashTagResponse, Unit> {
            @Override
            public Unit invoke(HashTagResponse hashTagResponse) {
                HashTagInfo tag = hashTagResponse.getTag();
                if (tag != null) {
                    String deepLink = tag.getDeepLink();
                    // Tags without a deep link are ignored on click.
                    if (deepLink != null) {
                        FollowerListFragment.this.resolveDynamicLink(deepLink);
                    }
                }
                return Unit.INSTANCE;
            }

            public TagClickCallback() {
                super(1);
            }
        }

        pagingAdapter = new HashTagAdapter(accountId, new TagClickCallback());
        HashTagAdapter hashTagAdapter = pagingAdapter;
        if (hashTagAdapter != null) {
            // On a refresh or append error this hides the search bar. LoadStateObserver never
            // shows it again.
            hashTagAdapter.addLoadStateListener(new LoadStateObserver(this));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recycler_view_users);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
            // Replaced below by the concat adapter once the retry rows are built.
            recyclerView.setAdapter(pagingAdapter);
            // Holds the enter transition until the list's first pre-draw, so shared elements are
            // laid out before animating. Returning true lets the frame draw.
            this.postponeEnterTransition();
            recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public final boolean onPreDraw() {
                    FollowerListFragment.this.startPostponedEnterTransition();
                    return true;
                }
            });
            PagingDataAdapter adapter = this.pagingAdapter;
            if (adapter != null) {
                FragmentActivity headerActivity = requireActivity();
                RetryFooterAdapter header = new RetryFooterAdapter(headerActivity, new RetryAdapterFunction(this.pagingAdapter));
                FragmentActivity footerActivity = requireActivity();
                RetryFooterAdapter footer = new RetryFooterAdapter(footerActivity, new RetryAdapterFunctionAlt(this.pagingAdapter));
                // The header and footer each retry the same adapter when a load fails.
                concatAdapter = adapter.withLoadStateHeaderAndFooter(header, footer);
            }
            recyclerView.setAdapter(concatAdapter);
        }

        EditText searchText = (AppCompatEditText) this.findCachedView(R.id.edit_text_search);
        if (searchText != null) {
            // The watcher callbacks in this class are empty, so typing has no effect yet.
            searchText.addTextChangedListener(this);
        }

        ((UserListingViewModel) this.viewModel.getValue())._hashTagListings.observe(this.getViewLifecycleOwner(), new PagingStateDispatcher<>(this));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        UserListingViewModel listingViewModel = (UserListingViewModel) this.viewModel.getValue();
        ListingFilter.ErrorState filterState = ListingFilter.ErrorState.INSTANCE;
        Account currentAccount = this.account;
        ConcatAdapter concatAdapter = null;
        // With no account the id becomes the text "null".
        ListingFilter.ErrorState.accountId = String.valueOf(currentAccount != null ? Integer.valueOf(currentAccount.getId()) : null);
        String type = this.listingType;
        if (type != null) {
            ListingFilter.ErrorState.listingType = type;
        }
        // Sent on every view creation, including returns to an already built list.
        listingViewModel.setStateEvent(filterState);
        // A null adapter means the list has never been built.
        if (this.pagingAdapter == null) {
            setupRecyclerView();
            RelativeLayout loadingLayout = (RelativeLayout) this.findCachedView(R.id.pb_loading_layout);
            if (loadingLayout != null) {
                // Shown until the data flow hides it.
                JawabUtilsKt.makeVisible(loadingLayout);
            }

            // These observers are tied to the current view's lifecycle.
            this.getUserViewModel().getAccountSuccessState().observe(this.getViewLifecycleOwner(), new HashTagListingAccountObserver<>(this));
            // Re-registered on each view creation because observers tied to the old view lifecycle
            // were removed.
            this.getUserViewModel().getUserState().observe(this.getViewLifecycleOwner(), new UserSelectionObserver<>(this));
        } else {
            // The list is rebuilt only when onPause saved state. Without saved state the recycler
            // keeps no adapter or layout manager here.
            if (this.savedRecyclerState != null) {
                RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recycler_view_users);
                if (recyclerView != null) {
                    // A new view hierarchy needs a new layout manager before scroll state can be
                    // restored into it.
                    recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        Bundle savedState = this.savedRecyclerState;
                        // Reads the scroll state stored under the key used in onPause.
                        layoutManager.onRestoreInstanceState(savedState != null ? savedState.getParcelable("KEY_RECYCLER_STATE") : null);
                    }

                    this.postponeEnterTransition();
                    recyclerView.getViewTreeObserver().addOnPreDrawListener(new ListPreDrawListenerSecond(this));
                    PagingDataAdapter adapter = this.pagingAdapter;
                    if (adapter != null) {
                        FragmentActivity headerActivity = this.requireActivity();
                        RetryFooterAdapter header = new RetryFooterAdapter(headerActivity, new RetryFunctionFourth(this.pagingAdapter));
                        FragmentActivity footerActivity = this.requireActivity();
                        RetryFooterAdapter footer = new RetryFooterAdapter(footerActivity, new RetryFunctionFifth(this.pagingAdapter));
                        concatAdapter = adapter.withLoadStateHeaderAndFooter(header, footer);
                    }

                    recyclerView.setAdapter(concatAdapter);
                }
            }

            ((UserListingViewModel) this.viewModel.getValue())._hashTagListings.observe(this.getViewLifecycleOwner(), new PagingStateDispatcher<>(this));
            this.getUserViewModel().getAccountSuccessState().observe(this.getViewLifecycleOwner(), new HashTagListingAccountObserver<>(this));
            this.getUserViewModel().getUserState().observe(this.getViewLifecycleOwner(), new UserSelectionObserver<>(this));

            RelativeLayout loadingLayout = (RelativeLayout) this.findCachedView(R.id.pb_loading_layout);
            if (loadingLayout != null) {
                // The adapter already holds data, so the loading indicator is hidden at once.
                JawabUtilsKt.makeGone(loadingLayout);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy. Clearing them makes the next view
        // re-fetch fresh instances.
        this.clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A new bundle on each pause replaces older state.
        this.savedRecyclerState = new Bundle();
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recycler_view_users);
        RecyclerView.LayoutManager layoutManager;
        Parcelable recyclerState;
        if (recyclerView != null && (layoutManager = recyclerView.getLayoutManager()) != null) {
            // Null when there is no list or layout manager. Null is then stored under the key, and
            // restoring from it gives the manager nothing to apply.
            recyclerState = layoutManager.onSaveInstanceState();
        } else {
            recyclerState = null;
        }

        Bundle savedState = this.savedRecyclerState;
        if (savedState != null) {
            savedState.putParcelable("KEY_RECYCLER_STATE", recyclerState);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int countChanged) {
    }

    // Used when the system re-creates the page; its listing comes back from the arguments.
    public FollowerListFragment() {
        // The system needs a no-argument constructor. The listing type is read back from the
        // arguments in onCreate.
        this(null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Throws if the fragment has no arguments. The other constructor always sets them.
        this.listingType = requireArguments().getString("listingType");
    }

    public FollowerListFragment(String listingType) {
        super(R.layout.fragment_following_follower_uses);
        this.listingType = listingType;
        Bundle arguments = new Bundle();
        // Storing the type in arguments lets it survive re-creation through the no-argument
        // constructor.
        arguments.putString("listingType", listingType);
        setArguments(arguments);
        // The owner producer returns this fragment, so the view model store is the fragment's own.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserListingViewModel.class), new ViewModelStoreProvider(new FragmentOwnerProvider(this)), null);
    }

    /**
     * Static so load-state listeners can call it. A missing view or search field does nothing.
     */
    public static final FollowerListFragment hideSearchBar(FollowerListFragment fragment) {
        EditText searchText = (AppCompatEditText) fragment.findCachedView(R.id.edit_text_search);
        if (searchText != null) {
            searchText.setVisibility(View.GONE);
        }

        return fragment;
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Looks the id up in the cache first. On a miss it searches the root view and stores the
     * result.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            // With no root view, for example before onCreateView or after destruction, it returns
            // null and caches nothing.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            // A null result is stored too, but because get returns null for it, the next call
            // searches again.
            this.viewCache.put(id, view);
        }

        return view;
    }


}
