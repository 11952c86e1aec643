/*
 * Abstract base for chat and subscription fragments that turns deep-link data into state events on
 * the subscription and chat view models, opens chats and navigates to the chat screen. Data moves
 * through singleton state objects, some of it in their static fields, which are filled just before
 * the matching setStateEvent call. Those fields keep whatever the latest call wrote, so every call
 * rewrites the fields its branch uses. When navigation throws, and for back handling, control
 * falls back to the inherited no-argument handleDeepLink, which is a different method from the
 * one-argument overload.
 */
package app.jawab.chat.subscription;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;

import app.jawab.chat.R;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.deeplink.DeepLinkModel;
import app.jawab.chat.ui.chat.ChatViewModel;
import app.jawab.chat.ui.subscription.SubscriptionViewModel;

import app.jawab.chat.ui.coroutines.Event;
import app.chat.adapter.ChatState;
import app.jawab.chat.di.BaseDeepLinkFragment;
import app.analytics.events.AnalyticsEvent;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public abstract class BaseChatFragment extends BaseDeepLinkFragment {
    public BaseChatFragment(int i) {
        super(i);
    }

    /**
     * Exposes the superclass's logger under this name, so listeners such as PayNowClickListener
     * can log through the fragment they hold.
     */
    public final app.jawab.chat.util.analytics.AnalyticsTracker getEventLogger() {
        return getJawabEventLogger();
    }

    /**
     * A subscription screen opened from a deep link asks for the link's packages.
     */
    public final void handleDeepLink(DeepLinkModel deepLinkModel) {
        startSubscription(deepLinkModel);
    }

    /**
     * Leaving a subscription screen before onboarding is done, or without a deep link, goes where
     * the onboarding step and the stored deep link lead.
     */
    public final void handleBackWithoutOnboarding() {
        handleDeepLink();
    }

    /**
     * Does the same as handleBackWithoutOnboarding: both delegate to the inherited no-argument
     * handleDeepLink.
     */
    public final void navigateBack() {
        handleDeepLink();
    }

    @Override
    public void onDestroyView() {
        // The superclass teardown runs first, and the view cache is cleared only after it.
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Shows a cancelable, untitled alert with one OK button; the OK button goes through the shared
     * DismissOnClickListener and only closes the dialog.
     */
    public final void showAlert(String msg, kotlin.jvm.functions.Function0<kotlin.Unit> buttonClick) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(buttonClick, "buttonClick");
        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this only while the fragment has a host.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AppTheme_AlertDialogTheme);
        builder.setMessage(msg);
        builder.setTitle("");
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.ok, DismissOnClickListener.INSTANCE);
        Dialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");
        dialog.show();
    }

    /**
     * Picks one of two singleton form states, fills it from the deep link and posts it as one
     * event to the subscription view model. A missing service id or package id becomes "".
     * Example: mode null goes to ProductHolder with mode "", and mode "webview-subscription" goes
     * to WebProductHolder.
     */
    public final void startSubscription(DeepLinkModel deepLinkModel) {
        Intrinsics.checkNotNullParameter(deepLinkModel, "deepLinkModel");
        String mode = deepLinkModel.getMode();
        String emptyDefault = "";
        SubscriptionViewModel model;
        SubscriptionFormState state;
        // Web-view subscriptions carry a web UUID in addition to the usual fields
        if (mode == null || mode.hashCode() != 913587825 || !mode.equals("webview-subscription")) {
            model = getSubscriptionViewModel();
            state = SubscriptionFormState.ProductHolder.INSTANCE;
            String service_id = deepLinkModel.getService_id();
            state.setServiceId(service_id == null ? "" : service_id);
            String package_id = deepLinkModel.getPackage_id();
            state.setPackageId(package_id == null ? "" : package_id);
            HashMap<String, String> queryParam = deepLinkModel.getQueryParam();
            // Fails with an exception if the deep link has no query map, and it fails before the
            // static field is overwritten.
            Intrinsics.checkNotNullParameter(queryParam, "<set-?>");
            SubscriptionFormState.ProductHolder.queryParam = queryParam;
            String mode1 = deepLinkModel.getMode();
            state.setMode(mode1 != null ? mode1 : emptyDefault);
        } else {
            model = getSubscriptionViewModel();
            state = SubscriptionFormState.WebProductHolder.INSTANCE;
            String service_id = deepLinkModel.getService_id();
            state.setServiceId(service_id == null ? "" : service_id);
            String web_uuid = deepLinkModel.getWeb_uuid();
            if (web_uuid == null) {
                web_uuid = "";
            }
            Intrinsics.checkNotNullParameter(web_uuid, "<set-?>");
            // The web UUID goes into a static field of the holder, so the next web subscription
            // replaces it.
            SubscriptionFormState.WebProductHolder.web_uuid = web_uuid;
            String package_id = deepLinkModel.getPackage_id();
            state.setPackageId(package_id != null ? package_id : emptyDefault);
            HashMap<String, String> queryParam = deepLinkModel.getQueryParam();
            Intrinsics.checkNotNullParameter(queryParam, "<set-?>");
            SubscriptionFormState.WebProductHolder.queryParam = queryParam;
            // No null default is needed here, because this branch runs only when the mode equalled
            // the web-view string.
            state.setMode(deepLinkModel.getMode());
        }
        // Both branches use the same view model; only the posted state object differs.
        model.setStateEvent(state);
    }

    /**
     * Resolves the deep link's topic into a chat. With no usable topic, it reports false to
     * isChatCreated at once. Otherwise it asks the chat view model for the group chat and
     * continues in the callback below.
     */
    public final void openTopicChat(DeepLinkModel deepLinkModel, kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> isChatCreated) {
        Intrinsics.checkNotNullParameter(deepLinkModel, "deepLinkModel");
        Intrinsics.checkNotNullParameter(isChatCreated, "isChatCreated");
        if (deepLinkModel.getTopic() != null) {
            String topic = deepLinkModel.getTopic();
            // Both null and "" fall through to the false result at the end.
            if (!(topic == null || topic.length() == 0)) {
                final class TopicChatCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                    public TopicChatCallback() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object obj) {
                        // A true result means a group chat exists for the topic, so a topic load
                        // is posted before chat creation.
                        if (((Boolean) obj).booleanValue()) {
                            ChatViewModel chatViewModel = BaseChatFragment.this.getChatViewModel();
                            ChatState.TopicLoad topicLoad = ChatState.TopicLoad.INSTANCE;
                            String topic = deepLinkModel.getTopic();
                            Intrinsics.checkNotNullParameter(topic, "<set-?>");
                            ChatState.TopicLoad.topic = topic;
                            chatViewModel.setStateEvent(topicLoad);
                        }
                        // This runs whether or not the group chat was found. With no account
                        // nothing more is posted, and isChatCreated is not called from here.
                        BaseChatFragment baseChatFragment = BaseChatFragment.this;
                        Account account = baseChatFragment.getAccount();
                        if (account != null) {
                            ChatViewModel chatViewModel2 = baseChatFragment.getChatViewModel();
                            ChatState.ChatCreation chatCreation = ChatState.ChatCreation.INSTANCE;
                            chatCreation.setActiveAccount(account);
                            String service_id = deepLinkModel.getService_id();
                            String avatar = "";
                            if (service_id == null) {
                                service_id = "";
                            }
                            Intrinsics.checkNotNullParameter(service_id, "<set-?>");
                            ChatState.ChatCreation.serviceId = service_id;
                            String topic2 = deepLinkModel.getTopic();
                            Intrinsics.checkNotNullParameter(topic2, "<set-?>");
                            ChatState.ChatCreation.topic = topic2;
                            String expertName = deepLinkModel.getExpertName();
                            if (expertName == null) {
                                // Example: a link with topic "math" and no expert name creates a
                                // chat titled "Ask an Expert" with avatar "".
                                expertName = "Ask an Expert";
                            }
                            Intrinsics.checkNotNullParameter(expertName, "<set-?>");
                            ChatState.ChatCreation.title = expertName;
                            String expertAvatar = deepLinkModel.getExpertAvatar();
                            if (expertAvatar != null) {
                                avatar = expertAvatar;
                            }
                            Intrinsics.checkNotNullParameter(avatar, "<set-?>");
                            ChatState.ChatCreation.avatar = avatar;
                            kotlin.jvm.functions.Function1 callback = isChatCreated;
                            Intrinsics.checkNotNullParameter(callback, "<set-?>");
                            // The caller's callback travels with the ChatCreation event; this
                            // method itself calls it only on the empty-topic path.
                            ChatState.ChatCreation.isChatCreated = callback;
                            chatViewModel2.setStateEvent(chatCreation);
                        }
                        return kotlin.Unit.INSTANCE;
                    }
                }
                // The callback receives a Boolean from getGroupChat, and its class captures
                // deepLinkModel and isChatCreated for later use.
                getChatViewModel().getGroupChat(deepLinkModel.getTopic(), new TopicChatCallback());
                return;
            }
        }
        isChatCreated.invoke(Boolean.FALSE);
    }

    /**
     * Opens the chat destination with the chat id as the "chatId" argument. The options fade the
     * transition, pop everything above nav_home and launch single-top.
     */
    public final void navigateToChat(String chatId) {
        androidx.navigation.NavOptions navOptions = androidx.navigation.NavOptionsBuilderKt.navOptions(NavHomeBuilder.INSTANCE);
        Bundle bundle = new Bundle();
        bundle.putString("chatId", chatId);
        try {
            Intrinsics.checkParameterIsNotNull(this, "$this$findNavController");
            NavController navController = androidx.navigation.fragment.NavHostFragment.findNavController(this);
            Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
            navController.navigate(R.id.chatFragment, bundle, navOptions, null);
        } catch (Exception e) {
            handleDeepLink();
        }
    }

    /**
     * With verifyChat false it navigates straight away. With verifyChat true it posts a
     * TypingState carrying the chat id and waits for chatExistLiveData: true opens the chat and
     * false posts a close event.
     */
    public final void openChat(final String chatId, boolean verifyChat) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        if (verifyChat) {
            ChatViewModel chatViewModel = getChatViewModel();
            ChatState.TypingState typingState = ChatState.TypingState.INSTANCE;
            Intrinsics.checkNotNullParameter(chatId, "<set-?>");
            // The chat id travels in the static typingText field of the shared TypingState
            // instance.
            ChatState.TypingState.typingText = chatId;
            chatViewModel.setStateEvent(typingState);
            // The observer is bound to the view lifecycle, so it stops with the view.
            // getViewLifecycleOwner throws IllegalStateException when there is no view, so call
            // this only between onCreateView and onDestroyView.
            getChatViewModel().chatExistLiveData.observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer() {
                @Override
                public void onChanged(Object obj) {
                    Boolean bool;
                    Event event = (Event) obj;
                    // A null event, or one whose content was already handled, is ignored.
                    if (event != null && (bool = (Boolean) event.getContentIfNotHandled()) != null) {
                        if (bool.booleanValue()) {
                            BaseChatFragment.this.navigateToChat(chatId);
                        } else {
                            BaseChatFragment.this.navigateTo(AnalyticsEvent.CloseEvent.instance);
                        }
                    }
                }
            });
            return;
        }
        navigateToChat(chatId);
    }
}
