/*
 * Runs a single chat conversation screen. onCreate reads the chat id, name, avatar, default text
 * and topic from the arguments. onViewCreated asks chatViewModel to load the chat and registers
 * observer objects that fill chatDetails, account2 and accountSlug, then builds the paged message
 * list. Outgoing text, audio and image messages are built on shared ChatState singletons from
 * account2 and chatDetails and handed to chatViewModel.setStateEvent. View lookups go through
 * getCachedView, whose cache is cleared in onDestroyView. onPause stores the scroll position and
 * draft text in savedState, which the next onViewCreated restores when the adapter is reused.
 */
package app.jawab.chat.ui.chat

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.core.content.ContextCompat
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.jawab.chat.AudioRecorder
import app.jawab.chat.CommonViewModel
import app.jawab.chat.R
import app.jawab.chat.database.chat.ChatDao
import app.jawab.chat.model.Account
import app.jawab.chat.receivers.OnlineStatusBroadcastReceiver
import app.jawab.chat.receivers.TypingBroadcastReceiver
import app.jawab.chat.ui.boarding.SplashFragment
import app.jawab.chat.ui.community.posting.images.CreatePostBaseFragment
import app.jawab.chat.ui.coroutines.Event
import app.jawab.chat.ui.subscription.JawabkomtemplateFragment
import app.jawab.chat.utils.makeGone
import app.jawab.chat.utils.makeInvisible
import app.jawab.chat.utils.makeVisible
import app.jawab.chat.utils.shouldShowStoragePermissionRationale
import app.chat.adapter.AccountStateObserver
import app.chat.adapter.ChatAutoLinkHandler
import app.chat.adapter.ChatDetailsObserver
import app.chat.adapter.ChatEventObserver
import app.chat.adapter.ChatScrollListener
import app.chat.adapter.ChatScrollObserver
import app.chat.adapter.ChatState
import app.chat.adapter.FriendSlugObserver
import app.chat.adapter.ImagePreviewLauncher
import app.chat.adapter.MessageDiffCallback
import app.chat.adapter.MessageListAdapter
import app.chat.adapter.MessageOptionsLauncher
import app.jawab.chat.PlayerDelayProvider
import app.chat.adapter.RetryCallback
import app.chat.adapter.RetryFunction
import app.chat.adapter.RetryFunctionB
import app.chat.adapter.RetryFunctionC
import app.chat.adapter.VideoActionObserver
import app.chat.adapter.VideoPlayerLauncher
import app.feed.adapter.RetryFooterAdapter
import app.post.links.ChatSessionState

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.devlomi.record_view.RecordButton
import com.devlomi.record_view.RecordView

import droidninja.filepicker.FilePickerActivity
import droidninja.filepicker.PickerManager
import droidninja.filepicker.utils.ContentUriUtils

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText

import im.ene.toro.widget.Container

import java.util.HashMap

import unnamed.ChatFragmentMessageHandler

/**
 * A single onClick handles the back button, the avatar, the chat name, the more-options icon, the
 * attachments icon and the send button, because each of those views is given this fragment as its
 * listener.
 */
class ChatFragment : CreatePostBaseFragment(R.layout.fragment_chat), View.OnClickListener {

