/*
 * Reacts to account results on the chat screen. On a success it stores the account on the fragment
 * and points the message adapter at that account id. For a signed-in user in a one-to-one chat
 * whose id and stored account id both differ from the new account, it shows the loading layout and
 * posts a chat-details load through the view model, with a callback. It then sets up or hides the
 * voice-recording controls, depending on whether the user is anonymous. Error and loading results
 * change nothing on screen.
 */
package app.chat.adapter;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import app.jawab.chat.R;
import app.jawab.chat.database.chat.ChatDao;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.User;
import app.jawab.chat.ui.chat.ChatFragment;
import app.jawab.chat.ui.chat.ChatViewModel;
import app.jawab.chat.util.Result;
import app.jawab.chat.utils.JawabUtilsKt;

import com.devlomi.record_view.RecordButton;
import com.devlomi.record_view.RecordView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * The type parameter T is not used. The observer receives Result values and changes the given
 * fragment's fields and views directly.
 */
public final class AccountStateObserver<T> implements Observer<Result> {
    public final ChatFragment fragment;

    public AccountStateObserver(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Result value) {
        MessageListAdapter messageListAdapter;

        if (value instanceof Result.Success) {
            // The cast assumes Success data holds an Account. Every later step reads this stored
            // account back through getAccount().
            this.fragment.setAccount((Account) ((Result.Success) value).data);
            if (this.fragment.getAccount() != null) {
                // the adapter keeps its account when it already belongs to this one
                boolean sameAccount = false;
                MessageListAdapter messageListAdapter1 = this.fragment.messageAdapter;
                // An adapter id of 0 means no account has been set yet, so it counts as different
                // and is overwritten below.
                if (messageListAdapter1 != null && messageListAdapter1.currentAccountId != 0) {
                    int currentAccountId = messageListAdapter1.currentAccountId;
                    Account account = this.fragment.getAccount();
                    Intrinsics.checkNotNull(account);
                    sameAccount = currentAccountId == account.getId();
                }
                // If the adapter holds 5 and the new account is 5, nothing changes. If the adapter
                // holds 5 and the new account is 7, the adapter is set to 7.
                if (!sameAccount) {
                    Account account2 = this.fragment.getAccount();
                    if (account2 != null && (messageListAdapter = this.fragment.messageAdapter) != null) {
                        messageListAdapter.currentAccountId = account2.getId();
                    }
                }
            }
            Integer num = null;
            User currentUser = this.fragment.getCurrentUser();
            // A missing user is handled like an anonymous one here. The chat details only get the
            // account id copied in, and no reload is requested.
            if (currentUser == null || currentUser.isAnonymous()) {
                ChatDao.ChatDetails chatDetails = this.fragment.chatDetails;
                if (chatDetails != null) {
                    chatDetails.setAccount_id(this.fragment.getAccount().getId());
                }
            } else {
                ChatFragment chatFragment = this.fragment;
                // Signed-in users keep a second reference in account2, which the chat-id check
                // below reads.
                chatFragment.account2 = chatFragment.getAccount();
                ChatDao.ChatDetails chatDetails2 = chatFragment.chatDetails;
                // Only one-to-one chats are checked. A group flag of true or null skips the whole
                // reconciliation.
                if (Intrinsics.areEqual(chatDetails2 != null ? chatDetails2.getChatIsGroup() : null, (Object) false)) {
                    ChatDao.ChatDetails chatDetails3 = this.fragment.chatDetails;
                    if (chatDetails3 != null) {
                        String chatId = chatDetails3.getChatId();
                        if (chatId != null) {
                            Account account3 = this.fragment.account2;
                            // The chat id is searched as plain text for the account id's decimal
                            // digits, so a chat id containing "42" counts as belonging to account
                            // 42. If account2 is null, the text searched for is "null".
                            if (!StringsKt.contains(chatId, String.valueOf(account3 != null ? Integer.valueOf(account3.getId()) : null), false)) {
                                RelativeLayout relativeLayout = (RelativeLayout) this.fragment.getCachedView(R.id.pb_loading_layout);
                                if (relativeLayout != null) {
                                    JawabUtilsKt.makeVisible(relativeLayout);
                                }
                                final ChatFragment chatFragment2 = this.fragment;
                                User user = chatFragment2.getCurrentUser();
                                if (user != null && !user.isAnonymous()) {
                                    ChatDao.ChatDetails chatDetails4 = chatFragment2.chatDetails;
                                    if (chatDetails4 != null && Intrinsics.areEqual((Object) chatDetails4.getChatIsGroup(), (Object) false)) {
                                        ChatDao.ChatDetails chatDetails5 = chatFragment2.chatDetails;
                                        if (chatDetails5 != null) {
                                            num = Integer.valueOf(chatDetails5.getAccount_id());
                                        }
                                        Account account4 = chatFragment2.getAccount();
                                        // A reload is requested only when the account id stored in
                                        // the chat details differs from the new account's id.
                                        if (!Intrinsics.areEqual(num, account4 != null ? Integer.valueOf(account4.getId()) : null)) {
                                            ChatDao.ChatDetails chatDetails6 = chatFragment2.chatDetails;
                                            if (chatDetails6 != null) {
                                                String account_slug = chatDetails6.getAccount_slug();
                                                // Without an account slug no request is posted, even
                                                // though the loading layout has already been made
                                                // visible.
                                                if (account_slug != null) {
                                                    ChatViewModel chatViewModel = chatFragment2.getChatViewModel();
                                                    // The request's parameters live on the shared
                                                    // ChatDetailsLoad singleton. Account, slug and
                                                    // callback are therefore all set before
                                                    // setStateEvent posts it, and any later request
                                                    // overwrites them.
                                                    ChatState chatDetailsLoad = ChatState.ChatDetailsLoad.INSTANCE;
                                                    Account account5 = chatFragment2.getAccount();
                                                    Intrinsics.checkNotNull(account5);
                                                    chatDetailsLoad.setAccount(account5);
                                                    ChatState.ChatDetailsLoad.accountSlug = account_slug;
                                                    ChatState.ChatDetailsLoad.callback = new ChatDetailsHandler(account_slug, chatFragment2);
                                                    chatViewModel.setStateEvent(chatDetailsLoad);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            final ChatFragment chatFragment3 = this.fragment;
            // Here a null user counts as signed in, so the recording controls are set up. Only an
            // anonymous user reaches the hide step at the end.
            if (chatFragment3.getCurrentUser() == null || !chatFragment3.getCurrentUser().isAnonymous()) {
                RecordButton recordButton = (RecordButton) chatFragment3.getCachedView(R.id.record_button);
                if (recordButton != null) {
                    JawabUtilsKt.show(recordButton);
                }
                RecordButton recordButton1 = (RecordButton) chatFragment3.getCachedView(R.id.record_button);
                if (recordButton1 != null) {
                    // Links the button to the record view. The listeners attached below handle the
                    // recording and the end of the basket animation.
                    recordButton1.setRecordView((RecordView) chatFragment3.getCachedView(R.id.record_view));
                }
                RecordButton recordButton2 = (RecordButton) chatFragment3.getCachedView(R.id.record_button);
                if (recordButton2 != null) {
                    recordButton2.bringToFront();
                }
                RecordView recordView = (RecordView) chatFragment3.getCachedView(R.id.record_view);
                if (recordView != null) {
                    recordView.setCancelBounds(8.0f);
                }
                RecordView recordView2 = (RecordView) chatFragment3.getCachedView(R.id.record_view);
                if (recordView2 != null) {
                    recordView2.setCustomSounds(0, 0, 0);
                }
                RecordView recordView3 = (RecordView) chatFragment3.getCachedView(R.id.record_view);
                if (recordView3 != null) {
                    // Each view is looked up again through getCachedView and null-checked, so a
                    // missing view just skips its step.
                    recordView3.setOnRecordListener(new ChatAudioRecordCallback(chatFragment3));
                }
                RecordView recordView4 = (RecordView) chatFragment3.getCachedView(R.id.record_view);
                if (recordView4 != null) {
                    recordView4.setOnBasketAnimationEndListener(new RecordViewStartCallback(chatFragment3));
                }
                EmojiconEditText emojiconEditText2 = (EmojiconEditText) chatFragment3.getCachedView(R.id.editMessage);
                CharSequence text = emojiconEditText2 != null ? emojiconEditText2.getText() : null;
                // When the message box already holds text, the send icon replaces the record
                // button. An empty or missing box leaves the record button shown.
                if (text != null && text.length() != 0) {
                    RecordButton recordButton3 = (RecordButton) chatFragment3.getCachedView(R.id.record_button);
                    if (recordButton3 != null) {
                        JawabUtilsKt.hide(recordButton3);
                    }
                    AppCompatImageView appCompatImageView = (AppCompatImageView) chatFragment3.getCachedView(R.id.imgSendMessage);
                    if (appCompatImageView != null) {
                        JawabUtilsKt.show(appCompatImageView);
                        return;
                    }
                    return;
                }
                return;
            }
            // Anonymous users cannot record, so the button is hidden.
            RecordButton recordButton4 = (RecordButton) chatFragment3.getCachedView(R.id.record_button);
            if (recordButton4 != null) {
                JawabUtilsKt.hide(recordButton4);
            }
        } else if (!(value instanceof Result.Error)) {
            boolean loading = value instanceof Result.Loading;
        }
    }


}
