/*
 * Paged RecyclerView adapter for the friends that a message can be forwarded or sent to. Each bind
 * loads the avatar with Glide, sets the nickname and sets up a checkbox and a button. Only one of
 * the two is visible, depending on showCheckbox. Both controls report through a per-bind
 * ForwardHandler, which calls whatever onForwardClick the adapter holds at click time.
 * selectedFriends, keyed by friend id, only decides whether a row's checkbox is drawn checked, and
 * this class never writes to it.
 */
package app.chat.messageactions.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;
import app.jawab.chat.database.friend.Friend;
import app.jawab.chat.utils.JawabUtilsKt;



import java.util.HashMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FriendForwardAdapter extends PagingDataAdapter<Friend, RecyclerView.ViewHolder> {
    public final RequestManager glide;
    /**
     * Mutable, and read only when a click happens, so assigning a new callback also redirects rows
     * that are already bound.
     */
    public Function3<? super Friend, ? super Boolean, ? super FragmentNavigator.Extras, Unit> onForwardClick;
    /**
     * A change here shows up on screen only when the affected rows are bound again.
     */
    public HashMap<Integer, Friend> selectedFriends;
    public final boolean showCheckbox;
    public final boolean isSendMode;

    /**
     * context is only checked for null and is never stored. With mask 8, sendMode becomes false
     * and checkboxShown keeps its argument. With mask 24 (8|16), both become false whatever was
     * passed. Other bits have no effect.
     */
    public FriendForwardAdapter(FragmentActivity context, RequestManager glide, DiffUtil.ItemCallback diffCallback, boolean sendMode, boolean checkboxShown, Function3<? super Friend, ? super Boolean, ? super FragmentNavigator.Extras, Unit> onClickChat, int mask) {
        super(diffCallback);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(glide, "glide");
        Intrinsics.checkNotNullParameter(diffCallback, "diffCallback");
        Intrinsics.checkNotNullParameter(onClickChat, "onClickChat");
        // bits 8 and 16 of the mask mark the two flags as omitted, which makes them false
        sendMode = (mask & 8) != 0 ? false : sendMode;
        checkboxShown = (mask & 16) != 0 ? false : checkboxShown;
        this.glide = glide;
        this.isSendMode = sendMode;
        this.showCheckbox = checkboxShown;
        this.onForwardClick = onClickChat;
        this.selectedFriends = new HashMap<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // PagingDataAdapter returns null for a placeholder whose page is not loaded yet. Such a
        // row is left untouched, so a recycled view keeps its previous contents.
        Friend friend = (Friend) getItem(i);
        if (friend != null) {
            FriendViewHolder friendViewHolder = (FriendViewHolder) holder;
            // The selection is read once per bind, so the checkbox state is a snapshot of
            // selectedFriends.
            boolean containsKey = this.selectedFriends.containsKey(Integer.valueOf(friend.getId()));
            boolean sendMode = this.isSendMode;
            boolean checkboxShown = this.showCheckbox;

            // Both listeners hold this wrapper rather than the callback itself, so each click goes
            // to the adapter's current onForwardClick.
            final class ForwardHandler extends Lambda implements Function3 {
                public ForwardHandler(RecyclerView.ViewHolder itemHolder) {
                    super(3);
                }

                @Override
                public Object invoke(Object item, Object checked, Object extras) {
                    Friend clickedFriend = (Friend) item;
                    // Both listeners pass a non-null Boolean, so unboxing here does not throw.
                    boolean booleanValue = (Boolean) checked;
                    FragmentNavigator.Extras transitionExtras = (FragmentNavigator.Extras) extras;
                    Intrinsics.checkNotNullParameter(clickedFriend, "item");
                    Intrinsics.checkNotNullParameter(transitionExtras, "extras");
                    FriendForwardAdapter.this.onForwardClick.invoke(clickedFriend, Boolean.valueOf(booleanValue), transitionExtras);
                    return Unit.INSTANCE;
                }
            }

            ForwardHandler forwardHandler = new ForwardHandler(holder);
            Intrinsics.checkNotNullParameter(friend, "item");
            Intrinsics.checkNotNullParameter(forwardHandler, "onClickChat");
            AppCompatImageView appCompatImageView = (AppCompatImageView) friendViewHolder.itemView.findViewById(R.id.friend_account_image);
            if (appCompatImageView != null) {
                RequestManager requestManager = friendViewHolder.requestManager;
                if (requestManager != null) {
                    String avatar = friend.getAvatar();
                    // A null avatar is loaded as an empty string, and the profile placeholder is
                    // drawn while the image loads.
                    String avatarUrl = avatar == null ? "" : avatar;
                    BaseRequestOptions request = requestManager.asDrawable().load(avatarUrl);
                    if (request != null) {
                        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, halving
                        // bitmap memory for avatars.
                        BaseRequestOptions formatted = (RequestBuilder) request.format(DecodeFormat.PREFER_RGB_565);
                        if (formatted != null) {
                            Context context = friendViewHolder.context;
                            BaseRequestOptions withDefaultAvatar = (RequestBuilder) formatted.placeholder(ContextCompat.getDrawable(context, R.drawable.ic_profile_avatar));
                            if (withDefaultAvatar != null) {
                                BaseRequestOptions transformed = (RequestBuilder) withDefaultAvatar.circleCrop();
                                if (transformed != null) {
                                    // DATA caches the fetched source bytes rather than the cropped
                                    // result, so circleCrop runs again on each decode from disk.
                                    RequestBuilder cached = (RequestBuilder) transformed.diskCacheStrategy(DiskCacheStrategy.DATA);
                                    if (cached != null) {
                                        cached.into(appCompatImageView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            AppCompatTextView appCompatTextView = (AppCompatTextView) friendViewHolder.itemView.findViewById(R.id.friend_name_tv);
            if (appCompatTextView != null) {
                appCompatTextView.setText(friend.getNickname());
            }
            AppCompatCheckBox checkedBox = (AppCompatCheckBox) friendViewHolder.itemView.findViewById(R.id.radioBtn);
            if (checkedBox != null) {
                // The checked state is set before the listener is replaced, so a recycled row
                // never shows the previous friend's selection.
                checkedBox.setChecked(containsKey);
            }
            AppCompatCheckBox shownBox = (AppCompatCheckBox) friendViewHolder.itemView.findViewById(R.id.radioBtn);
            // The checkbox is visible exactly when showCheckbox is true, and the forward button is
            // visible in the opposite case.
            if (checkboxShown) {
                if (shownBox != null) {
                    JawabUtilsKt.makeVisible(shownBox);
                }
            } else if (shownBox != null) {
                JawabUtilsKt.makeGone(shownBox);
            }
            AppCompatCheckBox clickableBox = (AppCompatCheckBox) friendViewHolder.itemView.findViewById(R.id.radioBtn);
            if (clickableBox != null) {
                // Replaced on every bind so that a recycled row reports the friend it now shows.
                clickableBox.setOnClickListener(new SelectCheckListener(friendViewHolder, forwardHandler, friend));
            }
            AppCompatButton appCompatButton = (AppCompatButton) friendViewHolder.itemView.findViewById(R.id.forward_friend_btn);
            if (appCompatButton != null) {
                // Resetting selected state and colour on each bind undoes the grey look left by an
                // earlier ForwardClickListener tap.
                appCompatButton.setSelected(true);
                if (checkboxShown) {
                    JawabUtilsKt.makeGone(appCompatButton);
                } else {
                    JawabUtilsKt.makeVisible(appCompatButton);
                }
                appCompatButton.setTextColor(ContextCompat.getColor(appCompatButton.getContext(), R.color.chip_selected));
                // The label is "send" in send mode and "forward" otherwise.
                appCompatButton.setText(appCompatButton.getContext().getString(!sendMode ? R.string.forward : R.string.send));
                // A fresh listener is needed because ForwardClickListener removes itself after one
                // tap.
                appCompatButton.setOnClickListener(new ForwardClickListener(appCompatButton, friendViewHolder, checkboxShown, sendMode, forwardHandler, friend));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false so the parent only supplies layout params; RecyclerView attaches
        // the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.friend_item, viewGroup, false);
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        // Every holder gets the adapter's RequestManager, which the constructor checked is
        // non-null.
        return new FriendViewHolder(context, inflate, this.glide);
    }
}
