/*
 * Lets a user pick interest tags, keeping the picks in the adapter's selectedTags map keyed by tag
 * id, and enables next only while at least one is picked. Next saves the picked ids through
 * InterestsViewModel and syncs the stored broadcast, skip syncs and leaves at once, and back pops
 * the stack and leaves the flow when an onboarding screen lies underneath.
 */
package app.jawab.chat.ui.boarding.interests

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import app.jawab.chat.CommonViewModel
import app.jawab.chat.R
import app.jawab.chat.model.network.BroadcastingResp
import app.jawab.chat.network.community.FollowHashTagItem
import app.chat.adapter.ChatState
import app.jawab.chat.ui.boarding.SplashFragment
import app.jawab.chat.ui.boarding.welcome.BoardingFragment
import app.jawab.chat.ui.coroutines.SessionState
import app.boarding.deeplink.DeeplinkState
import app.interests.callback.InterestsListener
import app.interests.ui.AccountStateObserver
import app.interests.ui.BaseHiltFragment
import app.interests.ui.CategoriesObserver
import app.interests.ui.InterestsCategoryAdapter
import app.interests.ui.RefreshObserver
import com.google.gson.Gson

class InterestsFragment : BaseHiltFragment(R.layout.fragment_interests),
    View.OnClickListener,
    InterestsListener {

    companion object {
        const val defaultId = 0
    }


    val viewModel: InterestsViewModel by viewModels()
    /**
     * Holds the selectedTags map the tag handlers read; it must be non-null before any tag event
     * arrives, since they use !!.
     */
    @JvmField var adapter: InterestsCategoryAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?):
            Unit = super.onViewCreated(view, savedInstanceState).run {

        jawabEventLogger.logScreen("InterestsScreen")
        commonViewModel.setStateEvent(CommonViewModel.StateEvent.LandingOnInterested)
        // All three observers use viewLifecycleOwner, so they detach with the view and attach
        // again when it is recreated.
        userViewModel.accountSuccessState.observe(viewLifecycleOwner, AccountStateObserver(this@InterestsFragment))
        viewModel.interestsLiveData.observe(viewLifecycleOwner, CategoriesObserver(this@InterestsFragment))
        viewModel.isLoading.observe(viewLifecycleOwner, RefreshObserver(this@InterestsFragment))
        requireView().findViewById<AppCompatTextView>(R.id.nextBtn)?.setOnClickListener(this@InterestsFragment)
        requireView().findViewById<AppCompatTextView>(R.id.skipBtn)?.setOnClickListener(this@InterestsFragment)

    }

    /**
     * Only set to true here, so onTagSelected refreshes the buttons on its first call only.
     */
    var alertShown: Boolean = false
    override fun onTagFollowChanged(id: Int, item: FollowHashTagItem) {
       adapter?.run{
            // Toggles membership: an event for id 5 not yet in the map adds it with its item, and
            // a second event for 5 removes it.
            if (selectedTags.containsKey(id)){
                selectedTags.remove(id)
            }else {
                selectedTags[id] = item
            }
        }

        updateButtons(adapter!!.selectedTags)
        adapter?.notifyDataSetChanged()
    }

    override fun onTagSelected(id: Int, item: FollowHashTagItem) {
        if (!alertShown) {
            alertShown = true
            updateButtons(adapter!!.selectedTags)
        }
    }


    fun updateButtons(list: HashMap<Int, FollowHashTagItem>) {
        val alertTV = requireView().findViewById<AppCompatTextView>(R.id.alertTV)
        alertTV.setTextColor(
            if (list.size > 0) {
                ContextCompat.getColor(requireActivity(), R.color.interests_hint_color)
            } else {
                ContextCompat.getColor(requireActivity(), R.color.red_alert)
            }
        )

        requireView().findViewById<AppCompatTextView>(R.id.nextBtn)?.run {
            isEnabled = list.size > 0
        }
    }


    override fun onClick(view: View) {
        if (view == requireView().findViewById<AppCompatTextView>(R.id.nextBtn)) {
            commonViewModel.setStateEvent(CommonViewModel.StateEvent.InterestedNext.apply {
                // Null when the fragment has no arguments, false when the key is absent.
                isEdit = arguments?.getBoolean("is_edit", false)
            })
            // The account id and tag ids go into shared static fields on InterestData, which the
            // view model reads when its coroutine runs instead of taking them as arguments.
            viewModel.setStateEvent(DeeplinkState.InterestData.instance.apply {
                DeeplinkState.InterestData.experiment = account?.id.toString()
                DeeplinkState.InterestData.interests = adapter?.selectedTags?.keys?.toList()?: arrayListOf()
            })
            // Unlike skip, next does not navigate here; the view model posts isLoading once the
            // save ends, and RefreshObserver receives it.
            syncBroadcastState()

        } else if (view == requireView().findViewById<AppCompatTextView>(R.id.skipBtn)) {
            commonViewModel.setStateEvent(CommonViewModel.StateEvent.InterestedSkip.apply {
                isEdit = arguments?.getBoolean("is_edit", false)
            })
            syncBroadcastState()
            navigateNext()
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The first pop removes this screen; the new top entry then decides whether to
                    // leave the flow or pop once more.
                    findNavController().navigateUp()
                    if (findNavController().currentBackStackEntry?.destination == null) {
                        // With no entry left there is nothing to return to, so the flow is left.
                        navigateNext()
                        return
                    }
                    // leave the flow when the screen underneath belongs to onboarding
                    val className = (findNavController().currentBackStackEntry?.destination
                            as FragmentNavigator.Destination).className
                    if (className == SplashFragment::class.java.name
                        ||
                        className == BoardingFragment::class.java.name
                        ||
                        className == this@InterestsFragment.javaClass.name
                    ) {
                        navigateNext()
                    } else {
                        // A screen outside onboarding is popped as well, so one back press removes
                        // two entries.
                        findNavController().navigateUp()
                    }
                }

            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Records this as onboarding step 2 each time the fragment is created.
        appPreferences.setInteger("ON_BOARDING_NAVIGATION_STEP", 2)
        // Without an account, an age session is requested for the current user, whose id may be
        // null.
        if (account == null) {
            userViewModel.setStateEvent(
                SessionState.AgeSession.INSTANCE.apply { SessionState.AgeSession.userId = currentUser?.id }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Leaves the interests step for wherever the stored deep link and the onboarding step lead.
     */
    fun navigateNext() {
        handleDeepLink()
    }

    fun syncBroadcastState(){
        // Runs only with an account; the stored broadcast is a JSON string parsed into
        // BroadcastingResp with Gson, and an empty value sends nothing.
        if (account !=null) {
            appPreferences.getString("BROADCAST", "")?.apply {
                if (this.isNotEmpty()){
                    //broadcasting from preferences
                    val broadcastingData = Gson().fromJson(this, BroadcastingResp::class.java)
                    // let pins a non-null account for the update, which carries both the account
                    // and the parsed broadcast.
                    account?.let { activeAccount ->
                        chatViewModel.setStateEvent(
                            ChatState.BroadcastUpdate.INSTANCE.apply {
                                setActiveAccount(activeAccount)
                                ChatState.BroadcastUpdate.broadcast = broadcastingData
                            }
                        )
                    }
                }
            }
        }
    }
}
