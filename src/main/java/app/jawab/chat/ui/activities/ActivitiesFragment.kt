/*
 * Shows a paged list of activity items in a RecyclerView and keeps its scroll position when the
 * view is recreated. Each onViewCreated asks the view model for a new paging flow and observes it
 * with LoadingStateObserver for as long as the view lives. The paging adapter and its
 * header/footer wrapper are fields, built on the first view and reattached to later views. onPause
 * saves the list's layout manager state, and the next onViewCreated restores it before it
 * reattaches the adapter.
 */
package app.jawab.chat.ui.activities

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.activities.adapter.AccountLinkOpener
import app.activities.adapter.ActivitiesAdapter
import app.activities.adapter.ActivitiesFragmentBase
import app.activities.adapter.ActivityDiffCallback
import app.activities.adapter.DeepLinkClickHandler
import app.activities.adapter.EnterTransitionPreDrawListener
import app.activities.adapter.EnterTransitionStarter
import app.activities.adapter.ListStatus
import app.activities.adapter.LoadingStateObserver
import app.activities.adapter.RetryAction
import app.activities.adapter.RetryCallback
import app.activities.adapter.RetryHandler
import app.activities.adapter.RetryTrigger
import app.feed.adapter.RetryFooterAdapter
import app.jawab.chat.R

class ActivitiesFragment : ActivitiesFragmentBase(R.layout.fragment_activities) {

    /**
     * Non-null after the first onViewCreated, and that non-null value is what sends later view
     * creations to the reuse branch.
     */
    var adapter: ActivitiesAdapter? = null
    /**
     * The adapter with load-state header and footer around it; once set up, this wrapper is what
     * the list shows, not the bare adapter.
     */
    private var wrappedAdapter: RecyclerView.Adapter<*>? = null
    private val viewModel: ActivitiesViewModel by viewModels()
    /**
     * Written in onPause under KEY_RECYCLER_STATE and null until the first pause; the reuse branch
     * of onViewCreated only runs while it is non-null.
     */
    private var savedRecyclerState: Bundle? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        jawabEventLogger.trackScreen("ActivitiesScreen")
        // IdleStatus is the only status the view model acts on, and it replaces pagingData with a
        // new flow from the repository.
        viewModel.setStateEvent(ListStatus.IdleStatus.instance)


        // Tied to viewLifecycleOwner, so this observer is removed when the view is destroyed and a
        // new one is added with the next view.
        viewModel.pagingData.observe(
            viewLifecycleOwner,
            LoadingStateObserver(this)
        )



        // The adapter is a field, so it outlives the view. It is null only on this instance's
        // first view creation. Later view creations reuse it, its loaded pages and its wrapper.
        if (adapter == null) {
            adapter = ActivitiesAdapter(
                this.requireActivity(),
                ActivityDiffCallback.INSTANCE,
                DeepLinkClickHandler(this),
                AccountLinkOpener(this)
            )


            /**
             * Paging loading state & retry
             */
            requireView().findViewById<RecyclerView>(R.id.recyclerView)?.let { recyclerView ->
                recyclerView.layoutManager =
                    LinearLayoutManager(activity, RecyclerView.VERTICAL, false
                    )
                recyclerView.setHasFixedSize(true)
                recyclerView.adapter = adapter
                // The enter transition is postponed here and handed to the pre-draw listener
                // registered below, which receives this fragment.
                postponeEnterTransition()
                recyclerView.viewTreeObserver.addOnPreDrawListener(
                    EnterTransitionPreDrawListener(this)
                )
                // withLoadStateHeaderAndFooter returns a ConcatAdapter that puts a header row for
                // the prepend load state and a footer row for the append load state around the
                // paged items; each row gets its own retry object built around the same adapter.
                wrappedAdapter =
                    adapter?.withLoadStateHeaderAndFooter(
                        header = RetryFooterAdapter(
                            this.requireActivity(),
                            RetryAction(adapter!!)
                        ),
                        footer = RetryFooterAdapter(
                            this.requireActivity(),
                            RetryCallback(adapter!!)
                        )
                    )
                // Replaces the bare adapter set a few lines up, so the list ends up showing the
                // wrapper.
                recyclerView.adapter = wrappedAdapter
            }
        } else {
            /**
             * Keep scroll
             */
            if (savedRecyclerState != null) {
                // The new view's list gets its layout manager, which restores the position saved
                // in onPause.
                requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager =
                    LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                // Reads the state under the key that onPause writes, so the two string keys must
                // stay equal.
                requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager?.onRestoreInstanceState(
                    savedRecyclerState?.getParcelable(
                        "KEY_RECYCLER_STATE"
                    )
                )

                requireView().findViewById<RecyclerView>(R.id.recyclerView)?.let { recyclerView ->
                    postponeEnterTransition()
                    recyclerView.viewTreeObserver.addOnPreDrawListener(
                        EnterTransitionStarter(this)
                    )
                    // Reuses the wrapper built on the first view; a new wrapper is made only if
                    // wrappedAdapter is still null, as when the first view had no recyclerView.
                    recyclerView.adapter =
                        wrappedAdapter ?: adapter?.withLoadStateHeaderAndFooter(
                            header = RetryFooterAdapter(
                                this.requireActivity(),
                                RetryTrigger(adapter!!)
                            ),
                            footer = RetryFooterAdapter(
                                this.requireActivity(),
                                RetryHandler(adapter!!)
                            )
                        )
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onDestroyView() {
        // Setting the adapter to null unregisters the RecyclerView from it, so the adapter field,
        // which outlives the view, no longer references the destroyed list.
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // A new Bundle on each pause, so only the latest layout manager state is kept.
        savedRecyclerState = Bundle()
        val listState =
            requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager?.onSaveInstanceState()
        savedRecyclerState?.putParcelable("KEY_RECYCLER_STATE", listState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; createPostImageView and screen_title_tv must exist in this
        // fragment's layout, or setting their properties throws.
        requireView().findViewById<AppCompatImageView>(R.id.createPostImageView).visibility =
            View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.screen_title_tv).text =
            getString(R.string.activities_screen)

    }
}
