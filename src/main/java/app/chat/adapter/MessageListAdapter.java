/*
 * Feeds a paged list of chat rows, which are messages or date separators, into a RecyclerView.
 * getItemViewType turns each message's content type and sender into an integer code.
 * onCreateViewHolder turns that code into a layout and holder class, and gives the holder only the
 * callbacks it takes from the adapter's fields. onBindViewHolder binds each message together with
 * grouping and read-marker flags worked out from its neighbouring rows. Audio holders each get
 * their own player and a SelectedPositionUpdater, which records the playing row in
 * selectedPosition and notifies the row that played before it; that row's payload bind then pauses
 * its player.
 */
package app.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.events.Phase;
import app.jawab.chat.R;
import app.jawab.chat.database.chat.ChatDao;
import app.jawab.chat.model.PostRelated;
import app.jawab.chat.model.chat.SubscriptionDataModel;
import app.text.link.LinkMode;
import com.bumptech.glide.RequestManager;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.gson.Gson;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Rows are compared by the DiffUtil callback passed to the constructor. getItem can return null
 * for rows the pager has not loaded yet, and both the type path and the bind path handle that
 * case.
 */
public final class MessageListAdapter extends PagingDataAdapter<ChatListItem, RecyclerView.ViewHolder> {
    public final FragmentActivity context;
    public final RequestManager glide;
    /**
     * Read only when a holder is created, so assigning a new owner affects only holders made after
     * the change.
     */
    public LifecycleOwner lifecycleOwner;
    /**
     * Account id of the local user: a message whose account id equals this value is laid out as
     * sent, and any other message as received. It stays 0 until the owner assigns it, and it
     * should be set before rows are typed.
     */
    public int currentAccountId;
    /**
     * Like every callback field below, this one is read when a holder is created, not when it is
     * bound. It is handed only to the holder for code 7.
     */
    public Function1<? super ChatDao.MessageMinimal, Unit> deleteForMe;
    /**
     * Handed only to SentTextHolder, which serves codes 1 and 15 and the default branch.
     */
    public Function1<? super ChatDao.MessageMinimal, Unit> resendMessage;
    /**
     * Adapter position of the audio row that last reported playback, or -1 when none has. In the
     * code shown, only SelectedPositionUpdater reads and writes it.
     */
    public int selectedPosition;
    /**
     * Receives the image list and shared-element extras, and is handed only to the sent and
     * received image holders (codes 3 and 4).
     */
    public Function2<? super ArrayList<PostRelated>, ? super FragmentNavigator.Extras, Unit> previewImage;
    /**
     * Handed only to the two video holders (codes 9 and 11).
     */
    public Function2<? super String, ? super FragmentNavigator.Extras, Unit> previewVideo;
    /**
     * Given to every message holder; separator holders do not get it.
     */
    public Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> onLongClick;
    /**
     * Handed to the image holders (codes 3 and 4) and the video holders (codes 9 and 11).
     */
    public Function1<? super ChatDao.MessageMinimal, Unit> forwardMessage;
    /**
     * Handed to every message holder.
     */
    public Function2<? super LinkMode, ? super String, Unit> onLinkClick;
    /**
     * Handed to the holders for codes 2, 4, 5 to 8, 11, 13, 14, 17 and 18.
     */
    public Function1<? super ChatDao.MessageMinimal, Unit> updateMessage;

