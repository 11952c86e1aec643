/*
 * Shows a paged, searchable list of users for one listing type, and keeps that type and its label
 * in the fragment arguments. On the first view creation no adapter exists yet, so the loading
 * layout is shown and the user view model's account and user state are observed. setUpUsersList
 * builds the adapter, wraps it with a retry header and footer, and starts observing the listings.
 * When the view is re-created while an adapter is already held, onViewCreated reuses that adapter
 * and restores the scroll state that onPause saved. Views are looked up through a per-view cache
 * that onDestroyView empties.
 */
package app.following.listing;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.adapter.RetryFooterAdapter;
import app.jawab.chat.R;
import app.jawab.chat.model.Account;
import app.jawab.chat.ui.community.following.UserListingViewModel;
import app.jawab.chat.utils.JawabUtilsKt;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class UserListingFragment extends UserListingFragmentBase implements TextWatcher {
    /**
     * The listing kind handed to FollowUserAdapter; onCreate reads it back from the "listingType"
     * argument.
     */
    public int listingType;
    public String listingLabel;
    /**
     * Kept across view re-creation; onViewCreated uses null here to tell a first setup from a
     * re-created view.
     */
    public FollowUserAdapter pagingAdapter;
    /**
     * Holds the layout manager state under KEY_RECYCLER_STATE; onPause writes it, and
     * onViewCreated reads it only when the adapter already exists.
     */
    public Bundle savedState;
    /**
     * Maps view ids to the views found in the current hierarchy; it is created on the first
     * lookup.
     */
    public HashMap viewCache;
    /**
     * Resolves a UserListingViewModel from this fragment's own ViewModelStore on the first
     * getValue.
     */
    public final Lazy viewModelLazy;

    // Builds the paging adapter for the current account and attaches it to the list
    public static final void setUpUsersList(UserListingFragment fragment) {
        Account account = fragment.account;
        ConcatAdapter concatAdapter = null;
        // With no account loaded, FollowUserAdapter gets a null id instead of the setup failing.
        Integer accountId = account != null ? Integer.valueOf(account.getId()) : null;
        int listingType = fragment.listingType;
        AccountNavigationAction itemCallback = new AccountNavigationAction(fragment);
        FollowerClickHandler followCallback = new FollowerClickHandler(fragment);
        (fragment.pagingAdapter = new FollowUserAdapter(accountId, listingType, itemCallback, followCallback)).addLoadStateListener(new LoadStateHandler(fragment));
        LinearLayoutManager manager = new LinearLayoutManager(fragment.requireActivity(), 1, false);
        RecyclerView recyclerView = (RecyclerView) fragment.getCachedView(R.id.recycler_view_users);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(fragment.pagingAdapter);
            // Postpones the enter transition; the fragment and this layout manager go to
            // ListPreDrawListener, which is attached to the list's pre-draw pass.
            fragment.postponeEnterTransition();
            recyclerView.getViewTreeObserver().addOnPreDrawListener(new ListPreDrawListener(fragment, manager));
            PagingDataAdapter adapter = fragment.pagingAdapter;
            // Never null here because it was just assigned; the header and the footer each get
            // their own retry function bound to the same adapter.
            if (adapter != null) {
                FragmentActivity requireActivity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                FollowUserAdapter followUserAdapter = fragment.pagingAdapter;
                Intrinsics.checkNotNull(followUserAdapter);
                RetryFunction headerRetry = new RetryFunction(followUserAdapter);
                RetryFooterAdapter headerAdapter = new RetryFooterAdapter(requireActivity, headerRetry);
                FragmentActivity requireActivity2 = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                FollowUserAdapter followUserAdapter2 = fragment.pagingAdapter;
                Intrinsics.checkNotNull(followUserAdapter2);
                RetryFunctionAlt footerRetry = new RetryFunctionAlt(followUserAdapter2);
                // withLoadStateHeaderAndFooter returns a ConcatAdapter in the order header, items,
                // footer, and the header and footer follow the paging adapter's load state.
                concatAdapter = adapter.withLoadStateHeaderAndFooter(headerAdapter, new RetryFooterAdapter(requireActivity2, footerRetry));
            }
            // Replaces the bare adapter set above with the wrapped one.
            recyclerView.setAdapter(concatAdapter);
        }
        EditText editText = (AppCompatEditText) fragment.getCachedView(R.id.edit_text_search);
        if (editText != null) {
            // The fragment itself is the TextWatcher for the search box.
            editText.addTextChangedListener(fragment);
        }
        // The observer is tied to the view lifecycle, so it is dropped when the view is destroyed;
        // onViewCreated adds it again for a re-created view.
        fragment.getListingViewModel()._accountListings.observe(fragment.getViewLifecycleOwner(), new PagingStateObserver<>(fragment));
    }

    /**
     * Hides the search box if the view exists and returns the same fragment, so the call can be
     * chained.
     */
    public static final UserListingFragment hideSearchField(UserListingFragment fragment) {
        EditText editText = (AppCompatEditText) fragment.getCachedView(R.id.edit_text_search);
        if (editText != null) {
            editText.setVisibility(View.GONE);
        }
        return fragment;
    }

    /**
     * The first call creates or fetches the view model through viewModelLazy; later calls return
     * the same instance.
     */
    public final UserListingViewModel getListingViewModel() {
        return (UserListingViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for the id, or finds it in the current root view and caches it. With
     * no root view it returns null and caches nothing. A null result from findViewById is stored
     * too, but a stored null reads as a miss, so that id is searched again on the next call.
     */
    @Override
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the cache so that views from the destroyed hierarchy are not returned after a
        // new view is created.
        clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A fresh bundle replaces any earlier one, so only the scroll state from the latest pause
        // is kept.
        this.savedState = new Bundle();
        Parcelable parcelable = null;
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.recycler_view_users);
        // With no list or no layout manager, a null state is stored under the key.
        if (!(recyclerView == null || recyclerView.getLayoutManager() == null)) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            Intrinsics.checkNotNull(layoutManager);
            parcelable = layoutManager.onSaveInstanceState();
        }
        Bundle bundle = this.savedState;
        if (bundle != null) {
            bundle.putParcelable("KEY_RECYCLER_STATE", parcelable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Account updates are observed on every view creation, before the first-setup check.
        getCommunityViewModel().accountUpdates.observe(getViewLifecycleOwner(), new AccountFollowingObserver(this));
        StringBuilder message = new StringBuilder("AAAA - listingType = ");
        message.append(this.listingType);
        Log.d("FOLLOWING_TYPE", message.toString());
        // A null adapter means first setup: show the loading layout and wait on the user view
        // model's account and user state.
        if (this.pagingAdapter == null) {
            RelativeLayout relativeLayout = (RelativeLayout) getCachedView(R.id.pb_loading_layout);
            if (relativeLayout != null) {
                JawabUtilsKt.makeVisible(relativeLayout);
            }
            getUserViewModel().getAccountSuccessState().observe(getViewLifecycleOwner(), new AccountStateObserver(this));
            getUserViewModel().getUserState().observe(getViewLifecycleOwner(), new CurrentUserObserver(this));
            // Returning here means the listing observer and the hiding of the loading layout below
            // run only for a re-created view.
            return;
        }
        // A new layout manager receives the saved state before the wrapped adapter is attached, so
        // the earlier scroll position carries over to the new view.
        if (this.savedState != null) {
            RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.recycler_view_users);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), 1, false));
                ConcatAdapter concatAdapter = null;
                if (recyclerView.getLayoutManager() != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    Intrinsics.checkNotNull(layoutManager);
                    Bundle bundle2 = this.savedState;
                    layoutManager.onRestoreInstanceState(bundle2 != null ? bundle2.getParcelable("KEY_RECYCLER_STATE") : null);
                }
                postponeEnterTransition();
                recyclerView.getViewTreeObserver().addOnPreDrawListener(new ListPreDrawListenerAlt(this));
                PagingDataAdapter adapter = this.pagingAdapter;
                if (adapter != null) {
                    FragmentActivity requireActivity = requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    FollowUserAdapter followUserAdapter = this.pagingAdapter;
                    Intrinsics.checkNotNull(followUserAdapter);
                    RetryFooterAdapter retryFooterAdapter = new RetryFooterAdapter(requireActivity, new RetryFunctionSecond(followUserAdapter));
                    FragmentActivity requireActivity2 = requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                    FollowUserAdapter followUserAdapter2 = this.pagingAdapter;
                    Intrinsics.checkNotNull(followUserAdapter2);
                    concatAdapter = adapter.withLoadStateHeaderAndFooter(retryFooterAdapter, new RetryFooterAdapter(requireActivity2, new RetryFunctionThird(followUserAdapter2)));
                }
                recyclerView.setAdapter(concatAdapter);
            }
        }
        // Re-observes the listings with the new view lifecycle owner, then hides the loading
        // layout.
        getListingViewModel()._accountListings.observe(getViewLifecycleOwner(), new PagingStateObserver<>(this));
        RelativeLayout relativeLayout2 = (RelativeLayout) getCachedView(R.id.pb_loading_layout);
        if (relativeLayout2 != null) {
            JawabUtilsKt.makeGone(relativeLayout2);
        }
    }

    // Used when the system re-creates the page; its listing comes back from the arguments.
    public UserListingFragment() {
        this(0, null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requireArguments throws when no arguments are set; both constructors set them, so
        // instances built here always pass.
        this.listingType = requireArguments().getInt("listingType");
        this.listingLabel = requireArguments().getString("listingLabel");
    }

    /**
     * Writes the type and label into the arguments bundle for onCreate to read, then builds the
     * lazy view model scoped to this fragment through OwnerProvider and ViewModelStoreProvider;
     * the null factory producer selects the fragment's default factory.
     */
    public UserListingFragment(int i, String str) {
        super(R.layout.fragment_following_follower_uses);
        this.listingType = i;
        this.listingLabel = str;
        Bundle arguments = new Bundle();
        arguments.putInt("listingType", i);
        arguments.putString("listingLabel", str);
        setArguments(arguments);
        OwnerProvider ownerProvider = new OwnerProvider(this);
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserListingViewModel.class), new ViewModelStoreProvider(ownerProvider), null);
    }
}
