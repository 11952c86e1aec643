package app.navigation.drawer;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;
import app.jawab.chat.model.Account;

import g0.s;
import g0.y.b.l;
import g0.y.c.k;

import java.util.List;

import unnamed.AccountCallbackLambda;

/**
 * Drawer section, of type 0, that hosts the inner list of accounts.
 */
public final class NavigationAccountAdapter extends p0.n.c.e.b {
    public final Context context;
    public List<Account> accounts;
    public l<? super Account, s> onAccountSelect;
    public g0.y.b.a<s> onManageClick;
    public l<? super Account, s> onProfileClick;

    /**
     * Leaves outRect untouched, so account rows get no extra offsets.
     */
    public static final class AccountItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            k.e(rect, "outRect");
            k.e(view, "view");
            k.e(recyclerView, "parent");
            k.e(state, "state");
            recyclerView.J(view);
        }
    }

    /**
     * All three views must exist in the section layout, or the casts fail.
     */
    public static final class AccountViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final RecyclerView accountList;
        public final AppCompatTextView manageText;
        public final AppCompatTextView titleText;

        public AccountViewHolder(View view) {
            super(view);
            k.e(view, "view");
            this.rootView = view;
            View findViewById = view.findViewById(R.id.recycleViewListAccounts);
            k.d(findViewById, "view.findViewById(R.id.recycleViewListAccounts)");
            this.accountList = (RecyclerView) findViewById;
            View findViewById2 = view.findViewById(R.id.drawer_account_title_tv);
            k.d(findViewById2, "view.findViewById(R.id.drawer_account_title_tv)");
            this.titleText = (AppCompatTextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.manage_tv);
            k.d(findViewById3, "view.findViewById(R.id.manage_tv)");
            this.manageText = (AppCompatTextView) findViewById3;
        }
    }

    @Override
    public void n(RecyclerView.ViewHolder holder, List list) {
        AccountViewHolder accountViewHolder = (AccountViewHolder) holder;
        k.e(accountViewHolder, "viewHolder");
        k.e(list, "payloads");
        super.n(accountViewHolder, list);
        View view = accountViewHolder.itemView;
        k.d(view, "viewHolder.itemView");
        view.setId(hashCode());
        // The listener reads onManageClick at click time, so reassigning that field later still
        // takes effect.
        accountViewHolder.manageText.setOnClickListener(new ManageClickListener(this));
        accountViewHolder.accountList.g(new AccountItemDecoration());
        // By constructor order, lambda 0 becomes onSelectAccount and lambda 1 becomes
        // onProfileClick.
        accountViewHolder.accountList.setAdapter(new AccountListAdapter(this.context, this.accounts, new AccountCallbackLambda(0, this), new AccountCallbackLambda(1, this)));
        View view2 = accountViewHolder.itemView;
        k.d(view2, "viewHolder.itemView");
        t(this, view2);
    }

    @Override
    public RecyclerView.ViewHolder s(View view) {
        k.e(view, "v");
        return new AccountViewHolder(view);
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * The account list is kept by reference, so each later bind uses its current contents.
     */
    public NavigationAccountAdapter(Context context, List<Account> list, l<? super Account, s> onAccountSelect, g0.y.b.a<s> onManageClick, l<? super Account, s> onProfileClick) {
        super();
        k.e(context, "context");
        k.e(list, "accountList");
        k.e(onAccountSelect, "onAccountSelect");
        k.e(onManageClick, "onManageClick");
        k.e(onProfileClick, "onProfileClick");
        this.context = context;
        this.accounts = list;
        this.onAccountSelect = onAccountSelect;
        this.onManageClick = onManageClick;
        this.onProfileClick = onProfileClick;
    }

    @Override
    public int d() {
        return R.layout.navigation_drawer_account;
    }
}