    /**
     * Set from the "chatId" argument. Sending a text only goes ahead when chatDetails.chatId
     * equals this value.
     */
    @JvmField var chatId: String? = ""
    @JvmField var chatName: String? = ""
    @JvmField var chatAvatar: String? = ""
    @JvmField var defaultMessage: String? = ""
    /**
     * Passed as targetMessageId when the chat is opened, and copied into forwardType, draftType
     * and mediaUrl of outgoing messages.
     */
    @JvmField var jawabTopic: String? = null
    /**
     * Reset to false each time the view is created.
     */
    @JvmField var loadingState: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Cleared by finishRecording whether or not the recording was cancelled.
     */
    @JvmField var recordingActive: Boolean = false
    @JvmField var audioRecorder: AudioRecorder? = null
    @JvmField var selectedAccount: Account? = null
    /**
     * The account messages are sent from, once the signed-in account has been checked against the
     * loaded chat.
     */
    @JvmField var account2: Account? = null
    @JvmField var countDownTimer: CountDownTimer? = null
    @JvmField var isLoading: Boolean = false
    @JvmField var isChatOpened: Boolean = false
    @JvmField var lastMessageId: String? = null
    /**
     * Created on first use by getCachedView and emptied in onDestroyView.
     */
    @JvmField var viewCache: HashMap<Int, View?>? = null
    /**
     * The message chosen for a reply or forward. Its message_id becomes the caption of the next
     * text message, and clearForwardSelection sets it back to null.
     */
    @JvmField var selectedMessage: ChatDao.MessageMinimal? = null
    @JvmField var typingReceiver: TypingBroadcastReceiver? = null
    @JvmField var onlineStatusReceiver: OnlineStatusBroadcastReceiver? = null
    /**
     * Written in onPause with the keys "KEY_RECYCLER_STATE" and "MESSAGE", then read in
     * onViewCreated. It is a fragment field, so it outlives the view.
     */
    @JvmField var savedState: Bundle? = null
    /**
     * Gate for typing events: set when an event is sent and cleared by a 3-second timer, so
     * continuous typing sends about one event every 3 seconds.
     */
    @JvmField var typingNotified: Boolean = false
    /**
     * The status line's last-seen or online text, shown again once a typing indicator ends.
     */
    @JvmField var pendingMessage: String? = null
    /**
     * True while the typing indicator's countdown runs, so a new typing event restarts it.
     */
    @JvmField var isSending: Boolean = false

    /**
     * Belongs to the fragment rather than the view, so it can outlive a destroyed view.
     * onViewCreated checks isInitialized to reuse it.
     */
    lateinit var messageAdapter: MessageListAdapter

    /**
     * Filled by the observers registered in onViewCreated. finishRecording, buildTextMessage,
     * onActivityResult and sendWithAccount dereference it with !!, so they throw
     * NullPointerException if it has not been loaded yet.
     */
    @JvmField var chatDetails: ChatDao.ChatDetails? = null
    @JvmField var accountSlug: String? = null


