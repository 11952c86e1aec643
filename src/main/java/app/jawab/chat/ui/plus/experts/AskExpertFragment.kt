/*
 * Lists the topics of one category, which arrives as the "category" argument. onCreate reads that
 * argument, and onViewCreated requests service details for its id and observes
 * commonViewModel.topics through AskExpertStateObserver. It then either builds a TopicListAdapter
 * or attaches the existing one again. Tapping a topic fills the shared ChatCreated state and sends
 * it to chatViewModel. onPause saves the list's scroll state in recyclerState so that the next
 * view can restore it. A back press goes to splashFragment when the current destination is this
 * screen or the splash screen; otherwise it navigates up.
 */
package app.jawab.chat.ui.plus.experts

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.jawab.chat.CommonViewModel
import app.jawab.chat.R
import app.jawab.chat.model.JawabServiceModel
import app.jawab.chat.ui.boarding.SplashFragment
import app.chat.adapter.ChatState
import app.feed.adapter.RetryFooterAdapter
import app.jawab.chat.ui.plus.experts.topics.AskExpertFragmentBase
import app.jawab.chat.ui.plus.experts.topics.AskExpertStateObserver
import app.jawab.chat.ui.plus.experts.topics.RetryReference
import app.jawab.chat.ui.plus.experts.topics.ShareTopicLinkAction
import app.jawab.chat.ui.plus.experts.topics.TopicDiffCallback
import app.jawab.chat.ui.plus.experts.topics.TopicListAdapter

class AskExpertFragment : AskExpertFragmentBase(R.layout.fragment_ask_expert)  {

    private var category: JawabServiceModel.Result.JawabCategory ?= null
    var adapter: TopicListAdapter ?= null
    /**
     * Scroll state of the list layout manager, saved on each pause under "KEY_RECYCLER_STATE"; it
     * outlives the view so a recreated list can resume its position.
     */
    private var recyclerState: Bundle?= null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        jawabEventLogger.logScreen("AskExpertScreen")
        // LoadServiceDetails is configured through apply, so its serviceId is set on that object
        // just before it is sent.
        commonViewModel.setStateEvent(CommonViewModel.StateEvent.LoadServiceDetails.apply {
            serviceId = category?.id.toString()
        })
        commonViewModel.topics.observe(viewLifecycleOwner, AskExpertStateObserver(this))
        // Each new view gets the title and the back button.
        requireView().findViewById<AppCompatTextView>(R.id.screen_title_tv)?.text =
            category?.label ?: ""
        requireView().findViewById<AppCompatImageView>(R.id.backBtn)?.setOnClickListener {
            findNavController().navigateUp()
        }
        // The adapter is a fragment field that survives view destruction, so on return from the
        // back stack it is reused on the new list and only the scroll state is restored.
        if(adapter == null) {
            setupRecyclerView()
        }
        else {
            val mState = recyclerState
            if(mState != null) {
                // A recreated view holds a new RecyclerView with no layout manager, so one is made
                // before the saved state is applied to it.
                requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(
                    activity,
                    LinearLayoutManager.VERTICAL, false
                )
                // The state is restored before the adapter is attached, so the position takes
                // effect once items arrive.
                requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager?.onRestoreInstanceState(mState.getParcelable("KEY_RECYCLER_STATE"))
                // withLoadStateFooter wraps the adapter together with a RetryFooterAdapter that
                // shows load state below the items; adapter is non-null in this branch.
                requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter?.withLoadStateFooter(RetryFooterAdapter(requireActivity(), RetryReference(adapter!!)))
            }
        }
    }


    fun setupRecyclerView(){
        // Without an account no adapter is made, so adapter stays null and the next onViewCreated
        // tries the setup again.
        if(account == null) {
            return
        }
        adapter = TopicListAdapter(requireActivity(), TopicDiffCallback.INSTANCE){ topic, i ->
            chatViewModel.setStateEvent(ChatState.ChatCreated.INSTANCE.apply {
                unreadCount = account?.id ?: 0
                setActiveAccount(this@AskExpertFragment.account!!)
                ChatState.ChatCreated.topic = topic.ref_id ?: ""
                ChatState.ChatCreated.serviceId = category?.id.toString()
                ChatState.ChatCreated.isChatCreated = ShareTopicLinkAction(this@AskExpertFragment, topic)
            })
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL, false
        )
        // Tells RecyclerView that item changes do not alter the list's own size, so it can skip
        // relayout of the list itself.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Checks the destination at the top of the back stack when back is pressed,
                // compared below by fragment class name.
                val currentDestination = findNavController().currentBackStackEntry?.destination as FragmentNavigator.Destination
                val className = currentDestination.className
                if (className == SplashFragment::class.java.name || className == this@AskExpertFragment.javaClass.name) {
                    val navOption = NavOptions.Builder()
                    // Pops the back stack up to and including nav_home, and launchSingleTop avoids
                    // a second copy of splashFragment when it is already on top.
                    val navOptions =
                        navOption.setLaunchSingleTop(true).setPopUpTo(R.id.nav_home, true)
                            .build()
                    findNavController().navigate(R.id.splashFragment, null, navOptions)
                } else {
                    findNavController().navigateUp()
                }
            }
        }
        // Tied to the fragment's lifecycle, so this handler stops receiving back presses once the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once per fragment instance, so category survives view recreation but stays null
        // when no argument was supplied.
        arguments?. let {
            category = it.getParcelable("category")
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Hands the topic's start_chat link to the deep-link handling, which opens the topic chat.
     */
    fun shareLink(link: String) {
        // The link is saved under "DEEP_LINK" before handleDeepLink runs, and the saved value
        // remains after that call.
        appPreferences.setString("DEEP_LINK", link)
        handleDeepLink()
    }

    override fun onPause() {
        super.onPause()
        // Each pause replaces the previous bundle, so only the latest scroll position is kept.
        recyclerState = Bundle()
        val view = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val recyclerViewState = view?.layoutManager?.onSaveInstanceState()
        // If the list has no layout manager, null is stored, and a later restore receives null.
        recyclerState?.putParcelable("KEY_RECYCLER_STATE", recyclerViewState)
    }
    companion object {
        const val SCREEN_INDEX = 0
    }
}
