/*
 * Shows the participants and action buttons for one chat, using the chat and an optional account
 * slug from the fragment arguments. On view creation it either rebinds an adapter kept from an
 * earlier view or starts loading. Group chats, and chats without a slug, ask the chat view model
 * for group info, whose callback fills participants and adminId and then calls
 * updateParticipantsUi. Other chats send an account state event and are observed through
 * ChatInfoStateObserver. If the current account is not known yet, loading waits for the user
 * account state, and onPause saves the list's scroll state for a recreated view to restore.
 */
package app.jawab.chat.ui.chat.info

import android.app.AlertDialog
import android.os.Bundle
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.jawab.chat.R
import app.jawab.chat.database.chat.ChatDao
import app.jawab.chat.utils.hide
import app.jawab.chat.utils.makeGone
import app.jawab.chat.utils.makeVisible
import app.jawab.chat.utils.show
import app.jawab.chat.model.Account
import app.chat.adapter.ChatState
import app.jawab.chat.di.BaseDeepLinkFragment
import app.jawab.chat.ui.community.CommunityViewModel
import app.jawab.chat.ui.community.account.AccountViewModel
import app.jawab.chat.ui.chat.info.internal.AccountNavigationLambda
import app.jawab.chat.ui.chat.info.internal.ChatInfoStateObserver
import app.jawab.chat.ui.chat.info.internal.ParticipantAdapter
import app.jawab.chat.ui.chat.info.internal.PostponedEnterListener
import app.jawab.chat.ui2.PostEditState
import app.account.state.AccountState
import app.jawab.chat.util.Result
import app.analytics.events.AnalyticsEvent.CloseEvent

class ChatInfoFragment : BaseDeepLinkFragment(R.layout.fragment_chat_info), View.OnClickListener {

    /**
     * Parcelable read from the "chat" argument; when it is null the screen backs out at once in
     * onViewCreated.
     */
    private var chatDetails: ChatDao.ChatDetails? = null
    /**
     * Replaced by a fresh list on each group-info callback and handed to the adapter.
     */
    @JvmField var participants: ArrayList<Account>? = null
    /**
     * Outlives the fragment's view, so a non-null value in onViewCreated means the data is already
     * loaded and only the new view needs binding.
     */
    private var participantAdapter: ParticipantAdapter? = null
    private var accountSlug: String? = null
    /**
     * Account id of the member flagged with is_admin 1; it stays 0 until such a member arrives,
     * and if several are flagged the last one wins.
     */
    private var adminId: Int = 0
    /**
     * Assigned only in onPause, so every read must first check isInitialized.
     */
    private lateinit var recyclerStateBundle: Bundle

    val accountViewModel by activityViewModels<AccountViewModel>()
    val communityViewModel by activityViewModels<CommunityViewModel>()

