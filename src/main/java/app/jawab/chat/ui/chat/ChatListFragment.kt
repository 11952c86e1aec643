/*
 * Shows the chat list with a search box, live typing updates and a button that opens the
 * friends-and-groups screen. On view creation it clears notifications and reports landing to the
 * common view model. It then either builds the paging adapter with retry header and footer, or
 * reuses the adapter kept from an earlier view and restores the saved scroll position. A typing
 * receiver is registered from onResume to onPause. onPause also stores the layout manager state
 * that the next onViewCreated reads. Every edit of the search text sends a search event to the
 * chat view model.
 */
package app.jawab.chat.ui.chat

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.jawab.chat.CommonViewModel
import app.jawab.chat.R
import app.chat.adapter.ChatActionObserver
import app.chat.adapter.ChatItemDiffCallback
import app.chat.adapter.ChatListAdapter
import app.chat.adapter.ChatListFragmentBase
import app.chat.adapter.ChatListObserver
import app.chat.adapter.ChatListTypingListener
import app.chat.adapter.ChatRetryFunction
import app.chat.adapter.ChatRetryFunctionAlt
import app.chat.adapter.ChatRetryFunctionB
import app.chat.adapter.ChatRetryFunctionC
import app.chat.adapter.ChatState
import app.chat.adapter.PostponedEnterTransitionListener
import app.feed.adapter.RetryFooterAdapter
import app.jawab.chat.receivers.TypingBroadcastReceiver
import com.bumptech.glide.Glide
import unnamed.ChatListItemActionLambda

class ChatListFragment : ChatListFragmentBase(R.layout.fragment_chat_list), TextWatcher {
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        jawabEventLogger.logScreen("ChatListScreen")
        val mNotificationManager =
            requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // cancelAll removes every notification this app has posted, so reaching the chat list
        // clears them all.
        mNotificationManager.cancelAll()
        commonViewModel.setStateEvent(CommonViewModel.StateEvent.LandingOnChatList)
        // Listen for typing broadcasts
        // Created on each view creation, registered in onResume and unregistered in onPause.
        typingReceiver = TypingBroadcastReceiver()
        typingReceiver!!.typingListener = ChatListTypingListener(this)
        // The adapter field outlives the view, so it is null only before the first view exists.
        // Later views take the second branch, whose saved state is set by onPause, which runs
        // before onDestroyView.
        if (adapter == null) {
            val adapter = ChatListAdapter(
                requireActivity(),
                Glide.with(requireActivity()),
                ChatItemDiffCallback.instance,
                ChatListItemActionLambda(0, this),
                ChatListItemActionLambda(1, this)
            )
            this.adapter = adapter

            //Config RecyclerView
            requireView().findViewById<RecyclerView>(R.id.chatListRecyclerView)
                ?.apply {
                    layoutManager =
                        LinearLayoutManager(
                            activity, RecyclerView.VERTICAL,
                            false
                        )
                    setHasFixedSize(true)
                    this.adapter = adapter
                    // postponeEnterTransition resolves to the fragment's method, as RecyclerView
                    // has none. The pre-draw listener added next is handed the fragment.
                    postponeEnterTransition()
                    viewTreeObserver.addOnPreDrawListener(
                        PostponedEnterTransitionListener(this@ChatListFragment)
                    )
                    // withLoadStateHeaderAndFooter returns a ConcatAdapter with retry rows above
                    // and below the chats. That wrapper, not the plain adapter set a few lines up,
                    // is what the list finally shows. Each retry function holds the adapter.
                    wrappedAdapter = adapter?.withLoadStateHeaderAndFooter(
                        header = RetryFooterAdapter(
                            requireActivity(),
                            ChatRetryFunction(adapter!!)
                        ),
                        footer = RetryFooterAdapter(
                            requireActivity(),
                            ChatRetryFunctionAlt(adapter!!)
                        )
                    )
                    this.adapter = wrappedAdapter
                }
        } else if (savedRecyclerState != null) {
            requireView().findViewById<RecyclerView>(R.id.chatListRecyclerView)?.apply {
                // Restores the position that onPause stored under KEY_RECYCLER_STATE.
                layoutManager?.onRestoreInstanceState(
                    savedRecyclerState?.getParcelable(
                        "KEY_RECYCLER_STATE"
                    )
                )
            }
            //Config RecyclerView
            requireView().findViewById<RecyclerView>(R.id.chatListRecyclerView)
                ?.apply {
                    postponeEnterTransition()
                    viewTreeObserver.addOnPreDrawListener(
                        PostponedEnterTransitionListener(this@ChatListFragment)
                    )
                    // The wrapper from an earlier view is reused when present, so its header and
                    // footer are not rebuilt. A new wrapper with the B and C retry functions is
                    // made only if none was kept.
                    wrappedAdapter = wrappedAdapter ?: this@ChatListFragment.adapter?.withLoadStateHeaderAndFooter(
                        header = RetryFooterAdapter(
                            requireActivity(),
                            ChatRetryFunctionB(this@ChatListFragment.adapter!!)
                        ),
                        footer = RetryFooterAdapter(
                            requireActivity(),
                            ChatRetryFunctionC(this@ChatListFragment.adapter!!)
                        )
                    )
                    this.adapter = wrappedAdapter
                }
        }

