/*
 * Shows one kind of search result, chosen by searchType, in a Toro Container list backed by a
 * PostFeedAdapter. The adapter is kept on the fragment and outlives view recreation. The fragment
 * also acts as AccountCallback for account rows. onViewCreated builds the list and subscribes
 * observers to CommunityViewModel and user view model streams. onPause saves the scroll state into
 * recyclerState, and the next onViewCreated restores it, postponing the enter transition until the
 * list pre-draws. Views are fetched through getCachedView, whose id map is cleared in
 * onDestroyView.
 */
package app.feed.adapter2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.jawab.chat.R;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.network.TagItem;
import app.jawab.chat.ui.community.CommunityViewModel;
import app.jawab.chat.ui.community.callback.AccountCallback;
import app.jawab.chat.ui.community.search.SearchFragment;
import app.jawab.chat.ui2.PostEditState.PostComment;
import unnamed.PostObserver;
import app.jawab.chat.utils.JawabUtilsKt;

import im.ene.toro.widget.Container;

import java.util.HashMap;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;

public final class SearchResultFragment extends InjectableFragment implements AccountCallback {
    /**
     * Read from the arguments in onCreate, so a re-created fragment gets back the value its
     * constructor stored.
     */
    public int searchType;
    public PostFeedAdapter adapter;
    /**
     * Lives with the fragment instance, not the view, and holds the layout manager state under
     * KEY_RECYCLER_STATE between onPause and the next onViewCreated.
     */
    public Bundle recyclerState;
    /**
     * Maps a boxed view id to its View, or to null when it was not found. It is created on first
     * lookup.
     */
    public HashMap viewCache;

