/*
 * Shows a full-screen bottom sheet that shares a deep link with friends picked in the app, or
 * through the system share chooser. onCreate reads the link, share id and share type from the
 * arguments, and onCreateDialog and onCreateView size the dialog. onViewCreated then wires the
 * friend list adapter, observers on activity-scoped view models, and the click and text listeners.
 * Picking a friend sends the link at once as ChatState events to ChatViewModel, and each search
 * edit posts a SearchQuery event. Nothing is sent until account is set from outside.
 */
package app.jawab.chat

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.jawab.chat.database.friend.Friend
import app.jawab.chat.model.Account
import app.jawab.chat.ui.UserViewModel
import app.chat.adapter.ChatState
import app.jawab.chat.ui.chat.ChatViewModel
import app.chat.messageactions.friends.FriendDiffCallback
import app.chat.messageactions.friends.FriendForwardAdapter
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.jawab.chat.observers.ShareStateObserver

class ShareFragmentDialog : BottomSheetDialogFragment(), View.OnClickListener,
    TextWatcher {

    lateinit var adapter: FriendForwardAdapter
    val userViewModel: UserViewModel by activityViewModels()
    val chatViewModel: ChatViewModel by activityViewModels()

    /**
     * Replaced by the search box text on each edit, so after the first edit it is never this
     * starting value again.
     */
    @JvmField var searchQuery = "%"
    /**
     * Keyed by friend id, so tapping the same friend twice keeps one entry; it is emptied only
     * after a send gets past both guards.
     */
    var membersSelectedMap = HashMap<Int, Friend>()

    var shareId: String? = null
    var deepLink: String? = null
    var shareType: String? = null


    /**
     * While null, sendSelectedMessages sends nothing and searches are posted with account id 0.
     */
    @JvmField var account: Account? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments all three stay null, so only the native share button does anything,
        // and it just dismisses.
        arguments?.let { args ->
            deepLink = args.getString("DEEP_LINK")
            shareId = args.getString("SHARE_ID")
            shareType = args.getString("SHARE_TYPE")
        }

        membersSelectedMap = HashMap()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // If the dialog is not a BottomSheetDialog or has no sheet view, nothing happens here.
        dialog.setOnShowListener { dialogInterface ->
            val _dialog = dialogInterface as? BottomSheetDialog
            val bottomSheet =
                _dialog?.findViewById(R.id.design_bottom_sheet) as FrameLayout?
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet)
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view: View =
            inflater.inflate(R.layout.fragment_share_dialog, container, false)

        //  Resize the dialog to stretch full screen of the device
        val dialog = dialog
        // With no dialog or no window, the view keeps the layout params it was inflated with.
        if (null != dialog) {
            val window: Window? = dialog.window
            if (null != window) {
                val displayMetrics: DisplayMetrics = resources.displayMetrics
                val deviceHeight: Int = displayMetrics.heightPixels
                val deviceWidth: Int = displayMetrics.widthPixels

                // The window takes the raw screen size in pixels, for example 1080 by 2340.
                window.setLayout(deviceWidth, deviceHeight)
                val colorDrawable = GradientDrawable()
                val whiteRoundedDrawable = GradientDrawable()
                whiteRoundedDrawable.shape = GradientDrawable.RECTANGLE
                whiteRoundedDrawable.setColor(Color.WHITE)
                // Layer 0 has no color set and layer 1 is a plain white rectangle.
                val layerDrawable =
                    LayerDrawable(arrayOf<Drawable>(colorDrawable, whiteRoundedDrawable))
                val backgroundDrawable: Drawable
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Insetting the white layer from the top by the whole height, for example 2340
                    // px in a 2340 px window, leaves it no visible area.
                    layerDrawable.setLayerInsetTop(1, deviceHeight)
                    backgroundDrawable = layerDrawable
                } else {
                    backgroundDrawable = ColorDrawable(Color.TRANSPARENT)
                }
                window.run {
                    window.setBackgroundDrawable(backgroundDrawable)
                    window.requestFeature(Window.FEATURE_NO_TITLE)
                }
                view.layoutParams =
                    ViewGroup.LayoutParams(deviceWidth, deviceHeight)
            }
        }


        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click callback sends right away, so a tap normally shares to that one friend alone.
        // If the link or account is missing, the friend stays selected and is sent along with
        // later picks. Clearing the search box then triggers afterTextChanged, which posts a
        // search with an empty query.
        adapter = FriendForwardAdapter(
            requireActivity(),
            Glide.with(requireActivity()),
            FriendDiffCallback.instance,
            true,
            false,
            { friend, _, _ ->

                //  When an item is clicked, add them to the membersSelectedMap
                membersSelectedMap[friend.id] = friend
                sendSelectedMessages()
                requireView().findViewById<AppCompatEditText>(R.id.search_edit_text).text?.clear()


            },
            0
        )
        // Safe calls skip list setup if the layout has no such view.
        requireView().findViewById<RecyclerView>(R.id.friendsRecyclerView)?.layoutManager =
            LinearLayoutManager(
                activity,
                RecyclerView.VERTICAL,
                false
            )
        requireView().findViewById<RecyclerView>(R.id.friendsRecyclerView)?.setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.friendsRecyclerView)?.adapter = adapter
        // Keeps up to three off-screen rows bound for reuse.
        requireView().findViewById<RecyclerView>(R.id.friendsRecyclerView)?.setItemViewCacheSize(3)

        // observers
        userViewModel.accountSuccessState.observe(viewLifecycleOwner, ShareStateObserver<Any>(this))
        chatViewModel.friendsLiveData.observe(
            viewLifecycleOwner,
            ChatFriendsObserver(this)
        )

        requireView().findViewById<LinearLayoutCompat>(R.id.shareViaNative).setOnClickListener(this)

        requireView().findViewById<AppCompatEditText>(R.id.search_edit_text)?.addTextChangedListener(
            this
        )
        requireView().findViewById<AppCompatButton>(R.id.send_btn)?.setOnClickListener(this)

    }

    override fun onClick(view: View?) {
        // Compares the clicked view with each looked-up view; any other view does nothing.
        when (view) {
            requireView().findViewById<AppCompatButton>(R.id.send_btn) ->
                sendSelectedMessages()

            requireView().findViewById<LinearLayoutCompat>(R.id.shareViaNative) ->
                run {
                    // The chooser opens only when a link exists, but the sheet is dismissed in
                    // either case.
                    if (deepLink != null) {
                        val intent = Intent()
                        intent.action = Intent.ACTION_SEND
                        intent.putExtra(Intent.EXTRA_TEXT, deepLink)
                        intent.type = "text/plain"
                        startActivity(Intent.createChooser(intent, null))
                    }
                    dismiss()
                }
        }
    }

    //  Sends the shared link with the typed message to every selected friend
    fun sendSelectedMessages() {
        // A null or empty link stops everything, and the current selection is kept.
        if (deepLink != null && deepLink!!.isNotEmpty()) {

            if (membersSelectedMap.isNotEmpty() && account != null) {
                // The same typed message goes to every selected friend.
                val message =
                    requireView().findViewById<AppCompatEditText>(R.id.write_message_tv).text.toString()
                //  Prepare all the messages and send
                val account = account!!
                // One event is posted per friend. Each time, the fields of the single shared
                // SetUnreadCount instance are overwritten first: phone gets the share type, count
                // the friend id, avatar URL the share id, first name the link and last name the
                // message.
                for (friend in membersSelectedMap.values) {
                    with(ChatState.SetUnreadCount.INSTANCE) {
                        setAccountId(account.id)
                        setActiveAccount(account)
                        setPhone(shareType)
                        setCount(friend.id)
                        setAvatarUrl(shareId)
                        setFirstname(deepLink!!)
                        setLastname(message)
                        chatViewModel.setStateEvent(this)
                    }
                }
                // Cleared so the next tap sends only to the newly picked friend.
                membersSelectedMap.clear()
            }
        }
    }


    /**
     * Empty because only afterTextChanged is used, but TextWatcher requires this method.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        return
    }

    /**
     * Also required by TextWatcher and left empty.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        return
    }

    override fun afterTextChanged(s: Editable?) {
        // Every edit posts a new search, and a cleared box sends an empty string.
        searchQuery = s.toString()
        with(ChatState.SearchQuery.INSTANCE) {
            setQuery(searchQuery)
            setAccountId(account?.id ?: 0)
            chatViewModel.setStateEvent(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
