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

import g0.s;
import g0.y.c.k;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists group members with avatar, nickname and a remove button. A removal is only reported
 * through onRemoteMember; members is never changed here.
 */
public final class GroupMemberAdapter extends RecyclerView.e<RecyclerView.b0> {
    public final p0.d.a.i glide;
    public g0.y.b.l<? super Friend, s> onRemoteMember;
    public ArrayList<Friend> members;

    @Override // androidx.recyclerview.widget.RecyclerView.e
    public int getItemCount() {
        // members starts empty, so nothing is shown until the list is replaced.
        return this.members.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e
    public RecyclerView.b0 onCreateViewHolder(ViewGroup viewGroup, int i) {
        k.e(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.group_member_item, viewGroup, false);
        Context context = viewGroup.getContext();
        k.d(context, "parent.context");
        k.d(inflate, "view");
        return new FriendViewHolder2(context, inflate, this.glide);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.e
    public void onBindViewHolder(RecyclerView.b0 holder, int i) {
        k.e(holder, "holder");
        Friend friend = this.members.get(i);
        // The cast relies on onCreateViewHolder always returning FriendViewHolder2.
        FriendViewHolder2 viewHolder = (FriendViewHolder2) holder;
        k.d(friend, "account");

        final class RemoteMemberHandler extends g0.y.c.l implements g0.y.b.l {
            public RemoteMemberHandler(RecyclerView.b0 itemHolder) {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                Friend member = (Friend) obj;
                k.e(member, "item");
                // onRemoteMember is read at click time, so a replaced callback also reaches rows
                // already bound.
                GroupMemberAdapter.this.onRemoteMember.invoke(member);
                return s.a;
            }
        }

        RemoteMemberHandler handler = new RemoteMemberHandler(holder);
        k.e(friend, "item");
        k.e(handler, "onRemoteMember");
        AppCompatImageView avatarView = (AppCompatImageView) viewHolder.itemView.findViewById(R.id.friend_account_image);
        if (avatarView != null) {
            p0.d.a.i requestManager = viewHolder.requestManager;
            if (requestManager != null) {
                String avatar = friend.getAvatar();
                // A null avatar is passed on as an empty string.
                String avatarUrl = avatar == null ? "" : avatar;
                p0.d.a.q.a request = requestManager.k().L(avatarUrl);
                // Every step of the chain is null-checked. If any step returns null, the avatar
                // view keeps whatever it showed before.
                if (request != null) {
                    p0.d.a.q.a formatted = (p0.d.a.h) request.n(p0.d.a.m.b.PREFER_RGB_565);
                    if (formatted != null) {
                        Context context = viewHolder.context;
                        p0.d.a.q.a withDefaultAvatar = (p0.d.a.h) formatted.s(h0.j.c.a.c.b(context, R.drawable.ic_profile_avatar));
                        if (withDefaultAvatar != null) {
                            p0.d.a.q.a transformed = (p0.d.a.h) withDefaultAvatar.g();
                            if (transformed != null) {
                                p0.d.a.h cached = (p0.d.a.h) transformed.j(p0.d.a.m.u.k.c_4);
                                if (cached != null) {
                                    cached.J(avatarView);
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
            // A new listener per bind captures this position's friend, so a recycled row reports
            // the right member.
            removeButton.setOnClickListener(new RemoveMemberClickListener(handler, friend));
        }
    }

    /**
     * context is not kept.
     */
    public GroupMemberAdapter(h0.o.c.m context, p0.d.a.i glide, g0.y.b.l<? super Friend, s> onRemoteMember) {
        k.e(context, "context");
        k.e(glide, "glide");
        k.e(onRemoteMember, "onRemoteMember");
        this.glide = glide;
        this.onRemoteMember = onRemoteMember;
        new HashMap<>();
        this.members = new ArrayList<>();
    }
}