    /**
     * The longClick parameter is stored as onLongClick. currentAccountId is not a parameter, so it
     * must be assigned separately.
     */
    public MessageListAdapter(FragmentActivity context, RequestManager glide, DiffUtil.ItemCallback<ChatListItem> diffCallback, LifecycleOwner lifecycleOwner, Function2<? super LinkMode, ? super String, Unit> onLinkClick, Function1<? super ChatDao.MessageMinimal, Unit> updateMessage, Function2<? super ArrayList<PostRelated>, ? super FragmentNavigator.Extras, Unit> previewImage, Function2<? super String, ? super FragmentNavigator.Extras, Unit> previewVideo, Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick, Function1<? super ChatDao.MessageMinimal, Unit> forwardMessage, Function1<? super ChatDao.MessageMinimal, Unit> deleteForMe, Function1<? super ChatDao.MessageMinimal, Unit> resendMessage) {
        // The diff callback goes to the paging base class, which uses it to compare submitted
        // pages.
        super(diffCallback);
        this.context = context;
        this.glide = glide;
        this.lifecycleOwner = lifecycleOwner;
        this.onLinkClick = onLinkClick;
        this.updateMessage = updateMessage;
        this.previewImage = previewImage;
        this.previewVideo = previewVideo;
        this.onLongClick = longClick;
        this.forwardMessage = forwardMessage;
        this.deleteForMe = deleteForMe;
        this.resendMessage = resendMessage;
        // A value of -1 means no audio row has started yet, so the first report is only recorded
        // and no row is notified.
        this.selectedPosition = -1;
    }

    /**
     * The code depends on the content type, on whether the sender is the current account, and, for
     * subscription and premium messages, on the language field parsed from the JSON content.
     * Several codes share a holder, for example 17 and 18. Any exception thrown here reaches the
     * catch in getItemViewType, which turns it into 0.
     */
    public final int getMessageViewType(ChatDao.MessageMinimal message) {
        String type = message != null ? message.getContentType() : null;
        if (type != null) {
            switch (type) {
                // The result does not depend on the sender.
                case "force_subscription":
                    return 7;
                case "subscription": {
                    String subscriptionContent = message != null ? message.getContent() : null;
                    // The content is parsed once for this test and again for the next one. Trace:
                    // language "ar" and own message gives 18; "ar" and another sender gives 8; any
                    // other language with own message gives 17, otherwise 5.
                    if (Intrinsics.areEqual(new Gson().fromJson(subscriptionContent != null ? subscriptionContent : "", SubscriptionDataModel.class).getLanguage(), "ar") && message.getAccountId() == this.currentAccountId) {
                        return 18;
                    }
                    subscriptionContent = message != null ? message.getContent() : null;
                    if (Intrinsics.areEqual(new Gson().fromJson(subscriptionContent != null ? subscriptionContent : "", SubscriptionDataModel.class).getLanguage(), "ar") && message.getAccountId() != this.currentAccountId) {
                        return 8;
                    }
                    if (message.getAccountId() == this.currentAccountId) {
                        return 17;
                    }
                    return 5;
                }
                case "video":
                    // An own video gives 9, which uses the sent_video layout; any other gives 11.
                    return message.getAccountId() == this.currentAccountId ? 9 : 11;
                case "premium": {
                    String premiumContent = message != null ? message.getContent() : null;
                    // The sender is ignored here. Language "ar" gives 14, the same code as a
                    // link-only text from another account, so both get ReceivedTextHolder; any
                    // other language gives 6.
                    if (Intrinsics.areEqual(new Gson().fromJson(premiumContent != null ? premiumContent : "", SubscriptionDataModel.class).getLanguage(), "ar")) {
                        return 14;
                    }
                    return 6;
                }
                // Deleted messages go through the same link test as text. A null content becomes
                // an empty string, which never matches, because the pattern needs at least five
                // characters (two, a dot, two).
                case "deleted":
                case "text":
                    String content = message != null ? message.getContent() : null;
                    String abc;
                    if (content != null) {
                        abc = content;
                    } else {
                        abc = "";
                    }
                    // Text that is a single link gets its own view type
                    Pattern linkPattern = Pattern.compile("((http|https)://)?(www.)?[a-zA-Z0-9@:%._\\+~#?&//=]{2,256}\\.[a-z]{2,6}\\b([-a-zA-Z0-9@:%._\\+~#?&//=]*)");
                    boolean isLinkType = linkPattern.matcher(abc).matches();
                    // Own messages give 15 for a link and 1 otherwise; both map to sent_text and
                    // SentTextHolder.
                    if (message.getAccountId() == this.currentAccountId) {
                        return isLinkType ? 15 : 1;
                    } else {
                        // Messages from others give 14 for a link and 2 otherwise; both map to
                        // received_text and ReceivedTextHolder.
                        return isLinkType ? 14 : 2;
                    }
                case "audio":
                    // An own audio message gives 10, which is paired with AudioSentHolder; any
                    // other gives 12.
                    return message.getAccountId() == this.currentAccountId ? 10 : 12;
                case "image":
                    // An own image gives 3 and any other gives 4.
                    return message.getAccountId() != this.currentAccountId ? 4 : 3;
                case "image_linkable":
                    // An own linkable image gets 3, the same sent image holder as a plain image;
                    // only images from others get the distinct LinkableImageHolder (13).
                    return message.getAccountId() != this.currentAccountId ? 13 : 3;
                // Any unknown content type falls to 16, which is served by onCreateViewHolder's
                // default branch.
                default:
                    return 16;
            }
        }
        // A null message or a null content type also gives 16.
        return 16;
    }