    /**
     * Stops the recorder. Only a recording that was not cancelled and that produced a non-empty
     * file name is sent, as a ForwardMessage with forwardId "audio" and the file name as
     * forwardText. In every case the sender row is shown and the record view hidden. account2 and
     * chatDetails must be non-null when a file is sent.
     */
    fun finishRecording(cancel: Boolean) {

        // A null audioRecorder yields a null name, so nothing is sent but the views are still
        // reset.
        val fileName = audioRecorder?.stopRecording(cancel)
        if (!fileName.isNullOrEmpty() && (!cancel)) {
            chatViewModel.setStateEvent(ChatState.ForwardMessage.INSTANCE.also { chatState ->
                chatState.setActiveAccount(account2!!)
                chatState.setUnreadCount(account2!!.id)
                chatState.setChat(chatDetails!!)
                // These are static fields on ForwardMessage, shared by every use. The also block
                // assigns them before setStateEvent receives the instance.
                ChatState.ForwardMessage.forwardText = fileName
                ChatState.ForwardMessage.forwardId = "audio"
                ChatState.ForwardMessage.isForward = false
                ChatState.ForwardMessage.forwardType = jawabTopic
            })
        }
        // The sender row always comes back, and the flag is cleared.
        (getCachedView(R.id.layoutSender) as LinearLayout?)?.makeVisible()
        (getCachedView(R.id.record_view) as RecordView?)?.makeInvisible()
        recordingActive = false
    }


    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Looks each id up once in the current view and keeps the result. Kotlin's getOrPut treats a
     * stored null as absent, so an id that was not found, or a lookup made before the view exists,
     * is searched again on the next call. Cached references stay until clearViewCache runs.
     */
    override fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!!.getOrPut(viewId) { view?.findViewById<View>(viewId) }
    }

    /**
     * Fills the shared MessageInput singleton and returns it. The message is the trimmed input
     * text, for example "  hi " becomes "hi". The content type is always "text" and the caption is
     * the selected message's id, or null when nothing is selected. Each call returns the same
     * instance, so it must be passed on before another message is built.
     */
    fun buildTextMessage(): ChatState {
        return ChatState.MessageInput.INSTANCE.also { byId ->
            byId.setActiveAccount(account2!!)
            byId.setUnreadCount(account2!!.id)
            byId.setChat(chatDetails!!)
            byId.setMessage((getCachedView(R.id.editMessage) as EmojiconEditText?)?.text.toString().trim())
            byId.setMessageContentType("text")
            ChatState.MessageInput.caption = selectedMessage?.message_id
            ChatState.MessageInput.isSending = false
            ChatState.MessageInput.mediaUrl = jawabTopic
        }
    }

    /**
     * Opens the chat-info screen with the chat details and the slug with "@" removed. It returns
     * silently for a one-to-one chat (chatIsGroup == false) that has no slug. A group chat
     * navigates even when the slug is null, and nothing happens while chatDetails is null.
     */
    fun openChatInfo() {
        chatDetails?.also { chatDetails ->
            val friendSlug = accountSlug?.takeIf { s: String ->
                s.startsWith("@")
            }?.replace("@", "") ?: accountSlug
            Log.d("ACCOUNT_SLUG", friendSlug.toString())
            if (chatDetails.chatIsGroup == false && friendSlug == null) return
            findNavController().navigate(R.id.action_chatFragment_to_chatInfoFragment, Bundle().apply {
                putParcelable("chat", chatDetails)
                putString("accountSlug", friendSlug)
            })
        }
    }

    /**
     * Returns without doing anything when handleAnonymousAction reports that it handled the
     * action. Otherwise it resets the picker's global PickerManager state, so earlier selections
     * and file types do not carry over. It launches FilePickerActivity with request code 233
     * unless, on API 23 and up, write-storage permission is missing, in which case only a toast is
     * shown.
     */
    fun openMediaPicker() {
        if (handleAnonymousAction("media_picker")) return

        val bundle = Bundle()
        // Reset the picker's shared state before configuring it
        PickerManager.selectedPhotos.clear()
        PickerManager.selectedFiles.clear()
        PickerManager.fileTypes.clear()
        PickerManager.maxCount = -1
        PickerManager.maxCount = 1
        PickerManager.theme = R.style.AppThemePhotoPicker
        PickerManager.showFolderView = true
        PickerManager.showVideos = true
        bundle.putInt("EXTRA_PICKER_TYPE", 17)

        context?.let { ctx ->
            if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, ctx.resources.getString(R.string.permission_filepicker_rationale), Toast.LENGTH_SHORT).show()
            } else {
                val intent = Intent(activity, FilePickerActivity::class.java)
                intent.putExtras(bundle)
                // 233 is the code onActivityResult matches to handle the picked media.
                startActivityForResult(intent, 233)
            }
        }
    }


    /**
     * Handles only request 233 when the result is RESULT_OK and only the first selected URI. The
     * URI is turned into a file path and its MIME type is checked. An image is sent at once as a
     * DraftMessage with draftId "image". A video opens the trimmer instead. Any other type, or a
     * null MIME type, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        val list = intent?.getParcelableArrayListExtra<Uri>("SELECTED_PHOTOS")
        if (!(requestCode == 233 && resultCode == Activity.RESULT_OK)) return
        if (list == null || list.isEmpty()) return

        val uri = list[0] ?: return
        Log.d("Image selected", uri.path.orEmpty())

        val path = ContentUriUtils.getFilePath(this.requireActivity(), uri)
        // A URI that cannot be turned into a file path stops here, before any message is built.
        if (path.isNullOrEmpty()) return

        val contentType = requireActivity().contentResolver.getType(uri)
        when {
            contentType?.lowercase()?.contains("image") == true -> {
                chatViewModel.setStateEvent(ChatState.DraftMessage.INSTANCE.also { chatState ->
                    chatState.setActiveAccount(account2!!)
                    chatState.setUnreadCount(account2!!.id)
                    chatState.setChat(chatDetails!!)
                    ChatState.DraftMessage.draftText = path
                    ChatState.DraftMessage.draftId = "image"
                    ChatState.DraftMessage.isDraft = false
                    ChatState.DraftMessage.draftType = jawabTopic
                })
            }
            contentType?.lowercase()?.contains("video") == true -> {
                findNavController().navigate(R.id.action_to_trimmer, Bundle().apply {
                    putString("mediaUrl", path)
                    putBoolean("isEdit", false)
                    // Returns to the current destination after trimming, or to trendsFragment when
                    // there is no current entry.
                    putInt("popUpTo", findNavController().currentBackStackEntry?.destination?.id ?: R.id.trendsFragment)
                })
            }
        }
    }

    /**
     * Identifies the tapped view by comparing it with the cached view instances, so views must be
     * looked up from the same cache they were registered from.
     */
    override fun onClick(view: View?) {
        if (view == getCachedView(R.id.backBtn) as AppCompatImageView?) {
            activity?.onBackPressed()
        } else if (view == getCachedView(R.id.account_image) as AppCompatImageView? ||
            view == getCachedView(R.id.chat_name_tv) as AppCompatTextView?
        ) {
            // For a one-to-one chat, the avatar and the name open the friend's profile through a
            // slug deep link, and nothing happens without a slug. For a group chat they open chat
            // info.
            val details = chatDetails ?: return
            if (details.chatIsGroup == false) {
                accountSlug?.let { slug ->
                    val friendSlug = if (slug.startsWith("@")) slug.replace("@", "") else slug
                    findNavController().navigate(Uri.parse("http://profile.example?slug=$friendSlug"))
                }
                return
            }
            openChatInfo()
        } else if (view == getCachedView(R.id.chat_more_option_icon) as AppCompatImageView?) {
            openChatInfo()
        } else if (view == getCachedView(R.id.attachementsImageView) as AppCompatImageView?) {
            // Clears the reply selection and also any typed text before the picker is opened.
            clearForwardSelection()
            // The picker opens directly only when write storage, camera and read storage are all
            // granted. Otherwise all three are requested and onRequestPermissionsResult continues.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) {
                openMediaPicker()
                return
            }
            requestPermissions(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ), READ_REQUEST_CODE_FOR_IMAGE_VIDEO
            )
        } else if (view == getCachedView(R.id.imgSendMessage) as AppCompatImageView?) {
            // Sending needs non-blank text, a loaded account and chat, and a loaded chat whose id
            // equals this screen's chatId. This keeps a message from going to a chat that was
            // loaded earlier.
            if ((getCachedView(R.id.editMessage) as EmojiconEditText?)?.text == null) return
            if ((getCachedView(R.id.editMessage) as EmojiconEditText?)?.text.toString().trim().isEmpty() ||
                account2 == null || chatDetails == null
            ) return
            if (chatId.isNullOrEmpty() || chatDetails?.chatId != chatId) return
            // An anonymous user's message is built and stored in stateEventResult instead of being
            // sent, and the user is sent to registration. The message is only stored when account2
            // has an id.
            if (currentUser?.isAnonymous() == true) {
                account2?.id?.let {
                    chatViewModel.stateEventResult.value = Event(buildTextMessage())
                }
                navigateToRegistration("send_text_message")
                return
            }
            account2?.let { account ->
                if (chatDetails != null && account.id == chatDetails?.account_id) {
                    chatViewModel.setStateEvent(buildTextMessage())
                    clearForwardSelection()
                }
            }
        }
    }

    /**
     * Copies the navigation arguments into fields. A missing key leaves the field null, which
     * replaces its "" default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also { bundle ->
            chatName = bundle.getString("chatName")
            chatId = bundle.getString("chatId")
            chatAvatar = bundle.getString("chatAvatar")
            defaultMessage = bundle.getString("defaultMessage")
            jawabTopic = bundle.getString("jawabTopic")
        }
        // Resets the shared events value so VideoActionObserver does not get a stale event when it
        // starts observing.
        viewModel.events.value = Event("")
    }

    /**
     * Drops the selected message, hides its preview row and empties the message input.
     */
    fun clearForwardSelection() {
        selectedMessage = null
        (getCachedView(R.id.forward_item_layout) as ConstraintLayout?)?.makeGone()
        (getCachedView(R.id.editMessage) as EmojiconEditText?)?.text?.clear()
    }

    /**
     * Hides the more-options icon for a one-to-one chat without an account slug, and otherwise
     * wires it to onClick. Transition names carry the chatId, for example "account_image42", so
     * each chat's avatar and name are unique.
     */
    fun bindHeader() {
        if (chatDetails?.chatIsGroup == false &&
            chatDetails?.account_slug.isNullOrEmpty()
        ) {
            (getCachedView(R.id.chat_more_option_icon) as AppCompatImageView?)?.makeGone()
        } else {
            (getCachedView(R.id.chat_more_option_icon) as AppCompatImageView?)?.setOnClickListener(this)
        }
        (getCachedView(R.id.account_image) as AppCompatImageView?)?.also { accountImage ->
            accountImage.transitionName = "account_image$chatId"
            // A non-null chatAvatar is loaded as given. When it is null, the group or profile
            // drawable is chosen from chatIsGroup, and the same choice is used as the placeholder.
            Glide.with(requireActivity()).load(chatAvatar ?: if (chatDetails?.chatIsGroup == true) {
                R.drawable.ic_group_avatar
            } else {
                R.drawable.ic_profile_avatar
            })
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(
                    if (chatDetails?.chatIsGroup == true) {
                        R.drawable.ic_group_avatar
                    } else {
                        R.drawable.ic_profile_avatar
                    }
                )
                .circleCrop()
                .skipMemoryCache(false)
                .into(getCachedView(R.id.account_image) as AppCompatImageView)
            (getCachedView(R.id.account_image) as AppCompatImageView?)?.setOnClickListener(this)
        }
        (getCachedView(R.id.chat_name_tv) as AppCompatTextView?)?.also { chatNameTv ->
            chatNameTv.transitionName = "chat_name_tv$chatId"
            chatNameTv.text = chatName ?: ""
            chatNameTv.setOnClickListener(this)
        }
        (getCachedView(R.id.backBtn) as AppCompatImageView?)?.setOnClickListener(this)
    }

    /**
     * Runs in this order: log the screen, clear notifications, forward any pending notification
     * for this chat, restore the draft, ask for the chat, register observers, and wire the emoji
     * keyboard and input. It then either reuses the existing adapter or builds a new list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        jawabEventLogger.logScreen("ChatScreen")

        loadingState.value = false

        (requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        // Pass on the pending notification data when it belongs to this chat
        if (chatId != null && ChatSessionState.topic == chatId) {
            commonViewModel.setStateEvent(
                CommonViewModel.StateEvent.OpenBroadcastNotification.also { evt ->
                    evt.provider = ChatSessionState.provider ?: ""
                    evt.topic = ChatSessionState.topic ?: ""
                    evt.sender_user_id = ChatSessionState.senderUserId ?: ""
                    evt.notification_type = "message"
                    evt.broadcast_id = ChatSessionState.broadcastId ?: ""
                }
            )
        }
        // Every field is cleared whether or not it matched this chat, so the notification data is
        // used at most once.
        ChatSessionState.provider = null
        ChatSessionState.title = null
        ChatSessionState.body = null
        ChatSessionState.imageUrl = null
        ChatSessionState.broadcastId = null
        ChatSessionState.type = null
        ChatSessionState.topic = null
        ChatSessionState.senderUserId = null
        (requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .cancelAll()
        userViewModel.clearAllNotifications()
        // Puts back the text saved in onPause into the input field.
        if (savedState != null) {
            defaultMessage = savedState!!.getString("MESSAGE")
            (getCachedView(R.id.editMessage) as EmojiconEditText?)?.setText(defaultMessage)
        }
        // Hides the loading layout and requests the chat by id together with the message to jump
        // to from jawabTopic. The observers below receive the result.
        if (chatId != null) {
            (getCachedView(R.id.pb_loading_layout) as RelativeLayout?)?.makeInvisible()
            chatViewModel.setStateEvent(
                ChatState.ChatNavigation.INSTANCE.also { state ->
                    state.chatId = chatId!!
                    state.targetMessageId = jawabTopic
                }
            )
        }

        // Each observer is given this fragment and updates its fields and views, for example
        // chatDetails and account2.
        viewModel.events.observe(viewLifecycleOwner, VideoActionObserver(this))
        chatViewModel.chatDetails.observe(
            viewLifecycleOwner, ChatDetailsObserver<Any>(this)
        )
        userViewModel.accountSuccessState.observe(
            viewLifecycleOwner, AccountStateObserver<Any>(this)
        )
        chatViewModel.groupChatLiveData.observe(viewLifecycleOwner, ChatEventObserver<Any>(this))
        chatViewModel.friendAccountLiveData.observe(viewLifecycleOwner, FriendSlugObserver<Any>(this))

        // Wire the emoji keyboard to the message input
        val emojiActions = EmojIconActions(
            requireActivity(),
            getCachedView(R.id.main_content) as ConstraintLayout?,
            getCachedView(R.id.editMessage) as EmojiconEditText?,
            getCachedView(R.id.btnEmoji) as AppCompatImageView?
        )
        emojiActions.ShowEmojIcon()
        (getCachedView(R.id.attachementsImageView) as AppCompatImageView?)?.setOnClickListener(this)
        (getCachedView(R.id.imgSendMessage) as AppCompatImageView?)?.setOnClickListener(this)

        // send typing event
        (getCachedView(R.id.editMessage) as EmojiconEditText?)?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, ste: Int, el: Int, ea: Int) {}
                override fun onTextChanged(s: CharSequence, st: Int, b: Int, c: Int) {}
                // Shows the send button when there is text and the record button when the field is
                // empty. The first non-empty change while typingNotified is false sends a
                // ChatMuteState event for this chat and starts a 3-second timer that clears the
                // gate. With 10 seconds of typing, events go out at about 0, 3, 6 and 9 seconds.
                override fun afterTextChanged(e: Editable) {
                    val percentComplete = e.length
                    if (percentComplete > 0) {
                        (getCachedView(R.id.record_button) as RecordButton?)?.makeGone()
                        (getCachedView(R.id.imgSendMessage) as AppCompatImageView?)?.makeVisible()
                    } else {
                        (getCachedView(R.id.record_button) as RecordButton?)?.makeVisible()
                        (getCachedView(R.id.imgSendMessage) as AppCompatImageView?)?.makeGone()
                    }
                    if (!typingNotified && e.length > 0) {
                        typingNotified = true
                        // Any exception while building or sending the event is swallowed, and the
                        // gate stays set until the timer ends.
                        try {
                            account2?.let {
                                chatDetails?.chatId?.let { i ->
                                    chatViewModel.setStateEvent(
                                        ChatState.ChatMuteState.INSTANCE.also { p0 ->
                                            ChatState.ChatMuteState.isMuted = ChatState.ChatMuteState.isMuted
                                            p0.setActiveAccount(it)
                                            ChatState.ChatMuteState.chatId = i
                                        }
                                    )
                                }
                            }
                        } catch (ignored: Exception) {
                        }
                        object : CountDownTimer(3000, 1000) {
                            override fun onTick(l: Long) {}
                            override fun onFinish() {
                                typingNotified = false
                            }
                        }.start()
                    }
                }
            }
        )
        // Reuses the existing adapter when it already exists for the same chat and account, and
        // restores the scroll position only when savedState exists. This branch returns before a
        // new adapter, scroll listener or data observer is added, so those are registered only
        // once per adapter.
        if (::messageAdapter.isInitialized && chatId == chatDetails?.chatId && chatDetails?.account_id == account2?.id) {
            if (savedState != null) {
                defaultMessage = savedState?.getString("MESSAGE")
                (getCachedView(R.id.editMessage) as EmojiconEditText?)?.setText(defaultMessage)
                (getCachedView(R.id.messagesRecyclerView) as Container?)?.also { rp ->
                    val linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, true).apply {
                        // A reversed layout that stacks from the end, restored to the position
                        // saved in onPause.
                        stackFromEnd = true
                    }
                    (getCachedView(R.id.messagesRecyclerView) as Container?)?.layoutManager = linearLayoutManager
                    linearLayoutManager.onRestoreInstanceState(
                        savedState?.getParcelable("KEY_RECYCLER_STATE")
                    )
                    rp.setPlayerDispatcher(PlayerDelayProvider)
                    rp.adapter = messageAdapter
                    rp.adapter = messageAdapter.withLoadStateHeaderAndFooter(
                        RetryFooterAdapter(requireActivity(), RetryFunctionB(messageAdapter)),
                        RetryFooterAdapter(requireActivity(), RetryFunctionC(messageAdapter))
                    )
                }
            }
            bindHeader()
            return
        }
        // A new adapter is given callbacks back into this fragment for links, image preview, video
        // playback, message options and the indexed message handlers.
        messageAdapter = MessageListAdapter(
            requireActivity(),
            Glide.with(requireActivity()),
            MessageDiffCallback.INSTANCE,
            this@ChatFragment.viewLifecycleOwner,
            ChatAutoLinkHandler(this),
            ChatFragmentMessageHandler(0, this),
            ImagePreviewLauncher(this),
            VideoPlayerLauncher(this),
            MessageOptionsLauncher(this),
            ChatFragmentMessageHandler(1, this),
            ChatFragmentMessageHandler(2, this),
            ChatFragmentMessageHandler(3, this)
        )

        // Reverse layout draws adapter position 0 at the bottom of the list.
        val linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, true).also { linearLayoutManager ->
            linearLayoutManager.stackFromEnd = false
        }
        (getCachedView(R.id.messagesRecyclerView) as Container?)?.layoutManager = linearLayoutManager
        (getCachedView(R.id.messagesRecyclerView) as Container?)?.also { rp ->
            rp.setPlayerDispatcher(PlayerDelayProvider)
            rp.adapter = messageAdapter
            // The list shows the adapter wrapped with paging load-state rows above and below, each
            // with a retry action bound to this adapter.
            rp.adapter = messageAdapter.withLoadStateHeaderAndFooter(
                RetryFooterAdapter(requireActivity(), RetryFunction(messageAdapter)),
                RetryFooterAdapter(requireActivity(), RetryCallback(messageAdapter))
            )
        }

        (getCachedView(R.id.messagesRecyclerView) as Container?)?.addOnScrollListener(
            ChatScrollListener(this@ChatFragment, linearLayoutManager)
        )

        // Lets ChatScrollObserver react to changes in the adapter's data through this fragment.
        messageAdapter.registerAdapterDataObserver(
            ChatScrollObserver(this@ChatFragment)
        )
        bindHeader()
    }


    /**
     * Saves the layout manager state and the input text for the next onViewCreated. Receivers are
     * unregistered only when a typing receiver exists. Errors from unregistering are swallowed,
     * and receiversPaused marks that onResume must register them again.
     */
    override fun onPause() {
        super.onPause()
        savedState = Bundle().also { bundle ->
            bundle.putParcelable(
                "KEY_RECYCLER_STATE",
                (getCachedView(R.id.messagesRecyclerView) as Container?)?.layoutManager?.onSaveInstanceState()
            )
            bundle.putString(
                "MESSAGE",
                (getCachedView(R.id.editMessage) as EmojiconEditText?)?.text.toString()
            )
        }
        typingReceiver?.also {
            try {
                activity?.unregisterReceiver(typingReceiver)
                if (onlineStatusReceiver != null) {
                    activity?.unregisterReceiver(onlineStatusReceiver)
                }
            } catch (ignored: Exception) {
            }
            receiversPaused = true
        }
    }

    // Set when onPause unregistered the receivers, so onResume of the same view registers them
    // again. A new view registers its own through ChatDetailsObserver.
    private var receiversPaused = false

    /**
     * Registers the receivers again for the "typing.received" and "online.status.received" actions
     * only after this fragment's own onPause unregistered them, then clears the flag.
     */
    override fun onResume() {
        super.onResume()
        if (receiversPaused) {
            typingReceiver?.let { requireActivity().registerReceiver(it, IntentFilter("typing.received")) }
            onlineStatusReceiver?.let { requireActivity().registerReceiver(it, IntentFilter("online.status.received")) }
        }
        receiversPaused = false
    }

    /**
     * Clears the flag and the view cache so lookups for the next view do not return views of the
     * destroyed one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        receiversPaused = false
        clearViewCache()
    }

    /**
     * The back callback is tied to this fragment's lifecycle, so it stops when the fragment is
     * destroyed. The previous back-stack entry decides what happens. With no previous entry, or an
     * unlisted one, the app goes to the chat list and everything up to and including nav_home is
     * cleared. A splash, chat or template screen leads to handleDeepLink. The chat list is simply
     * popped back to.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (findNavController().previousBackStackEntry?.destination == null) {
                        findNavController().navigate(
                            R.id.chatListFragment, null,
                            NavOptions.Builder()
                                .setLaunchSingleTop(true)
                                .setPopUpTo(R.id.nav_home, true)
                                .build()
                        )
                        return
                    }
                    val currentDestination =
                        (findNavController().previousBackStackEntry?.destination as FragmentNavigator.Destination).className
                    if ((
                            currentDestination == SplashFragment::class.java.name ||
                                currentDestination == this@ChatFragment::class.java.name ||
                                currentDestination == JawabkomtemplateFragment::class.java.name
                            )
                    ) {
                        this@ChatFragment.handleDeepLink()
                        return
                    }
                    if (currentDestination == ChatListFragment::class.java.name) {
                        findNavController().popBackStack()
                        return
                    }
                    findNavController().navigate(
                        R.id.chatListFragment, null,
                        NavOptions.Builder()
                            .setLaunchSingleTop(true)
                            .setPopUpTo(R.id.nav_home, true)
                            .build()
                    )
                }
            })
    }

    /**
     * For the media request, only the first result is checked, which is write storage in the
     * requested order. A grant opens the picker. A denial shows the media dialog when
     * shouldShowStoragePermissionRationale allows it. For request 212, the audio dialog is shown
     * unless the rationale check is true for all three permissions.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == READ_REQUEST_CODE_FOR_IMAGE_VIDEO && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openMediaPicker()
        } else {
            when {
                requestCode == READ_REQUEST_CODE_FOR_IMAGE_VIDEO && shouldShowStoragePermissionRationale(this) -> {
                    showPermissionDialog(R.string.media_permission)
                }
                requestCode == 212 -> {
                    if (!(shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) &&
                            shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    ) {
                        showPermissionDialog(R.string.audio_recorder_permission)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The request code onClick uses for media permissions, matched again in
         * onRequestPermissionsResult.
         */
        const val READ_REQUEST_CODE_FOR_IMAGE_VIDEO = 0

        const val NO_VALUE = 0

        /**
         * First posts the MediaPicker instance to stateEventResult. It then sends the given state
         * with the account, the loaded chat and the account's id as unread count, and needs
         * chatDetails to be non-null.
         */
        @JvmStatic
        fun sendWithAccount(fragment: ChatFragment, state: ChatState, account: Account) {
            fragment.chatViewModel.stateEventResult.value = Event(ChatState.MediaPicker.INSTANCE)
            fragment.chatViewModel.setStateEvent(state.also {
                it.setActiveAccount(account)
                it.setChat(fragment.chatDetails!!)
                it.setUnreadCount(account.id)
            })
        }

        /**
         * Opens the forward screen with the message and the chat details under "MESSAGE" and
         * "CHAT_DETAILE". popUpTo is the current destination, or the chat list when there is none.
         * Any navigation exception is swallowed, so a failure leaves the user on this screen.
         */
        @JvmStatic
        fun navigateToForward(
            fragment: ChatFragment, message: ChatDao.MessageMinimal?
        ) {
            try {
                val bundle = Bundle()
                bundle.putInt(
                    "popUpTo",
                    fragment.findNavController().currentBackStackEntry?.destination?.id ?: R.id.chatListFragment
                )
                bundle.putParcelable("MESSAGE", message)
                bundle.putParcelable("CHAT_DETAILE", fragment.chatDetails)
                fragment.findNavController().navigate(R.id.action_to_forward, bundle)
            } catch (exception: Exception) {
            }
        }
    }
}
