/*
 * Shows a bottom sheet that forwards one chat message to friends picked from a searchable list.
 * onCreate reads the message and chat details from the fragment arguments, and onCreateView sizes
 * the dialog window and root view to the screen. onViewCreated then wires the friend list, search
 * box, buttons and a preview of the message. Tapping a friend or the forward button runs
 * forwardMessage, which wraps the message in a ChatState event and passes it to the shared
 * ChatViewModel once per selected friend. Typing in the search box sends a SearchQuery state to
 * the same view model, and observers of the activity-scoped view models receive this fragment.
 */
package app.jawab.chat

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.activityViewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.chat.main.AccountSuccessObserver
import app.chat.main.CancelClickListener
import app.chat.main.FriendsObserver
import app.jawab.chat.ui.coroutines.Event
import app.chat.adapter.ChatState
import app.chat.messageactions.friends.FriendDiffCallback
import app.chat.messageactions.friends.FriendForwardAdapter
import app.jawab.chat.utils.loadImage
import app.jawab.chat.utils.makeGone
import app.jawab.chat.utils.makeVisible
import app.jawab.chat.database.chat.ChatDao
import app.jawab.chat.database.friend.Friend
import app.jawab.chat.model.Account
import app.jawab.chat.ui.UserViewModel
import app.jawab.chat.ui.chat.ChatViewModel

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.github.florent37.shapeofview.shapes.RoundRectView

/**
 * Implements the click and text-watcher callbacks itself, so the fragment is registered directly
 * as the forward button's listener and as the search box's watcher.
 */