    /**
     * Places a message within a run of consecutive rows from the same account, using the rows at
     * position-1 and position+1. Sender traces as previous, current, next: 5,5,5 gives MED; 7,5,5
     * gives END; 5,5,9 gives FIRST; 7,5,9 gives END.
     */
    public final Phase getPositionInGroup(int position) {
        // Row 0 has no previous row and always gets END.
        if (position == 0) {
            return Phase.END;
        }
        // The last row has no next row and always gets FIRST, whatever its neighbours.
        if (position + 1 >= getItemCount()) {
            return Phase.FIRST;
        }
        ChatListItem previousItem = getItem(position - 1);
        ChatListItem currentItem = getItem(position);
        ChatListItem nextItem = getItem(position + 1);


        // The previous row decides between MED and END only when the next row has the same sender.
        if (previousItem instanceof ChatListItem.MessageItem && currentItem instanceof ChatListItem.MessageItem && nextItem instanceof ChatListItem.MessageItem) {
            int nextSenderId = ((ChatListItem.MessageItem) nextItem).message.getAccountId();
            int currentSenderId = ((ChatListItem.MessageItem) currentItem).message.getAccountId();
            if (nextSenderId == currentSenderId) {
                int previousSenderId = ((ChatListItem.MessageItem) previousItem).message.getAccountId();
                return currentSenderId == previousSenderId ? Phase.MED : Phase.END;
            }
        }
        // Reached when the next sender differs or when one of the three rows is not a message. A
        // null next row skips to END.
        if (nextItem != null) {
            if (previousItem instanceof ChatListItem.MessageItem && currentItem instanceof ChatListItem.MessageItem && nextItem instanceof ChatListItem.MessageItem) {

                int currentSenderId = ((ChatListItem.MessageItem) currentItem).message.getAccountId();
                int previousSenderId = ((ChatListItem.MessageItem) previousItem).message.getAccountId();
                // The next sender differs here, so a current row that continues the previous
                // sender is FIRST; otherwise it is END.
                return currentSenderId == previousSenderId ? Phase.FIRST : Phase.END;
            } else {
                // A separator or unloaded row among the three gives MED only when the previous row
                // is null, and END otherwise.
                return previousItem == null ? Phase.MED : Phase.END;
            }
        }
        return Phase.END;
    }

