/*
 * Binds a list of Account participants into participant_item rows for a RecyclerView. Each row
 * shows a circular avatar, a nickname, a status and an admin label, and sends clicks, with
 * shared-element extras, to onAccountSelected. onCreateViewHolder records the avatar's layout
 * transition name, and onBindViewHolder appends each participant's id to it. The adapter reads the
 * list it was given directly, so the item count follows that list.
 */
package app.jawab.chat.ui.chat.info.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.utils.JawabUtilsKt;
import app.jawab.chat.R;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.Avatar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ParticipantAdapter extends RecyclerView.Adapter {
    public final Account account;
    /**
     * This id is compared with each participant's id to decide whether the row shows the admin
     * label.
     */
    public final int currentAccountId;
    /**
     * Invoked through ParticipantSelectLambda, with the clicked account and its navigator extras.
     */
    public final Function2<Account, FragmentNavigator.Extras, Unit> onAccountSelected;
    public final ArrayList<Account> participants;
    /**
     * Read from the inflated layout in onCreateViewHolder. It stays null until a row with an
     * avatar view has been created.
     */
    private String accountImageTransitionName;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ParticipantViewHolder participantViewHolder = (ParticipantViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(participantViewHolder, "holder");
        Object item = this.participants.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "participantList[position]");
        Account participant = (Account) item;
        // isAdmin is 1 when the participant's id equals currentAccountId, otherwise 0. For
        // example, with currentAccountId 7, only the row for the participant with id 7 shows the
        // admin label.
        int isAdmin = participant.getId() == this.currentAccountId ? 1 : 0;
        // Each bind creates a new forwarding callback; it reaches onAccountSelected through this
        // adapter.
        ParticipantSelectLambda participantSelectLambda = new ParticipantSelectLambda(this);
        Intrinsics.checkNotNullParameter(participant, "account");
        Intrinsics.checkNotNullParameter(participantSelectLambda, "onAccountSelected");
        AppCompatImageView accountImage = (AppCompatImageView) participantViewHolder.itemView.findViewById(R.id.participant_account_image);
        String statusText = "";
        if (accountImage != null) {
            // This makes the name unique per row. For example, prefix avatar and id 12 give
            // avatar12.
            accountImage.setTransitionName(this.accountImageTransitionName + participant.getId());
            RequestManager requestManager = Glide.with(participantViewHolder.itemView);
            Avatar avatar = participant.getAvatar();
            // The URL is the first non-null of original, normal size and small size. A missing
            // avatar, or all three being null, leaves an empty string to load.
            String original = avatar != null ? avatar.getOriginal() : null;
            if (original == null) {
                Avatar avatar2 = participant.getAvatar();
                if (avatar2 != null) {
                    original = avatar2.getNormalSize();
                } else {
                    original = null;
                }
            }
            if (original == null) {
                Avatar avatar3 = participant.getAvatar();
                if (avatar3 != null) {
                    original = avatar3.getSmallSize();
                } else {
                    original = null;
                }
            }
            String imageUrl = original == null ? "" : original;
            // RGB_565 uses two bytes per pixel instead of the four used by ARGB_8888, and drops
            // the alpha channel.
            BaseRequestOptions requestOptions = (RequestBuilder) requestManager.asDrawable().load(imageUrl).format(DecodeFormat.PREFER_RGB_565);
            Context context = participantViewHolder.itemView.getContext();
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) requestOptions.placeholder(ContextCompat.getDrawable(context, R.drawable.ic_profile_avatar))).circleCrop()).diskCacheStrategy(DiskCacheStrategy.DATA)).into(accountImage);
        }
        AppCompatTextView nameView = (AppCompatTextView) participantViewHolder.itemView.findViewById(R.id.participant_account_name_tv);
        if (nameView != null) {
            nameView.setText(participant.getNickname());
        }
        AppCompatTextView statusView = (AppCompatTextView) participantViewHolder.itemView.findViewById(R.id.participant_account_status_tv);
        if (statusView != null) {
            String status = participant.getStatus();
            // A null status becomes the empty string. setText always runs, so a recycled row never
            // keeps the previous participant's status.
            if (status != null) {
                statusText = status;
            }
            statusView.setText(statusText);
        }
        // Both branches set the label's visibility, so a recycled row never keeps a stale admin
        // label.
        if (isAdmin != 0) {
            AppCompatTextView adminLabel = (AppCompatTextView) participantViewHolder.itemView.findViewById(R.id.is_admin_tv);
            if (adminLabel != null) {
                JawabUtilsKt.makeVisible(adminLabel);
            }
        } else {
            AppCompatTextView adminLabel = (AppCompatTextView) participantViewHolder.itemView.findViewById(R.id.is_admin_tv);
            if (adminLabel != null) {
                JawabUtilsKt.makeGone(adminLabel);
            }
        }
        // The listener captures this holder and participant; the next bind replaces it.
        participantViewHolder.itemView.setOnClickListener(new ParticipantClickListener(participantViewHolder, participant, participantSelectLambda));
    }

    public ParticipantAdapter(Account mAccount, int currentAccountId, ArrayList<Account> participantList, Function2<? super Account, ? super FragmentNavigator.Extras, Unit> onAccountSelected) {
        Intrinsics.checkNotNullParameter(mAccount, "mAccount");
        Intrinsics.checkNotNullParameter(participantList, "participantList");
        Intrinsics.checkNotNullParameter(onAccountSelected, "onAccountSelected");
        this.account = mAccount;
        this.currentAccountId = currentAccountId;
        this.participants = participantList;
        this.onAccountSelected = (Function2<Account, FragmentNavigator.Extras, Unit>) onAccountSelected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.participant_item, parent, false);
        View accountImageView = itemView.findViewById(R.id.participant_account_image);
        if (accountImageView != null) {
            // This is overwritten on every inflation, and each one reads the same attribute from
            // participant_item.
            this.accountImageTransitionName = accountImageView.getTransitionName();
        }
        return new ParticipantViewHolder(itemView, this.account);
    }

    @Override
    public int getItemCount() {
        // The count comes from the live list, so changes to the list reach the RecyclerView only
        // through a notify call.
        return this.participants.size();
    }
}
