/*
 * Plain RecyclerView adapter for a group's members, backed by the members list. Each row shows a
 * circle-cropped Glide avatar, the nickname and a remove icon. Tapping the icon goes through a
 * FriendClickListener that holds a per-bind RemoteMemberHandler and the friend, and the handler
 * passes the friend to the adapter's current onRemoteMember. The list starts empty, and no method
 * here notifies the adapter of changes.
 */
package app.chat.messageactions.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;
import app.jawab.chat.database.friend.Friend;


import java.util.ArrayList;
import java.util.HashMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GroupMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final RequestManager glide;
    /**
     * Read only when a click happens, so assigning a new callback also redirects rows that are
     * already bound.
     */
    public Function1<? super Friend, Unit> onRemoteMember;
    /**
     * Positions index straight into this list, so changing it without a matching notify call
     * leaves positions out of step.
     */
    public ArrayList<Friend> members;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // This is 0 for the empty list the constructor creates, so nothing is drawn until members
        // is filled.
        return this.members.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Member rows use their own layout but reuse FriendViewHolder, which is why the bind code
        // can cast to it.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.group_member_item, viewGroup, false);
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new FriendViewHolder(context, inflate, this.glide);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Throws IndexOutOfBoundsException if the list shrank without the adapter being told.
        Friend friend = this.members.get(i);
        // The cast relies on onCreateViewHolder always returning FriendViewHolder.
        FriendViewHolder viewHolder = (FriendViewHolder) holder;
        // A null entry in members fails here instead of being skipped.
        Intrinsics.checkNotNullExpressionValue(friend, "account");

        // The listener holds this wrapper rather than the callback itself, so each tap reaches the
        // adapter's current onRemoteMember.
        final class RemoteMemberHandler extends Lambda implements Function1 {
            public RemoteMemberHandler(RecyclerView.ViewHolder itemHolder) {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                Friend member = (Friend) obj;
                Intrinsics.checkNotNullParameter(member, "item");
                GroupMemberAdapter.this.onRemoteMember.invoke(member);
                return Unit.INSTANCE;
            }
        }

        RemoteMemberHandler handler = new RemoteMemberHandler(holder);
        Intrinsics.checkNotNullParameter(friend, "item");
        Intrinsics.checkNotNullParameter(handler, "onRemoteMember");
        AppCompatImageView avatarView = (AppCompatImageView) viewHolder.itemView.findViewById(R.id.friend_account_image);
        if (avatarView != null) {
            RequestManager requestManager = viewHolder.requestManager;
            if (requestManager != null) {
                String avatar = friend.getAvatar();
                // A null avatar is loaded as an empty string, and the profile placeholder covers
                // the view.
                String avatarUrl = avatar == null ? "" : avatar;
                BaseRequestOptions request = requestManager.asDrawable().load(avatarUrl);
                if (request != null) {
                    BaseRequestOptions formatted = (RequestBuilder) request.format(DecodeFormat.PREFER_RGB_565);
                    if (formatted != null) {
                        Context context = viewHolder.context;
                        BaseRequestOptions withDefaultAvatar = (RequestBuilder) formatted.placeholder(ContextCompat.getDrawable(context, R.drawable.ic_profile_avatar));
                        if (withDefaultAvatar != null) {
                            BaseRequestOptions transformed = (RequestBuilder) withDefaultAvatar.circleCrop();
                            if (transformed != null) {
                                // DATA caches the source bytes, so circleCrop is applied again on
                                // each decode from disk.
                                RequestBuilder cached = (RequestBuilder) transformed.diskCacheStrategy(DiskCacheStrategy.DATA);
                                if (cached != null) {
                                    cached.into(avatarView);
                                }
                            }
                        }
                    }
                }
            }
        }
        TextView nameView = (AppCompatTextView) viewHolder.itemView.findViewById(R.id.friend_name_tv);
        if (nameView != null) {
            nameView.setText(friend.getNickname());
        }
        ImageView removeButton = (AppCompatImageView) viewHolder.itemView.findViewById(R.id.removeBtn);
        if (removeButton != null) {
            // Replaced on every bind so that a recycled row removes the member it now shows.
            removeButton.setOnClickListener(new FriendClickListener(handler, friend));
        }
    }

    public GroupMemberAdapter(FragmentActivity context, RequestManager glide, Function1<? super Friend, Unit> onRemoteMember) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(glide, "glide");
        Intrinsics.checkNotNullParameter(onRemoteMember, "onRemoteMember");
        this.glide = glide;
        this.onRemoteMember = onRemoteMember;
        new HashMap<>();
        // Starts empty and is held by reference, so callers fill or replace it directly.
        this.members = new ArrayList<>();
    }
}