    /**
     * True where a run of own messages with status "read" begins, seen from index 0: the current
     * row is own and "read", and the row before it is not. Example with four own rows whose
     * statuses are sent, read, read, sent: position 1 is true, position 2 is false, and position 3
     * is false because it is the last row.
     */
    public final boolean isReadMarkerPosition(int position) {

        // The last row is never a marker, even when it qualifies.
        if (position + 1 >= getItemCount()) {
            return false;
        }

        ChatListItem firstItem = getItem(0);
        ChatListItem currentItem = getItem(position);
        ChatListItem previousItem = null;

        // At position 0 there is no previous row, so an own "read" first row is a marker whenever
        // more rows follow.
        if (position > 0) {
            previousItem = getItem(position - 1);
        }

        boolean isCurrentReadByMe = false;
        if (currentItem != null && currentItem instanceof ChatListItem.MessageItem) {
            isCurrentReadByMe = ((ChatListItem.MessageItem) currentItem).message.getAccountId() == currentAccountId &&
                    Intrinsics.areEqual(((ChatListItem.MessageItem) currentItem).message.getStatus(), "read");
        }
        boolean isPreviousNotReadByMe = false;
        if (previousItem != null && previousItem instanceof ChatListItem.MessageItem) {
            isPreviousNotReadByMe = ((ChatListItem.MessageItem) previousItem).message.getAccountId() == currentAccountId &&
                    Intrinsics.areEqual(((ChatListItem.MessageItem) previousItem).message.getStatus(), "read");
        }

        // The previous flag is true when the previous row is own and "read", so the name reads
        // opposite to its value.
        return isCurrentReadByMe && !isPreviousNotReadByMe;

    }

    /**
     * Example with account ids 5, 5, 7: position 0 is true, position 1 is false, and position 2 is
     * false because it is the last row. A separator or an unloaded row on either side also gives
     * false.
     */
    public final boolean isSameSenderAsNext(int position) {
        if (position + 1 >= getItemCount()) {
            return false;
        }
        ChatListItem currentItem = getItem(position);
        ChatListItem nextItem = getItem(position + 1);
        return currentItem instanceof ChatListItem.MessageItem && nextItem instanceof ChatListItem.MessageItem && ((ChatListItem.MessageItem) currentItem).message.getAccountId() == ((ChatListItem.MessageItem) nextItem).message.getAccountId();
    }