class ForwardFragmentDialog(

): BottomSheetDialogFragment(), View.OnClickListener, TextWatcher {
    /**
     * Set from the "MESSAGE" argument in onCreate; when null, the preview is left unset and
     * forwardMessage returns at once.
     */
    var message: ChatDao.MessageMinimal? = null
    var chatDetails: ChatDao.ChatDetails? = null
    /**
     * Not assigned in this class; forwardMessage sends nothing while it is null, and search sends
     * an account id of 0.
     */
    var account: Account? = null

    var adapter: FriendForwardAdapter? = null
    /**
     * Both view models are scoped to the host activity, so they are shared with other fragments of
     * that activity.
     */
    private val userViewModel: UserViewModel by activityViewModels()
    val chatViewModel: ChatViewModel by activityViewModels()

    /**
     * Starts as "%" and is replaced by the full search text after each edit.
     */
    private var searchQuery: String = "%"
    /**
     * Friends chosen for forwarding, keyed by friend id, so picking the same friend twice keeps
     * one entry.
     */
    var membersSelectedMap: HashMap<Int, Friend> = hashMapOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Tapping a friend adds them to the selection and forwards at once, so when nothing else
        // is selected, a tap sends to that single friend and then clears the map.
        adapter = FriendForwardAdapter(requireActivity(),  Glide.with(requireActivity()), FriendDiffCallback.instance, false, false,
            { friend, _, _ ->
            membersSelectedMap[friend.id] = friend
            forwardMessage()
        }, 24)

        friendsRecyclerView?.layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL,
            false
        )
        friendsRecyclerView?.setHasFixedSize(true)
        friendsRecyclerView?.adapter = adapter
        friendsRecyclerView?.setItemViewCacheSize(3)
        // Both observers are bound to the view lifecycle, so they stop delivering once the view is
        // destroyed and start again with a new view.
        userViewModel.accountSuccessState.observe(viewLifecycleOwner, AccountSuccessObserver(this))
        chatViewModel.friendsLiveData.observe(viewLifecycleOwner, FriendsObserver(this))
        search_edit_text?.addTextChangedListener(this)
        forward_btn?.setOnClickListener(this@ForwardFragmentDialog)
        // The preview, the cancel listener and the forward item are set up only when a message
        // came in the arguments.
        message?.let {
            cancel_btn?.let { view -> CancelClickListener(this).let{ l -> view.setOnClickListener(l) } }
            account_slug?.text = it.nickname
            // Media types show a localized label instead of their content; text and unknown types
            // show the content, or an empty string if it is null.
            contentMessage?.text = when (it.contentType) {
                "text" -> it.content?: ""
                "image" -> getString(R.string.photo)
                "video" -> getString(R.string.video)
                "audio" -> getString(R.string.audio)
                else -> it.content?: ""
            }

            // Hidden first, then shown only for image and video, where the content value is loaded
            // as the thumbnail's image URL.
            container_content_thumb_view?.makeGone()
            val url = it.content
            when (it.contentType) {
                "text" -> { container_content_thumb_view?.makeGone() }
                "image", "video" -> {
                    container_content_thumb_view?.makeVisible()
                    content_thumbnail.loadImage(url)
                }
                "audio" -> { container_content_thumb_view?.makeGone() }
                else -> { container_content_thumb_view?.makeGone() }
            }
            forward_item_layout?.makeVisible()
        }
    }

    /* Sends the message to every selected friend, then clears the selection */
    private fun forwardMessage() {
        // Nothing is sent unless a message exists, at least one friend is selected, and both
        // account and chatDetails are set.
        val message: ChatDao.MessageMinimal = this.message?: return
        if (membersSelectedMap.isNotEmpty() && account != null && chatDetails != null) {
            // Each known content type fills a different ChatState singleton with the account,
            // content, type and forwarded flag. An unknown type or null content gives a null
            // event, which leaves the selection in place.
            val event: Event<ChatState>? = when (message.contentType) {
                "text" -> message.content?.let {
                    val state = ChatState.MessageInput.INSTANCE
                    state.account = account!!
                    state.accountId = account!!.id
                    state.content = it
                    state.forwarded = true
                    state.contentType = "text"
                    Event<ChatState>(state)
                }
                "image" -> message.content?.let {
                    val state = ChatState.DraftMessage.INSTANCE
                    state.account = account!!
                    state.accountId = account!!.id
                    state.content = it
                    state.contentType = "image"
                    state.forwarded = true
                    Event<ChatState>(state)
                }
                "video" -> message.content?.let {
                    val state = ChatState.ReplyMessage.INSTANCE
                    state.account = account!!
                    state.accountId = account!!.id
                    state.content = it
                    state.contentType = "video"
                    state.forwarded = true
                    Event<ChatState>(state)
                }
                "audio" -> message.content?.let {
                    val state = ChatState.ForwardMessage.INSTANCE
                    state.account = account!!
                    state.accountId = account!!.id
                    state.content = it
                    state.contentType = "audio"
                    state.forwarded = true
                    Event<ChatState>(state)
                }
                else -> null
            }
            if (event != null) {
                // For each selected friend, the same RetryLoad instance is refilled with that
                // friend's id and the shared event, then dispatched. For example, selected ids 5
                // and 9 give two setStateEvent calls, in the map's iteration order.
                membersSelectedMap.values.map {
                    val state = ChatState.RetryLoad.INSTANCE
                    state.friendId = it.id
                    state.accountId = account?.id ?: 0
                    state.account = account!!
                    state.callback = event
                    chatViewModel.setStateEvent(state)
                }
                // Clearing after dispatch means the next forward starts from an empty selection.
                membersSelectedMap.clear()
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

    /**
     * Each edit sends the whole current text as the query, with an account id of 0 when no account
     * is set.
     */
    override fun afterTextChanged(editable: Editable?) {
        searchQuery = editable.toString()
        val state = ChatState.SearchQuery.INSTANCE
        state.accountId = account?.id ?: 0
        state.query = searchQuery
        chatViewModel.setStateEvent(state)
    }

    override fun onClick(view: View?) {
        // The clicked view is compared with a fresh lookup of the forward button; clicks from any
        // other view do nothing.
        when (view) {
            forward_btn -> {
                forwardMessage()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var arguments = arguments
        // A missing argument bundle or key leaves message or chatDetails null.
        if (arguments != null) {
            this.message = arguments.getParcelable("MESSAGE")
            this.chatDetails = arguments.getParcelable("CHAT_DETAILE")
        }
        // Gives each creation a fresh, empty selection.
        membersSelectedMap = hashMapOf()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // When the dialog shows, the sheet frame is found by the Material bottom-sheet id; a
        // dialog that is not a BottomSheetDialog is skipped.
        dialog.setOnShowListener { di ->
            val d = di as? BottomSheetDialog ?: return@setOnShowListener
            val bottomSheet: FrameLayout? = d.findViewById(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                BottomSheetBehavior.from(sheet)
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        inflater.inflate(R.layout.fragment_forward_dialog, container, false).let { v ->
            dialog?.let { d ->
                d.window?.let { w ->
                    val height = resources.displayMetrics.heightPixels
                    // maxHeight holds the screen width, so the window is set to the full screen
                    // width and height, for example 1080 by 2340 pixels.
                    val maxHeight = resources.displayMetrics.widthPixels
                    w.setLayout(maxHeight, height)

                    val frontDraw = GradientDrawable()
                    val ourDraw: GradientDrawable = GradientDrawable().apply {
                        this.shape = GradientDrawable.RECTANGLE
                        this.setColor(Color.WHITE)
                    }

                    val windowInsetDrawable =
                        LayerDrawable(arrayOf<Drawable>(frontDraw, ourDraw)).apply {
                            // From API 23, the white layer's top is inset by the full screen
                            // height, which places it that many pixels below the window's top; for
                            // example, 2340 pixels down. Older versions get a transparent
                            // background instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) setLayerInsetTop(1, height)
                        }

                    w.setBackgroundDrawable(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) windowInsetDrawable else ColorDrawable(Color.TRANSPARENT))
                    w.requestFeature(Window.FEATURE_NO_TITLE) /* Disable the title bar */
                    v.layoutParams = ViewGroup.LayoutParams(
                        maxHeight,
                        height
                    ) /* Size the root view to the screen width and height */
                }
            }
            // The inflated view is returned whether or not a dialog window existed to size.
            return v
        }
    }

    // The dialog's views, looked up in its view each time they are used (null before the view
    // exists or after it is destroyed).
    private val friendsRecyclerView: RecyclerView? get() = view?.findViewById(R.id.friendsRecyclerView)
    private val search_edit_text: AppCompatEditText? get() = view?.findViewById(R.id.search_edit_text)
    private val forward_btn: AppCompatButton? get() = view?.findViewById(R.id.forward_btn)
    private val cancel_btn: ImageView? get() = view?.findViewById(R.id.cancel_btn)
    private val account_slug: AppCompatTextView? get() = view?.findViewById(R.id.account_slug)
    private val contentMessage: AppCompatTextView? get() = view?.findViewById(R.id.contentMessage)
    private val container_content_thumb_view: RoundRectView? get() = view?.findViewById(R.id.container_content_thumb_view)
    /**
     * Unlike the other lookups, this one uses requireView, so it throws when no view exists; it is
     * read only while setting up the preview in onViewCreated.
     */
    private val content_thumbnail: ImageView get() = requireView().findViewById(R.id.content_thumbnail)
    private val forward_item_layout: ConstraintLayout? get() = view?.findViewById(R.id.forward_item_layout)
}