    @Override
    public void openAccount(Account account, FragmentNavigator.Extras extras) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("account", account);
        bundle.putString("transitionName", String.valueOf(account.getId()));
        NavController navController = NavHostFragment.findNavController(this);
        NavBackStackEntry backStackEntry = navController.getCurrentBackStackEntry();
        NavDestination action;
        // Falls back to trendsFragment when there is no current destination; otherwise it pops
        // back to the current destination non-inclusively, so that destination stays below the
        // account screen.
        int resourceId = R.id.trendsFragment;
        if (!(backStackEntry == null || (action = backStackEntry.getDestination()) == null)) {
            resourceId = action.getId();
        }
        NavOptions navOptions = new NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(resourceId, false).build();
        NavController navController2 = NavHostFragment.findNavController(this);
        // The extras carry the avatar and follow-button pairs that AccountClickListener built, so
        // the shared-element transition runs.
        navController2.navigate(R.id.action_to_nav_account, bundle, navOptions, extras);
    }

    @Override
    public void openHashtag(TagItem tagItem, FragmentNavigator.Extras extras) {
        // The tag travels as the hash_tag query parameter of a deep link, so the navigation graph
        // must declare a matching deep link.
        Uri build = Uri.parse("http://lhashtag.app.example").buildUpon().appendQueryParameter("hash_tag", tagItem.getHashTag()).build();
        NavController navController = NavHostFragment.findNavController(this);
        navController.navigate(build);
    }

    @Override
    public void followAccount(Account account) {
        // An anonymous user is sent to registration instead; a null currentUser goes on to the
        // follow request.
        if(this.currentUser != null && this.currentUser.isAnonymous()) navigateToRegistration();
        else {
            CommunityViewModel q1 = getCommunityViewModel();
            PostComment postComment = PostComment.INSTANCE;
            Account account2 = this.account;
            // PostComment is one shared instance, so every field is filled before setStateEvent
            // hands it to the view model; the own id becomes 0 when no own account is loaded.
            postComment.ownAccountId = account2 != null ? account2.getId() : 0;
            PostComment.targetAccountId = String.valueOf(account.getId());
            PostComment.targetAccount = account;
            String simpleName = SearchFragment.class.getSimpleName();
            // The source is tagged with SearchFragment's simple name, not this class's name.
            postComment.setSource(simpleName);
            q1.setStateEvent(postComment);
        }
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The adapter survives view recreation, so the list and observers are set up for each new
        // view. The loading layout is shown here while the adapter was still null; the path below hides it.
        boolean firstSetup = this.adapter == null;
        // Called on every new view: the adapter is built only once, but the new Container still
        // needs its decoration, layout manager and adapter.
        setupResultsList();
        // Observers use the view's lifecycle owner, so they are dropped when the view is destroyed
        // and are not stacked when onViewCreated runs again.
        getCommunityViewModel().searchResults.observe(getViewLifecycleOwner(), new SearchResultObserver<>(this));
        getCommunityViewModel().loading.observe(getViewLifecycleOwner(), new LoadingObserver<>(this));
        getCommunityViewModel().userAccountIds.observe(getViewLifecycleOwner(), new AccountRemovedObserver<>(this));
        // The same observer class serves three streams, told apart by the int passed with this
        // fragment.
        getCommunityViewModel().votedPost.observe(getViewLifecycleOwner(), new PostObserver<>(0, this));
        getCommunityViewModel().postUpdates.observe(getViewLifecycleOwner(), new PostObserver<>(1, this));
        getCommunityViewModel().postSelection.observe(getViewLifecycleOwner(), new PostObserver<>(2, this));
        getCommunityViewModel().accountUpdates.observe(getViewLifecycleOwner(), new CurrentAccountObserver<>(this));
        getUserViewModel().getAccountSuccessState().observe(getViewLifecycleOwner(), new AccountStateObserver<>(this));
        if (firstSetup) {
            RelativeLayout relativeLayout = (RelativeLayout) getCachedView(R.id.pb_loading_layout);
            if (relativeLayout != null) {
                JawabUtilsKt.makeVisible(relativeLayout);
                return;
            }
            return;
        }
        // recyclerState is set only in onPause, so this restore path runs only when the view is
        // rebuilt after the fragment was paused.
        if (this.recyclerState != null) {
            RecyclerView.LayoutManager layoutManager;
            RecyclerView recyclerView = (Container) getCachedView(R.id.searchResultsRecyclerView);
            if (!(recyclerView == null || (layoutManager = recyclerView.getLayoutManager()) == null)) {
                Bundle bundle2 = this.recyclerState;
                layoutManager.onRestoreInstanceState(bundle2 != null ? bundle2.getParcelable("KEY_RECYCLER_STATE") : null);
            }
            RecyclerView recyclerView2 = (Container) getCachedView(R.id.searchResultsRecyclerView);
            if (recyclerView2 != null) {
                // Holds the enter transition until the restored list is about to draw, so
                // returning to the list can animate into the right positions.
                postponeEnterTransition();
                recyclerView2.getViewTreeObserver().addOnPreDrawListener(new RecyclerPreDrawListener(this));
            }
        }
        RelativeLayout relativeLayout2 = (RelativeLayout) getCachedView(R.id.pb_loading_layout);
        if (relativeLayout2 != null) {
            JawabUtilsKt.makeGone(relativeLayout2);
        }
    }

    /**
     * Does nothing while this.account is null: then no adapter is built and the Container gets no
     * layout manager or adapter.
     */
    public final void setupResultsList() {
        if (this.account != null) {
            FragmentActivity requireActivity = requireActivity();
            RequestManager requestManager = Glide.with(requireActivity());
            Account account2 = this.account;
            if (this.adapter == null) {
                // Ads are enabled only when both IS_ADMOB_ENABLED and IS_ADMOB_SEARCH_PAGE are
                // true, and either one missing counts as false. The own account id goes to the
                // adapter as an Integer, or null.
                PostFeedAdapter postFeedAdapter = new PostFeedAdapter(requireActivity, this, this, requestManager, getAppPreferences().getBoolean("IS_ADMOB_ENABLED", false) && getAppPreferences().getBoolean("IS_ADMOB_SEARCH_PAGE", false), getAdmobStartIndex(), account2 != null ? Integer.valueOf(account2.getId()) : null, this.searchType);
                this.adapter = postFeedAdapter;
                if (postFeedAdapter != null) {
                    // Stable ids are set before setAdapter, because RecyclerView rejects this
                    // change once the adapter has observers registered.
                    postFeedAdapter.setHasStableIds(true);
                }
            }
            final Container container = (Container) getCachedView(R.id.searchResultsRecyclerView);
            if (container != null) {
                container.setPlayerDispatcher(PlayerOrderProvider.INSTANCE);
                postponeEnterTransition();
                // Resumes the transition postponed on the line above at the first pre-draw of the
                // list.
                container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public final boolean onPreDraw() {
                        SearchResultFragment.this.startPostponedEnterTransition();
                        return true;
                    }
                });
                // Each new view has a new Container, so each one gets a single spacing decoration
                // sized from post_cell_margin_bottom.
                container.addItemDecoration(new SearchSpacingDecoration(container.getResources().getDimensionPixelSize(R.dimen.post_cell_margin_bottom)));
                Context context = container.getContext();
                container.setLayoutManager(new LinearLayoutManager(context));
                // Removing the item animator stops change animations when feed items update in
                // place.
                container.setItemAnimator(null);
                container.setAdapter(this.adapter);
            }
        }
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View getCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here keeps cached views of a destroyed hierarchy from being returned once a new
        // view is created.
        clearViewCache();
    }

    @Override
    public void onPause() {
        RecyclerView.LayoutManager layoutManager;
        super.onPause();
        // A fresh bundle is made on each pause. When there is no list or layout manager, a null
        // state is stored, and the restore later passes null on.
        this.recyclerState = new Bundle();
        RecyclerView recyclerView = (Container) getCachedView(R.id.searchResultsRecyclerView);
        Parcelable parcelable = null;
        if (!(recyclerView == null || (layoutManager = recyclerView.getLayoutManager()) == null)) {
            parcelable = layoutManager.onSaveInstanceState();
        }
        Bundle bundle = this.recyclerState;
        if (bundle != null) {
            bundle.putParcelable("KEY_RECYCLER_STATE", parcelable);
        }
    }

    // Used when the system re-creates the page; its search type comes back from the arguments.
    public SearchResultFragment() {
        // Searches of type 0 use this constructor too.
        this(0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requireArguments throws when no arguments are set; both constructors set them, so this
        // holds for any instance built here.
        this.searchType = requireArguments().getInt("searchType");
    }

    public SearchResultFragment(int searchType) {
        super(R.layout.fragment_search_filter);
        this.searchType = searchType;
        Bundle arguments = new Bundle();
        arguments.putInt("searchType", searchType);
        // Putting searchType in the arguments lets the system re-create the fragment through the
        // no-argument constructor and still restore the type in onCreate.
        setArguments(arguments);
    }
}