    companion object {
        const val REQUEST_CODE_UNUSED: Int = 0

        // Lets code outside the class run the private refresh.
        @JvmStatic
        fun updateParticipantsUi(fragment: ChatInfoFragment) = fragment.updateParticipantsUi()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            chatDetails = args.getParcelable("chat")
            accountSlug = args.getString("accountSlug")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged before the null check, so it is recorded even when the screen closes at once.
        jawabEventLogger.log("ChatInfoScreen")

        // Nothing can load without a chat, and loadGroupMembers dereferences it with !!.
        if (chatDetails == null) {
            requireActivity().onBackPressed()
            return
        }

        requireView().findViewById<AppCompatImageView>(R.id.backBtn)?.setOnClickListener {
            requireActivity().onBackPressed()
        }

        if (participantAdapter != null) {
            requireView().findViewById<RelativeLayout>(R.id.pb_loading_layout)?.hide()

            // On a first view this is never set, and reading it would throw
            // UninitializedPropertyAccessException.
            if (::recyclerStateBundle.isInitialized) {
                requireView().findViewById<RecyclerView>(R.id.participant_recyclerview)?.apply {
                    // The layout manager must be attached before its saved state is applied, or
                    // the scroll position is lost.
                    layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                    layoutManager?.onRestoreInstanceState(
                            recyclerStateBundle.getParcelable("KEY_RECYCLER_STATE"))
                }

                requireView().findViewById<RecyclerView>(R.id.participant_recyclerview)?.apply {
                    // Holds back the enter transition and registers a pre-draw listener that
                    // receives this fragment.
                    postponeEnterTransition()
                    viewTreeObserver.addOnPreDrawListener(PostponedEnterListener(this@ChatInfoFragment))
                    adapter = participantAdapter
                }
            }

            updateOptionLayouts()
        } else {
            requireView().findViewById<RelativeLayout>(R.id.pb_loading_layout)?.show()

            // The account is needed by loadGroupMembers and by the adapter, so if it is missing
            // the load waits on the user account state below.
            if (account != null) {
                // Null and true both count as group here; for example, chatIsGroup false with slug
                // "x" takes the account branch, while chatIsGroup null always loads group members.
                if (chatDetails?.chatIsGroup != false || accountSlug.isNullOrEmpty()) {
                    loadGroupMembers()
                } else {
                    // Writes the slug onto the shared INSTANCE before passing it on.
                    accountViewModel.setStateEvent(AccountState.Current.INSTANCE.apply {
                        accountSlug = this@ChatInfoFragment.accountSlug
                    })

                    accountViewModel.accountLiveData
                            .observe(viewLifecycleOwner, ChatInfoStateObserver(this@ChatInfoFragment))
                }
            } else {
                // Only a Success result triggers a load, and other results are ignored; the cast
                // throws if the data is not an Account.
                userViewModel.accountSuccessState.observe(viewLifecycleOwner, object : Observer<Result<out Any>> {
                    override fun onChanged(it: Result<out Any>?) {
                        when (it) {
                            is Result.Success<*> -> {
                                account = it.data as Account

                                if (chatDetails?.chatIsGroup != false ||
                                        accountSlug.isNullOrEmpty()) {
                                    loadGroupMembers()
                                } else {
                                    accountViewModel.setStateEvent(AccountState.Current.INSTANCE.apply {
                                        accountSlug = this@ChatInfoFragment.accountSlug
                                    })

                                    accountViewModel.accountLiveData
                                            .observe(viewLifecycleOwner, ChatInfoStateObserver(this@ChatInfoFragment))
                                }
                            }
                            else -> {}
                        }
                    }
                })
            }
        }
    }

    /**
     * Needs non-null chatDetails and account, because both are asserted with !!.
     */
    private fun loadGroupMembers() {
        // The callback is assigned inside apply, so it is set before setStateEvent receives the
        // event; because it sits on the companion, it is shared by every instance.
        chatViewModel.setStateEvent(ChatState.GroupInfoCallback.INSTANCE.apply {
            setChat(chatDetails!!)
            setActiveAccount(this@ChatInfoFragment.account!!)

            /* collect the group members and remember the admin */
            ChatState.GroupInfoCallback.onGroupInfoReceived = { groupFetchResponse ->
                participants = ArrayList()

                groupFetchResponse?.result?.members?.map { member ->
                    member.account?.apply {
                        // Members whose account is null are skipped.
                        participants?.add(this)
                        // Inside this apply, id resolves to the member's Account; for example,
                        // members A (is_admin 0) and B (is_admin 1) give participants [A, B] and
                        // adminId = B.id.
                        member.`is_admin`?.toInt()?.apply {
                            if (this == 1)
                                adminId = id
                        }
                    }
                }

                updateParticipantsUi()
            }
        })
    }

    /**
     * The view lookups are null-safe, so this does nothing visible if the callback fires after the
     * view is gone.
     */
    private fun updateParticipantsUi() {
        view?.findViewById<RelativeLayout>(R.id.pb_loading_layout)?.hide()

        // Both a null list and an empty list show the error layout.
        if (participants.isNullOrEmpty()) {
            view?.findViewById<ConstraintLayout>(R.id.error_layout)?.makeVisible()
        } else {
            view?.findViewById<ConstraintLayout>(R.id.error_layout)?.makeGone()

            // With no current account, the list and options stay unset after the error layout is
            // hidden.
            account?.let { currentAccount ->
                participantAdapter = ParticipantAdapter(currentAccount, adminId, participants!!,
                        AccountNavigationLambda(this@ChatInfoFragment))

                view?.findViewById<RecyclerView>(R.id.participant_recyclerview)?.apply {
                    postponeEnterTransition()
                    viewTreeObserver.addOnPreDrawListener(PostponedEnterListener(this@ChatInfoFragment))
                    layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                    adapter = participantAdapter
                }

                updateOptionLayouts()
            }
        }
    }

