/*
 * Binds one Account into a row view. It loads the circular avatar, shows the nickname and slug
 * only when they are non-empty, and styles the follow button from the following flag. It hides
 * that button on the user's own account and attaches the row and button click listeners. Each view
 * is looked up by id and skipped when absent, so layouts without some of these views still bind.
 * The position given at construction is folded into the transition names, so the same account in
 * two rows gets distinct names.
 */
package app.feed.adapter2;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.Avatar;
import app.jawab.chat.ui.community.callback.AccountCallback;
import app.jawab.chat.utils.JawabUtilsCommunityKt;
import androidx.core.content.ContextCompat;

public final class AccountViewHolder extends RecyclerView.ViewHolder {
    /**
     * Fixed when the holder is built rather than read from the adapter, and used only to make
     * transition names unique.
     */
    public final int position;
    /**
     * Receives the open and follow requests that the two AccountClickListener instances forward.
     */
    public final AccountCallback accountCallback;

    public final void bindAccount(Account account, Integer userOwnAccountID) {
        AppCompatImageView appCompatImageView = (AppCompatImageView) this.itemView.findViewById(R.id.account_image);
        if(appCompatImageView != null) {
            Avatar avatar = account.getAvatar();
            // A null avatar passes a null URL, so only the placeholder drawable is shown.
            JawabUtilsCommunityKt.loadCircleImageWithPlaceholder(appCompatImageView, avatar != null ? avatar.getOriginal() : null, R.drawable.ic_profile_avatar);
            // Must match the name AccountClickListener builds for mode 0, otherwise the
            // shared-element pair finds no partner.
            appCompatImageView.setTransitionName("account_image" + this.position + account.getId());
        }
        AppCompatTextView appCompatTextView = (AppCompatTextView) this.itemView.findViewById(R.id.text_view_user_name);
        if(appCompatTextView != null) {
            appCompatTextView.setText(account.getNickname());
            String nickname = account.getNickname();
            // A null or empty nickname is set to GONE, so no blank line takes up space.
            appCompatTextView.setVisibility(nickname != null && nickname.length() != 0 ? View.VISIBLE : View.GONE);
        }
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) this.itemView.findViewById(R.id.text_view_user_slug);
        if(appCompatTextView2 != null) {
            appCompatTextView2.setText(account.getSlug());
            String slug = account.getSlug();
            appCompatTextView2.setVisibility(slug != null && slug.length() != 0 ? View.VISIBLE : View.GONE);
        }


        Button followbtn = (AppCompatButton) this.itemView.findViewById(R.id.followBtn);
        if(followbtn !=null) {
            followbtn.setTransitionName("followBtn" + this.position + account.getId());

            // Only Boolean.TRUE counts as following, so a null or false flag shows the follow
            // label; the same test also drives the background and text colour below.
            followbtn.setText(this.itemView.getContext()!=null?this.itemView.getContext().getString((account.getAccount_following() != null && Boolean.TRUE.equals(account.getAccount_following())) ? R.string.following : R.string.follow ):null
            );




            followbtn.setBackground(ContextCompat.getDrawable(this.itemView.getContext(), (account.getAccount_following() != null && Boolean.TRUE.equals(account.getAccount_following())) ? R.drawable.background_button_following : R.drawable.background_button_follow));
            followbtn.setTextColor(ContextCompat.getColor(this.itemView.getContext(), (account.getAccount_following() != null && Boolean.TRUE.equals(account.getAccount_following())) ? R.color.text_color_following_text : R.color.white));
        }

        Log.d("FOLLOWWWWw", "account "+account.getId()+", userOwnAccountID "+userOwnAccountID);
        if(followbtn !=null){
            // With no known own id (null) the button stays visible; it is hidden only when the ids
            // are equal.
            followbtn.setVisibility((userOwnAccountID == null || account.getId()!=userOwnAccountID) ? View.VISIBLE : View.GONE);
        }

        ConstraintLayout constraintLayout = (ConstraintLayout) this.itemView.findViewById(R.id.root_view);
        if (constraintLayout != null) {
            // Listeners are rebuilt on every bind, so each one carries the account now shown
            // rather than one from a recycled row. A row tap opens the account and a button tap
            // follows.
            constraintLayout.setOnClickListener(new AccountClickListener(0, this, account));
        }
        Button button = (AppCompatButton) this.itemView.findViewById(R.id.followBtn);
        if (button != null) {
            button.setOnClickListener(new AccountClickListener(1, this, account));
        }
    }

    public AccountViewHolder(View view, int position, AccountCallback accountCallback) {
        super(view);
        this.position = position;
        this.accountCallback = accountCallback;
    }
}