    /**
     * Separators, null rows and any exception raised while typing a message, such as from parsing
     * its content, all give 0. Those rows therefore get a time-interval holder.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            ChatListItem item = getItem(position);
            if (item instanceof ChatListItem.MessageItem) {
                return getMessageViewType(((ChatListItem.MessageItem) item).message);
            } else if (item instanceof ChatListItem.SeparatorItem) {
                return 0;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The two-argument bind also runs from the payload overload through its super call.
        ChatListItem item = getItem(position);

        // A row not yet loaded is left unbound.
        if (item == null) return;
        // The casts below rely on onCreateViewHolder making a MessageViewHolder for every non-zero
        // code and a TimeIntervalViewHolder for 0.
        if (item instanceof ChatListItem.MessageItem) {
            ChatDao.MessageMinimal message = ((ChatListItem.MessageItem) item).message;
            // The current adapter position is stored on the message so the holder can read it from
            // the message. The neighbour-based flags are computed only at bind time, so a row is
            // regrouped only when it is bound again.
            message.setPositionAdapter(position);
            ((MessageViewHolder) holder).bind(((ChatListItem.MessageItem) item).message, isSameSenderAsNext(position), getPositionInGroup(position), isReadMarkerPosition(position));
        } else if (item instanceof ChatListItem.SeparatorItem) {
            ((TimeIntervalViewHolder) holder).setTimeInterval(((ChatListItem.SeparatorItem) item).resDate);
        }
    }

    /**
     * Receives every bind from RecyclerView. Payloads come from notifyItemChanged calls such as
     * the one in SelectedPositionUpdater.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The base implementation calls the two-argument onBindViewHolder, so every row is fully
        // bound before the payload handling below runs.
        super.onBindViewHolder(holder, position, payloads);
        try {
            // With no payloads, or with a holder that still has no current message, a message
            // holder is bound again only if its currentMessage is null. For a separator holder the
            // cast here throws, and the empty catch ends the method.
            if (payloads.isEmpty() || ((MessageViewHolder) holder).currentMessage == null) {
                if (holder instanceof MessageViewHolder && ((MessageViewHolder) holder).currentMessage == null) {
                    ChatListItem item = getItem(position);
                    if (item == null) return;
                    if (item instanceof ChatListItem.MessageItem) {
                        ((ChatListItem.MessageItem) item).message.setPositionAdapter(position);
                        ((MessageViewHolder) holder).bind(((ChatListItem.MessageItem) item).message, isSameSenderAsNext(position), getPositionInGroup(position), isReadMarkerPosition(position));
                    } else if (item instanceof ChatListItem.SeparatorItem) {
                        ((TimeIntervalViewHolder) holder).setTimeInterval(((ChatListItem.SeparatorItem) item).resDate);
                    }
                }
            } else if (holder instanceof MessageViewHolder.AudioSentHolder) {
                // A payload equal to the bound position stops that item's player
                int updatableAdapter = position;
                // SelectedPositionUpdater notifies the old row with that row's own position as the
                // payload. Example: selectedPosition is 4 and row 9 starts playing, so row 4 is
                // rebound with payload 4, its player is paused, and selectedPosition becomes 9.
                // Only the first payload is checked, and only for AudioSentHolder instances.
                if (payloads.get(0) instanceof Integer) {
                    Object updatableItem = payloads.get(0);
                    // If the row has moved since the notification, the payload no longer equals
                    // its position and playback is left running.
                    if (updatableAdapter == (Integer) updatableItem) {
                        ((MessageViewHolder.AudioSentHolder) holder).player.setPlayWhenReady(false);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Code 0 gives the separator holder, and every other code maps to a message layout and holder
     * class. Each case passes only the callbacks that holder's constructor takes.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 0: {
                return new TimeIntervalViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user_message_time_interval, parent, false));
            }
            // Code 13 reuses the received_image layout but binds it with LinkableImageHolder
            // instead of ReceivedImageHolder.
            case 13: {
                View view = getView(parent, R.layout.received_image);
                Context context = parent.getContext();
                RequestManager glide = this.glide;
                Function2<? super LinkMode, ? super String, Unit> onLinkClick = this.onLinkClick;
                Function1<? super ChatDao.MessageMinimal, Unit> updateMessage = this.updateMessage;
                Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick = this.onLongClick;
                return new MessageViewHolder.LinkableImageHolder(context, view, glide, onLinkClick, updateMessage, longClick);
            }
            // Serves plain and link-only texts from others, and premium messages in "ar".
            case 2:
            case 14: {
                View view = getView(parent, R.layout.received_text);
                Context context = parent.getContext();
                RequestManager glide = this.glide;
                Function2<? super LinkMode, ? super String, Unit> onLinkClick = this.onLinkClick;
                Function1<? super ChatDao.MessageMinimal, Unit> updateMessage = this.updateMessage;
                Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick = this.onLongClick;
                return new MessageViewHolder.ReceivedTextHolder(context, view, glide, onLinkClick, updateMessage, longClick);
            }
            // Code 4 is an image from another account.
            case 4: {
                View view = getView(parent, R.layout.received_image);
                Context context = parent.getContext();
                RequestManager glide = this.glide;
                Function2<? super LinkMode, ? super String, Unit> onLinkClick = this.onLinkClick;
                LifecycleOwner lifecycleOwner = this.lifecycleOwner;
                Function1<? super ChatDao.MessageMinimal, Unit> updateMessage = this.updateMessage;
                Function2<? super ArrayList<PostRelated>, ? super FragmentNavigator.Extras, Unit> previewImage = this.previewImage;
                Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick = this.onLongClick;
                Function1<? super ChatDao.MessageMinimal, Unit> forwardMessage = this.forwardMessage;
                return new MessageViewHolder.ReceivedImageHolder(context, view, glide, onLinkClick, lifecycleOwner, updateMessage, previewImage, longClick, forwardMessage);
            }
            // Serves own images and own linkable images.
            case 3: {
                View view = getView(parent, R.layout.sent_image);
                Context context = parent.getContext();
                RequestManager glide = this.glide;
                Function2<? super LinkMode, ? super String, Unit> onLinkClick = this.onLinkClick;
                LifecycleOwner lifecycleOwner = this.lifecycleOwner;
                Function2<? super ArrayList<PostRelated>, ? super FragmentNavigator.Extras, Unit> previewImage = this.previewImage;
                Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick = this.onLongClick;
                Function1<? super ChatDao.MessageMinimal, Unit> forwardMessage = this.forwardMessage;
                return new MessageViewHolder.ImageMessageHolder(context, view, glide, onLinkClick, lifecycleOwner, previewImage, longClick, forwardMessage);
            }
            // Serves own plain and link-only texts.
            case 1:
            case 15: {
                View view = getView(parent, R.layout.sent_text);
                Context context = parent.getContext();
                RequestManager glide = this.glide;
                Function2<? super LinkMode, ? super String, Unit> onLinkClick = this.onLinkClick;
                Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick = this.onLongClick;
                Function1<? super ChatDao.MessageMinimal, Unit> resendMessage = this.resendMessage;
                return new MessageViewHolder.SentTextHolder(context, view, glide, onLinkClick, longClick, resendMessage);
            }
            // Both subscription languages from others share the received_subscription layout.
            case 8:
            case 5: {
                View view = getView(parent, R.layout.received_subscription);
                Context context = parent.getContext();
                RequestManager glide = this.glide;
                Function2<? super LinkMode, ? super String, Unit> onLinkClick = this.onLinkClick;
                Function1<? super ChatDao.MessageMinimal, Unit> updateMessage = this.updateMessage;
                Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick = this.onLongClick;
                return new MessageViewHolder.SubscriptionReceivedHolder(context, view, glide, onLinkClick, updateMessage, longClick);
            }
            // Both subscription languages from the current account share the sent_subscription
            // layout.
            case 18:
            case 17: {
                View view = getView(parent, R.layout.sent_subscription);
                Context context = parent.getContext();
                RequestManager glide = this.glide;
                Function2<? super LinkMode, ? super String, Unit> onLinkClick = this.onLinkClick;
                Function1<? super ChatDao.MessageMinimal, Unit> updateMessage = this.updateMessage;
                Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick = this.onLongClick;
                return new MessageViewHolder.SubscriptionSentHolder(context, view, glide, onLinkClick, updateMessage, longClick);
            }
            // Code 6 is a premium message whose language is not "ar".
            case 6: {
                View view = getView(parent, R.layout.received_promotion_subscription);
                Context context = parent.getContext();
                RequestManager glide = this.glide;
                Function2<? super LinkMode, ? super String, Unit> onLinkClick = this.onLinkClick;
                Function1<? super ChatDao.MessageMinimal, Unit> updateMessage = this.updateMessage;
                Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick = this.onLongClick;
                return new MessageViewHolder.PremiumHolder(context, view, glide, onLinkClick, updateMessage, longClick);
            }
            // Code 7 (force_subscription) is the only holder given deleteForMe.
            case 7: {
                View view = getView(parent, R.layout.received_force_subscription);
                Context context = parent.getContext();
                RequestManager glide = this.glide;
                Function2<? super LinkMode, ? super String, Unit> onLinkClick = this.onLinkClick;
                Function1<? super ChatDao.MessageMinimal, Unit> updateMessage = this.updateMessage;
                Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick = this.onLongClick;
                Function1<? super ChatDao.MessageMinimal, Unit> deleteForMe = this.deleteForMe;
                return new MessageViewHolder.PromotionHolder(context, view, glide, onLinkClick, updateMessage, longClick, deleteForMe);
            }
            // Code 9 is an own video; it gets previewVideo but not updateMessage.
            case 9: {
                View view = getView(parent, R.layout.sent_video);
                Context context = parent.getContext();
                RequestManager glide = this.glide;
                Function2<? super LinkMode, ? super String, Unit> onLinkClick = this.onLinkClick;
                LifecycleOwner lifecycleOwner = this.lifecycleOwner;
                Function2<? super String, ? super FragmentNavigator.Extras, Unit> previewVideo = this.previewVideo;
                Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick = this.onLongClick;
                Function1<? super ChatDao.MessageMinimal, Unit> forwardMessage = this.forwardMessage;
                return new MessageViewHolder.VideoSentHolder(context, view, glide, onLinkClick, lifecycleOwner, previewVideo, longClick, forwardMessage);
            }
            // Code 11 is a video from another account; it gets both updateMessage and
            // previewVideo.
            case 11: {
                View view = getView(parent, R.layout.received_video);
                Context context = parent.getContext();
                RequestManager glide = this.glide;
                Function2<? super LinkMode, ? super String, Unit> onLinkClick = this.onLinkClick;
                LifecycleOwner lifecycleOwner = this.lifecycleOwner;
                Function1<? super ChatDao.MessageMinimal, Unit> updateMessage = this.updateMessage;
                Function2<? super String, ? super FragmentNavigator.Extras, Unit> previewVideo = this.previewVideo;
                Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick = this.onLongClick;
                Function1<? super ChatDao.MessageMinimal, Unit> forwardMessage = this.forwardMessage;
                return new MessageViewHolder.VideoReceivedHolder(context, view, glide, onLinkClick, lifecycleOwner, updateMessage, previewVideo, longClick, forwardMessage);
            }
            // Code 10 is an own audio message.
            case 10: {
                View view = getView(parent, R.layout.sent_audio);
                FragmentActivity activity = this.context;
                // Each audio holder gets a new player built from the activity rather than the
                // parent's context. Each row can then be paused on its own through the payload
                // path.
                SimpleExoPlayer player = new SimpleExoPlayer.Builder(activity, new DefaultRenderersFactory(activity)).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
                Context context = parent.getContext();
                RequestManager glide = this.glide;
                Function2<? super LinkMode, ? super String, Unit> onLinkClick = this.onLinkClick;
                LifecycleOwner lifecycleOwner = this.lifecycleOwner;
                Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick = this.onLongClick;
                // Sent audio uses kind 0 and received audio uses kind 1. The updater treats both
                // kinds the same and updates selectedPosition on this adapter.
                return new MessageViewHolder.AudioSentHolder(context, view, glide, onLinkClick, lifecycleOwner, player, longClick, new SelectedPositionUpdater(0, this));
            }
            // Code 12 is audio from another account.
            case 12: {
                View view = getView(parent, R.layout.received_audio);
                FragmentActivity activity = this.context;
                // As with sent audio, each holder gets its own player.
                SimpleExoPlayer player = new SimpleExoPlayer.Builder(activity, new DefaultRenderersFactory(activity)).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
                Context context = parent.getContext();
                RequestManager glide = this.glide;
                Function2<? super LinkMode, ? super String, Unit> onLinkClick = this.onLinkClick;
                LifecycleOwner lifecycleOwner = this.lifecycleOwner;
                Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick = this.onLongClick;
                return new MessageViewHolder.AudioReceivedHolder(context, view, glide, onLinkClick, lifecycleOwner, player, longClick, new SelectedPositionUpdater(1, this));
            }
            // Serves 16, the code for a missing or unknown content type, and any other unlisted
            // code. It uses the received_text layout with a SentTextHolder.
            default: {
                View view = getView(parent, R.layout.received_text);
                Context context = parent.getContext();
                RequestManager glide = this.glide;
                Function2<? super LinkMode, ? super String, Unit> onLinkClick = this.onLinkClick;
                Function2<? super ChatDao.MessageMinimal, ? super Boolean, Unit> longClick = this.onLongClick;
                Function1<? super ChatDao.MessageMinimal, Unit> resendMessage = this.resendMessage;
                return new MessageViewHolder.SentTextHolder(context, view, glide, onLinkClick, longClick, resendMessage);
            }
        }
    }

    /**
     * Inflates a row layout into the given parent.
     */
    public final View getView(ViewGroup parent, int layout) {
        // attachToRoot is false because RecyclerView attaches the view itself, while the parent
        // still supplies the root's layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }
}
