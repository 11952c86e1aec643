/*
 * Lists accounts in the navigation drawer. Each row shows the slug, the nickname, a Glide-loaded
 * circle-cropped avatar and a checkbox. Row 0 is shown checked. Checking a row calls
 * onSelectAccount through AccountCheckListener, and tapping the avatar, slug or nickname calls
 * onProfileClick through the holder's onClick. The list and both callbacks sit in mutable fields
 * that are read at bind or click time.
 */
package app.navigation.drawer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;
import app.jawab.chat.model.Account;
import app.jawab.chat.model.Avatar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.bumptech.glide.RequestManager;

public final class AccountListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public List<Account> accounts;
    public Function1<? super Account, Unit> onProfileClick;
    public Function1<? super Account, Unit> onSelectAccount;

    public final class AccountListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Starts as an empty Account until the first bind, and onClick passes whatever account the
         * holder was last bound to.
         */
        public Account account = new Account();
        public AppCompatImageView avatarImage;
        public AppCompatTextView nicknameText;
        public AppCompatCheckBox selectCheckBox;
        public AppCompatTextView slugText;
        // The adapter that created this holder, read by the check listener.
        final AccountListAdapter adapter = AccountListAdapter.this;

        public AccountListViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.slugText = (AppCompatTextView) itemView.findViewById(R.id.slug_tv);
            this.nicknameText = (AppCompatTextView) itemView.findViewById(R.id.nickname_tv);
            this.selectCheckBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox);
            this.avatarImage = (AppCompatImageView) itemView.findViewById(R.id.imgProfile);
        }

        @Override
        public void onClick(View view) {
            // Reads the adapter's callback at click time, so replacing onProfileClick after
            // binding changes later clicks.
            AccountListAdapter.this.onProfileClick.invoke(this.account);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AccountListViewHolder accountListViewHolder = (AccountListViewHolder) holder;
        Intrinsics.checkNotNullParameter(accountListViewHolder, "holder");
        Account account = this.accounts.get(position);
        // Only the first row is checked; for three accounts, row 0 is checked and rows 1 and 2 are
        // not.
        boolean z = position == 0;
        Intrinsics.checkNotNullParameter(account, "account");
        // Updated before the click listeners are attached, because the holder is the listener and
        // reads this field when tapped.
        accountListViewHolder.account = account;
        TextView slugView = accountListViewHolder.slugText;
        if (slugView != null) {
            slugView.setText(account.getSlug());
        }
        TextView nicknameView = accountListViewHolder.nicknameText;
        if (nicknameView != null) {
            nicknameView.setText(account.getNickname());
        }
        RequestManager requestManager = com.bumptech.glide.Glide.with(accountListViewHolder.itemView);
        Avatar avatar = account.getAvatar();
        String str = null;
        String original;
        // Prefer the original image, then the normal size, then the small size.
        if (avatar == null || (original = avatar.getOriginal()) == null) {
            Avatar avatar2 = account.getAvatar();
            if (avatar2 != null) {
                original = avatar2.getNormalSize();
            } else {
                original = null;
            }
        }
        if (original != null) {
            str = original;
        } else {
            Avatar avatar3 = account.getAvatar();
            if (avatar3 != null) {
                str = avatar3.getSmallSize();
            }
        }
        // A missing URL is passed as an empty string rather than null, with the profile drawable
        // set as the placeholder and the result circle-cropped into the avatar view.
        com.bumptech.glide.request.BaseRequestOptions request = requestManager.asDrawable().load(str == null ? "" : str);
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) request.placeholder(androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_profile_avatar))).circleCrop()).into(accountListViewHolder.avatarImage);
        accountListViewHolder.avatarImage.setOnClickListener(accountListViewHolder);
        accountListViewHolder.slugText.setOnClickListener(accountListViewHolder);
        accountListViewHolder.nicknameText.setOnClickListener(accountListViewHolder);
        CheckBox checkBox = accountListViewHolder.selectCheckBox;
        if (checkBox != null) {
            // Clears the listener left by a previous bind of this recycled holder first, so
            // setChecked cannot fire onSelectAccount for an old account. The listener for this
            // row's account is attached afterwards.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(z);
        }
        accountListViewHolder.selectCheckBox.setOnCheckedChangeListener(new AccountCheckListener(accountListViewHolder, account));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new AccountListViewHolder(android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_account_navigation_drawer, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.accounts.size();
    }

    /**
     * The account list is kept as passed, and getItemCount and onBindViewHolder read it directly.
     */
    public AccountListAdapter(Context context2, List<Account> list, Function1<? super Account, Unit> onSelectAccount, Function1<? super Account, Unit> onProfileClick) {
        super();
        Intrinsics.checkNotNullParameter(context2, "context");
        Intrinsics.checkNotNullParameter(list, "accountList");
        Intrinsics.checkNotNullParameter(onSelectAccount, "onSelectAccount");
        Intrinsics.checkNotNullParameter(onProfileClick, "onProfileClick");
        this.context = context2;
        this.accounts = list;
        this.onSelectAccount = onSelectAccount;
        this.onProfileClick = onProfileClick;
    }
}