        requireView().findViewById<EditText>(R.id.edit_text_search)?.apply {
            addTextChangedListener(this@ChatListFragment)
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.apply {
            // Pull-to-refresh is switched off, so the swipe gesture does nothing here.
            isEnabled = false
        }

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // re-created view does not add duplicates.
        userViewModel.accountSuccessState.observe(viewLifecycleOwner, ChatActionObserver<Any>(this))
        chatViewModel.chatItemsLiveData.observe(viewLifecycleOwner, ChatListObserver<Any>(this))

        requireView().findViewById<ImageView>(R.id.createPostImageView)
            ?.apply {
                setOnClickListener {
                    findNavController(
                    ).navigate(
                        R.id.action_chatListFragment_to_friendsGroupsFragment,
                        Bundle(),
                        null,
                        null
                    )
                }
            }
    }

    @JvmField var adapter: ChatListAdapter? = null

    private var savedRecyclerState: Bundle? = null

    private var wrappedAdapter: RecyclerView.Adapter<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Writes step 3 under ON_BOARDING_NAVIGATION_STEP each time the fragment is created.
        appPreferences.setInteger(
            "ON_BOARDING_NAVIGATION_STEP",
            3
        )
        setHasOptionsMenu(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(
            true
        ) {
            override fun handleOnBackPressed() {
                // Handle the back button event
                requireActivity().finish()
            }
        }
        // With this fragment as owner, the callback is removed when the fragment is destroyed.
        // While it is active, back closes the whole activity instead of popping the navigation
        // stack.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }


    override fun onDestroyView() {
        // Detaching the adapter before the view goes lets the old RecyclerView be released while
        // the adapter field lives on for the next view.
        view?.findViewById<RecyclerView>(R.id.chatListRecyclerView)?.adapter = null
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        val toolbar = requireView().findViewById<TextView>(R.id.screen_title_tv)
        toolbar.text = getString(R.string.chat_screen)
        // The receiver is built in onViewCreated and registered on every resume for the
        // "typing.received" action.
        if (typingReceiver != null) requireActivity().registerReceiver(typingReceiver, IntentFilter("typing.received"))
    }

    override fun onPause() {
        super.onPause()
        // Each pause replaces the bundle with a fresh one holding the layout manager's state, or
        // null when the list has no layout manager.
        savedRecyclerState = Bundle()
        savedRecyclerState?.putParcelable(
            "KEY_RECYCLER_STATE",
            requireView().findViewById<RecyclerView>(R.id.chatListRecyclerView)?.layoutManager?.onSaveInstanceState()
        )
        if (typingReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; that and any other exception are swallowed here.
                requireActivity().unregisterReceiver(typingReceiver)
            } catch (ignore: Exception) {
            }
        }
    }

    private var typingReceiver: TypingBroadcastReceiver? = null


    /**
     * Starts as "%" but is replaced by the raw text after every edit, so clearing the box gives an
     * empty query rather than "%".
     */
    private var searchQuery: String = "%"
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        searchQuery = s.toString()
        // SearchResult.INSTANCE is a single shared object changed in place before it is sent, so
        // each event carries the newest query. unreadCount is set from the account id, or 0 when
        // there is no account.
        chatViewModel.setStateEvent(ChatState.SearchResult.INSTANCE.apply {
            this.unreadCount = this@ChatListFragment.account?.id ?: 0
            query = this@ChatListFragment.searchQuery
        })
    }

    companion object {
        const val NO_STATE = 0
    }
}
