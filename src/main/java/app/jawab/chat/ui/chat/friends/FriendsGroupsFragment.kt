/*
 * Lets the user pick friends to open a one-to-one chat or to create a named group, reporting each
 * step to the shared chatViewModel as ChatState events. Search edits go through afterTextChanged,
 * and the Done button goes through onClick, which picks a path by how many friends are selected.
 * The selectedFriends map is the shared selection: refreshSelectionState copies it into both
 * adapters and the Done button, and onViewCreated empties it each time the view is built.
 * onViewCreated also wires the lists, the LiveData observers, the contact-permission buttons and
 * the clickable legal text. The READ_CONTACTS request started by ContactPermissionClickListener
 * ends in onRequestPermissionsResult, which syncs contacts through the hosting HomeActivity.
 */
package app.jawab.chat.ui.chat.friends

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

import app.chat.adapter.ChatState
import app.chat.messageactions.friends.FriendDiffCallback
import app.chat.messageactions.friends.FriendForwardAdapter
import app.chat.messageactions.friends.FriendRemoveLambda
import app.chat.messageactions.friends.FriendToggleLambda
import app.chat.messageactions.friends.FriendsGroupsObserver
import app.chat.messageactions.friends.FriendsStateObserver
import app.chat.messageactions.friends.GroupMemberAdapter
import app.chat.messageactions.friends.HiltFriendsGroupsBase
import app.chat.messageactions.friends.StartChatByIdLambda
import app.chat.messageactions.friends.StartChatTopicLambda
import app.jawab.chat.R
import app.jawab.chat.database.friend.Friend
import app.jawab.chat.ui.base.HomeActivity
import app.jawab.chat.utils.makeGone
import app.jawab.chat.utils.makeVisible
import app.post.links.PostLinkHandler