    private fun updateOptionLayouts() {
        // Unlike in onViewCreated, a null chatIsGroup falls to the one-to-one layout here.
        if (chatDetails?.chatIsGroup == true) {
            view?.findViewById<LinearLayoutCompat>(R.id.group_option_layout)?.makeVisible()
            view?.findViewById<LinearLayoutCompat>(R.id.one_to_one_option_layout)?.makeGone()

            view?.findViewById<AppCompatTextView>(R.id.exit_group)?.setOnClickListener(this)
            view?.findViewById<AppCompatTextView>(R.id.report_group)?.setOnClickListener(this)

            /* disable click listeners */
            view?.findViewById<AppCompatTextView>(R.id.block_contact)?.setOnClickListener(null)
            view?.findViewById<AppCompatTextView>(R.id.report_contact)?.setOnClickListener(null)
        } else {
            view?.findViewById<LinearLayoutCompat>(R.id.group_option_layout)?.makeGone()
            view?.findViewById<LinearLayoutCompat>(R.id.one_to_one_option_layout)?.makeVisible()

            /* disable click listeners */
            view?.findViewById<AppCompatTextView>(R.id.exit_group)?.setOnClickListener(null)
            view?.findViewById<AppCompatTextView>(R.id.report_group)?.setOnClickListener(null)

            view?.findViewById<AppCompatTextView>(R.id.block_contact)?.setOnClickListener(this)
            view?.findViewById<AppCompatTextView>(R.id.report_contact)?.setOnClickListener(this)
        }
    }

    /**
     * Matches the clicked view by identity against fresh lookups; branches that do not return fall
     * through to the close navigation at the end.
     */
    override fun onClick(view: View?) {
        when (view) {
            requireView().findViewById<AppCompatTextView>(R.id.block_contact) -> {
                /* block the other participant of the one to one chat */
                val currentAccount = account ?: return
                communityViewModel.setStateEvent(PostEditState.PostAvatar.INSTANCE.apply {
                    accountId = currentAccount.id
                    blockedAccountId = participants?.get(0)?.id.toString()
                })
            }
            requireView().findViewById<AppCompatTextView>(R.id.report_contact) -> {
            }
            requireView().findViewById<AppCompatTextView>(R.id.report_group) -> {
            }
            requireView().findViewById<AppCompatTextView>(R.id.exit_group) -> {
                /* leave the group after confirmation */
                val groupId = (chatDetails?.chatId ?: return)
                // toInt throws NumberFormatException for a non-numeric groupId.
                val groupIdAsInt = (chatDetails?.groupId ?: return).toInt()

                // The theme wrapper styles the dialog without changing the activity's theme.
                val dialogBuilder = AlertDialog.Builder(
                        ContextThemeWrapper(activity,
                                R.style.AppTheme_AlertDeleteDialogTheme))

                dialogBuilder
                        .setMessage(
                                getString(R.string.alert_leave_group,
                                        chatDetails?.chatName))
                        .setNegativeButton(R.string.cancel, DismissClickListener)
                        .setPositiveButton(R.string.exit, LeaveGroupClickListener(
                                groupIdAsInt, groupId, this))

                val dialog = dialogBuilder.create()

                // Registered before show, because dialog buttons exist only once the dialog is
                // shown.
                dialog.setOnShowListener(DialogButtonColorListener(dialog, groupId, this))

                /* show the dialog */
                dialog.show()
                // The screen stays open here; closing happens only on the positive button, in
                // LeaveGroupClickListener.
                return
            }
            else -> {
                return
            }
        }

        // Reached by the block, report_contact and report_group branches.
        navigateTo(CloseEvent.instance)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        // A new bundle on each pause means only the latest state is kept.
        recyclerStateBundle = Bundle()
        val view = this.view?.findViewById<RecyclerView>(R.id.participant_recyclerview)
        val listState: Parcelable? = if (view != null && view.layoutManager != null) {
            view.layoutManager?.onSaveInstanceState()
        } else {
            null
        }

        // A null state is stored when there is no list or no layout manager, and restoring it does
        // nothing.
        recyclerStateBundle.putParcelable("KEY_RECYCLER_STATE", listState)
    }
}
