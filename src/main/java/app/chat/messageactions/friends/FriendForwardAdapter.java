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

import g0.s;
import g0.y.c.k;

import h0.a.j1;

import java.util.HashMap;

/**
 * Friend rows with either a forward/send button or a checkbox. Both report through onForwardClick
 * with the friend, a checked flag and shared-element extras.
 */
public final class FriendForwardAdapter extends j1<Friend, RecyclerView.b0> {
    public final p0.d.a.i glide;
    public g0.y.b.q<? super Friend, ? super Boolean, ? super h0.w.y.a.b, s> onForwardClick;
    public HashMap<Integer, Friend> selectedFriends;
    public final boolean showCheckbox;
    public final boolean isSendMode;

    public FriendForwardAdapter(h0.o.c.m context, p0.d.a.i glide, h0.x.b.m.e diffCallback, boolean sendMode, boolean checkboxShown, g0.y.b.q onClickChat, int mask) {
        super(diffCallback, null, null, 6, null);
        k.e(context, "context");
        k.e(glide, "glide");
        k.e(diffCallback, "diffCallback");
        k.e(onClickChat, "onClickChat");
        // bits 8 and 16 of the mask mark the two flags as omitted, which makes them false
        sendMode = (mask & 8) != 0 ? false : sendMode;
        // Example: mask 24 (8 | 16) forces both flags to false whatever was passed; mask 8 clears
        // only sendMode; mask 0 keeps both.
        checkboxShown = (mask & 16) != 0 ? false : checkboxShown;
        this.glide = glide;
        this.isSendMode = sendMode;
        this.showCheckbox = checkboxShown;
        this.onForwardClick = onClickChat;
        // Keyed by friend id. Nothing in this class adds to it, so the owner must fill it and
        // rebind for checkboxes to change.
        this.selectedFriends = new HashMap<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.b0 holder, int i) {
        k.e(holder, "holder");
        // Null items are skipped.
        Friend friend = (Friend) getItem(i);
        if (friend != null) {
            FriendViewHolder friendViewHolder = (FriendViewHolder) holder;
            // Checked state comes from selectedFriends, not from the checkbox. A rebind therefore
            // resets any tap that was not recorded there.
            boolean containsKey = this.selectedFriends.containsKey(Integer.valueOf(friend.getId()));
            boolean sendMode = this.isSendMode;
            boolean checkboxShown = this.showCheckbox;

            final class ForwardHandler extends g0.y.c.l implements g0.y.b.q {
                public ForwardHandler(RecyclerView.b0 itemHolder) {
                    super(3);
                }

                @Override
                public Object d(Object item, Object checked, Object extras) {
                    Friend clickedFriend = (Friend) item;
                    boolean booleanValue = (Boolean) checked;
                    h0.w.y.a.b transitionExtras = (h0.w.y.a.b) extras;
                    k.e(clickedFriend, "item");
                    k.e(transitionExtras, "extras");
                    // onForwardClick is read at click time, so a replaced callback also reaches
                    // rows already bound.
                    FriendForwardAdapter.this.onForwardClick.d(clickedFriend, Boolean.valueOf(booleanValue), transitionExtras);
                    return s.a;
                }
            }

            ForwardHandler forwardHandler = new ForwardHandler(holder);
            k.e(friend, "item");
            k.e(forwardHandler, "onClickChat");
            AppCompatImageView appCompatImageView = (AppCompatImageView) friendViewHolder.itemView.findViewById(R.id.friend_account_image);
            if (appCompatImageView != null) {
                p0.d.a.i requestManager = friendViewHolder.requestManager;
                if (requestManager != null) {
                    String avatar = friend.getAvatar();
                    String avatarUrl = avatar == null ? "" : avatar;
                    p0.d.a.q.a request = requestManager.k().L(avatarUrl);
                    if (request != null) {
                        p0.d.a.q.a formatted = (p0.d.a.h) request.n(p0.d.a.m.b.PREFER_RGB_565);
                        if (formatted != null) {
                            Context context = friendViewHolder.context;
                            p0.d.a.q.a withDefaultAvatar = (p0.d.a.h) formatted.s(h0.j.c.a.c.b(context, R.drawable.ic_profile_avatar));
                            if (withDefaultAvatar != null) {
                                p0.d.a.q.a transformed = (p0.d.a.h) withDefaultAvatar.g();
                                if (transformed != null) {
                                    p0.d.a.h cached = (p0.d.a.h) transformed.j(p0.d.a.m.u.k.c_4);
                                    if (cached != null) {
                                        cached.J(appCompatImageView);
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
                checkedBox.setChecked(containsKey);
            }
            AppCompatCheckBox shownBox = (AppCompatCheckBox) friendViewHolder.itemView.findViewById(R.id.radioBtn);
            // checkboxShown picks the mode: either the checkbox is visible and the button gone, or
            // the reverse.
            if (checkboxShown) {
                if (shownBox != null) {
                    JawabUtilsKt.makeVisible(shownBox);
                }
            } else if (shownBox != null) {
                JawabUtilsKt.makeGone(shownBox);
            }
            AppCompatCheckBox clickableBox = (AppCompatCheckBox) friendViewHolder.itemView.findViewById(R.id.radioBtn);
            if (clickableBox != null) {
                // A new listener per bind captures this position's friend, so a recycled row
                // reports the right one.
                clickableBox.setOnClickListener(new SelectCheckListener(friendViewHolder, forwardHandler, friend));
            }
            AppCompatButton appCompatButton = (AppCompatButton) friendViewHolder.itemView.findViewById(R.id.forward_friend_btn);
            if (appCompatButton != null) {
                // Every bind restores the selected look and chip_selected color that
                // ForwardClickListener cleared on the last tap.
                appCompatButton.setSelected(true);
                if (checkboxShown) {
                    JawabUtilsKt.makeGone(appCompatButton);
                } else {
                    JawabUtilsKt.makeVisible(appCompatButton);
                }
                appCompatButton.setTextColor(h0.j.c.a.b(appCompatButton.getContext(), R.color.chip_selected));
                // sendMode changes only the label between "send" and "forward"; the click handling
                // is the same.
                appCompatButton.setText(appCompatButton.getContext().getString(!sendMode ? R.string.forward : R.string.send));
                // Setting a fresh listener re-arms the button that ForwardClickListener disarmed
                // after its tap.
                appCompatButton.setOnClickListener(new ForwardClickListener(appCompatButton, friendViewHolder, checkboxShown, sendMode, forwardHandler, friend));
            }
        }
    }

    @Override
    public RecyclerView.b0 onCreateViewHolder(ViewGroup viewGroup, int i) {
        k.e(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.friend_item, viewGroup, false);
        Context context = viewGroup.getContext();
        k.d(context, "parent.context");
        k.d(inflate, "view");
        return new FriendViewHolder(context, inflate, this.glide);
    }
}