class FriendsGroupsFragment : HiltFriendsGroupsBase(R.layout.fragment_friends_groups),
    View.OnClickListener, TextWatcher {

    /**
     * Public so code outside this class can reach the list; refreshSelectionState hands it the
     * live selection map.
     */
    var friendsAdapter: FriendForwardAdapter? = null
    private var groupMembersAdapter: GroupMemberAdapter? = null
    @JvmField var selectedFriends = HashMap<Int, Friend>()
    /**
     * Holds the last search text; it starts as "%" and is overwritten by the raw field text on the
     * first edit.
     */
    private var searchQuery = "%"

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * @param savedInstanceState if non-null, this fragment is being re-constructed from a
     * previous saved state as given here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(text: Editable?) {
        searchQuery = text.toString()
        // The same SearchQuery INSTANCE is changed in place and sent again on each edit, so its
        // fields always hold the latest call's values; unreadCount is filled with the account id,
        // or 0 with no account.
        chatViewModel.setStateEvent(
            ChatState.SearchQuery.INSTANCE.apply {
                unreadCount = account?.id ?: 0
                query = searchQuery
            })
    }

    override fun onClick(v: View?) {
        when (v) {
            // Each branch looks its view up again, so a tap is matched only while this fragment's
            // view exists.
            view?.findViewById<AppCompatTextView>(R.id.cancelBtn) -> {
                findNavController().navigateUp()
            }
            view?.findViewById<AppCompatTextView>(R.id.doneBtn) -> {
                // Exactly one friend sends GroupCreated, two or more take the group path, and zero
                // selected does nothing.
                if (selectedFriends.size == 1) {
                    // The map holds one entry here, so this body runs once.
                    selectedFriends.forEach {
                        hideKeyboard()
                        view?.findViewById<RelativeLayout>(R.id.pb_loading_layout)
                            ?.makeVisible()
                        chatViewModel.setStateEvent(
                            ChatState.GroupCreated.INSTANCE.apply {
                                unreadCount = account?.id ?: 0
                                // account!! throws if no account is loaded when Done is tapped.
                                activeAccount = this@FriendsGroupsFragment.account!!
                                participantCount = it.key
                                onChatStarted = StartChatByIdLambda(this@FriendsGroupsFragment, it.key)
                            })
                    }
                } else if (selectedFriends.size > 1) {
                    // With no group name, only the hint turns red and no event is sent, so the
                    // user must type a name and tap again.
                    if (view?.findViewById<AppCompatEditText>(R.id.add_group_name_tv)?.text.isNullOrEmpty()) {
                        view?.findViewById<AppCompatEditText>(R.id.add_group_name_tv)!!
                            .setHintTextColor(
                                ContextCompat.getColor(requireActivity(), R.color.red_alert)
                            )
                    } else {
                        hideKeyboard()
                        val groupName = view?.findViewById<AppCompatEditText>(R.id.add_group_name_tv)
                            ?.text.toString()
                        // The list is a copy, so later changes to selectedFriends do not alter the
                        // participants already sent.
                        val selectedFriendsList = ArrayList(selectedFriends.values)

                        view?.findViewById<RelativeLayout>(R.id.pb_loading_layout)
                            ?.makeVisible()
                        chatViewModel.setStateEvent(
                            ChatState.GroupInfo.INSTANCE.apply {
                                unreadCount = account?.id ?: 0
                                activeAccount = this@FriendsGroupsFragment.account!!
                                participants = selectedFriendsList
                                // groupName and isGroupChatCreated are set through
                                // ChatState.GroupInfo itself, not through the apply receiver.
                                ChatState.GroupInfo.groupName = groupName
                                ChatState.GroupInfo.isGroupChatCreated = StartChatTopicLambda(
                                    this@FriendsGroupsFragment,
                                    selectedFriendsList,
                                    groupName
                                )
                            }
                        )

                        // Clearing the name and restoring the hint colour undoes the red hint left
                        // by an earlier empty attempt.
                        view?.findViewById<AppCompatEditText>(R.id.add_group_name_tv)
                            ?.text
                            ?.clear()
                        view?.findViewById<AppCompatEditText>(R.id.add_group_name_tv)!!
                            .setHintTextColor(
                                ContextCompat.getColor(requireActivity(), R.color.text_primary_color)
                            )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * 0 is mode 0 for the permission listener, and defaultFlag + 1 (1) is both mode 1 and the
         * selection count that enables Done.
         */
        const val defaultFlag = 0

        @JvmStatic
        fun FriendsGroupsFragment.refreshSelectionState() {
            // The member strip appears only for group selections: two friends show it, one or none
            // hide it.
            if (selectedFriends.size > 1) {
                view?.findViewById<LinearLayoutCompat>(R.id.groupMembersLayout)
                    ?.visibility = View.VISIBLE
                groupMembersAdapter?.apply {
                    members = ArrayList(selectedFriends.values)
                    notifyDataSetChanged()
                }
            } else {
                view?.findViewById<LinearLayoutCompat>(R.id.groupMembersLayout)
                    ?.visibility = View.GONE
            }

            friendsAdapter?.apply {
                // The adapter gets the same map object, not a copy, so later puts and removes are
                // seen on its next rebind.
                this.selectedFriends = this@refreshSelectionState.selectedFriends
                notifyDataSetChanged()
            }

            // For example, 0 selected gives 0 >= 1 = false, so Done is disabled and grey; 1
            // selected enables it and turns it blue.
            view?.findViewById<AppCompatTextView>(R.id.doneBtn)?.isEnabled = selectedFriends.size >= defaultFlag + 1

            val textColor = if (selectedFriends.size >= defaultFlag + 1) {
                ContextCompat.getColor(requireContext(), R.color.blue)
            } else {
                ContextCompat.getColor(requireContext(), R.color.text_primary_color)
            }
            view?.findViewById<AppCompatTextView>(R.id.doneBtn)?.setTextColor(textColor)
        }
    }

    /**
     * Opens the terms page through openLegalLink; updateDrawState drops the underline, leaving
     * only the blue ForegroundColorSpan set in onViewCreated.
     */
    private val termsSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            openLegalLink(getString(R.string.terms_condition_link), getString(R.string.terms_and_condition_of_use))
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    private val privacySpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            openLegalLink(getString(R.string.privacy_link), getString(R.string.privacy_policy))
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    private fun openLegalLink(url: String, title: String) {
        val newSessionToken = appPreferences.getUUID()
        // With no stored UUID the tap does nothing; otherwise the url opens in a custom tab.
        if (newSessionToken != null) {
            PostLinkHandler.openCustomTab(url, requireActivity(), newSessionToken)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, and contacts sync only when the host is a
        // HomeActivity and an account is loaded.
        if (requestCode == 111 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (activity is HomeActivity)
                account?.let { (activity as HomeActivity).syncContacts(it.id, true) }
        } else {
            shouldShowRequestPermissionRationale(
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        jawabEventLogger.logScreen("FriendListScreen")
        // The loading overlay starts hidden; the Done paths show it while a chat or group is being
        // created.
        requireView().findViewById<RelativeLayout>(R.id.pb_loading_layout)?.makeGone()
        // A fresh map drops any selection from an earlier view.
        selectedFriends = HashMap()
        requireView().findViewById<AppCompatTextView>(R.id.doneBtn)?.setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.cancelBtn)?.setOnClickListener(this)
        friendsAdapter = FriendForwardAdapter(requireActivity(), Glide.with(requireActivity()), FriendDiffCallback.instance, false, true,
            FriendToggleLambda(this), 0)
        requireView().findViewById<RecyclerView>(R.id.friendsRecyclerView)?.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.friendsRecyclerView)?.setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.friendsRecyclerView)?.adapter = friendsAdapter
        requireView().findViewById<AppCompatEditText>(R.id.edit_text_search)?.addTextChangedListener(this)

        groupMembersAdapter = GroupMemberAdapter(requireActivity(), Glide.with(requireActivity()), FriendRemoveLambda(this))
        requireView().findViewById<RecyclerView>(R.id.groupMembersRecyclerView)?.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.groupMembersRecyclerView)?.adapter = groupMembersAdapter

        // The agree button uses mode 0 to hide the prompt and request contacts; the back image
        // uses mode 1 to only hide it.
        requireView().findViewById<AppCompatButton>(R.id.button_agree_and_continue)
            ?.setOnClickListener(ContactPermissionClickListener(defaultFlag, this))
        requireView().findViewById<AppCompatImageView>(R.id.image_view_back)
            ?.setOnClickListener(ContactPermissionClickListener(defaultFlag + 1, this))

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed, even
        // if the fragment is kept.
        userViewModel.accountSuccessState.observe(viewLifecycleOwner, FriendsGroupsObserver(this))
        chatViewModel.friendsLiveData.observe(viewLifecycleOwner, FriendsStateObserver(this))

        context?.let {
            val fullText = getString(R.string.by_typing_2)
            val termsText = getString(R.string.terms_and_condition_of_use)
            val privacyText = getString(R.string.privacy_policy)

            // indexOf gives -1 when the phrase is missing from by_typing_2, and setSpan then
            // throws. For example, terms found at 23 with length 5 gives the span 23 to 28, end
            // exclusive.
            val start1 = fullText.indexOf(termsText)
            val end1 = start1 + termsText.length

            val start2 = fullText.indexOf(privacyText)
            val end2 = start2 + privacyText.length

            val spannableString = SpannableStringBuilder(fullText)
            spannableString.setSpan(termsSpan, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(it, R.color.blue)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(privacySpan, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(it, R.color.blue)), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            requireView().findViewById<AppCompatTextView>(R.id.txtViewVerify3)?.text = spannableString
            // LinkMovementMethod is what lets the ClickableSpans receive taps; the transparent
            // highlight hides the colour flash on a tap.
            requireView().findViewById<AppCompatTextView>(R.id.txtViewVerify3)?.movementMethod = LinkMovementMethod.getInstance()
            requireView().findViewById<AppCompatTextView>(R.id.txtViewVerify3)?.highlightColor = Color.TRANSPARENT
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }
        // Registered with this fragment as lifecycle owner, so back presses navigate up only while
        // it is started, and the callback is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }
}
