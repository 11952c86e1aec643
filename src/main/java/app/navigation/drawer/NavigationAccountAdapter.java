/*
 * Defines a drawer item for the drawer library that shows a title, a manage link and a nested
 * RecyclerView of accounts. The library inflates getLayoutRes, wraps the view with getViewHolder
 * and then calls bindView. bindView wires the manage text to ManageClickListener and installs a
 * new AccountListAdapter over the current accounts. That adapter's select and profile callbacks
 * are AccountCallbackLambda instances 0 and 1, both bound to this item.
 */
package app.navigation.drawer;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.jawab.chat.R;
import app.jawab.chat.model.Account;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import unnamed.AccountCallbackLambda;

public final class NavigationAccountAdapter extends com.mikepenz.materialdrawer.model.AbstractDrawerItem<NavigationAccountAdapter, RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Read at every bind, so a list assigned here is shown the next time the item is bound.
     */
    public List<Account> accounts;
    public Function1<? super Account, Unit> onAccountSelect;
    public kotlin.jvm.functions.Function0<Unit> onManageClick;
    public Function1<? super Account, Unit> onProfileClick;

    public static final class AccountItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            Intrinsics.checkNotNullParameter(rect, "outRect");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(recyclerView, "parent");
            Intrinsics.checkNotNullParameter(state, "state");
            recyclerView.getChildAdapterPosition(view);
        }
    }

    public static final class AccountViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final RecyclerView accountList;
        public final AppCompatTextView manageText;
        public final AppCompatTextView titleText;

        /**
         * Each lookup is null-checked, so a layout missing any of the three ids fails here instead
         * of at first use.
         */
        public AccountViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.rootView = view;
            View findViewById = view.findViewById(R.id.recycleViewListAccounts);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.recycleViewListAccounts)");
            this.accountList = (RecyclerView) findViewById;
            View findViewById2 = view.findViewById(R.id.drawer_account_title_tv);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.drawer_account_title_tv)");
            this.titleText = (AppCompatTextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.manage_tv);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.manage_tv)");
            this.manageText = (AppCompatTextView) findViewById3;
        }
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, List list) {
        AccountViewHolder accountViewHolder = (AccountViewHolder) holder;
        Intrinsics.checkNotNullParameter(accountViewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(list, "payloads");
        super.bindView(accountViewHolder, list);
        View view = accountViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "viewHolder.itemView");
        // Uses this item's hashCode as the id of the bound view.
        view.setId(hashCode());
        accountViewHolder.manageText.setOnClickListener(new ManageClickListener(this));
        accountViewHolder.accountList.addItemDecoration(new AccountItemDecoration());
        // Argument order maps AccountCallbackLambda 0 to AccountListAdapter's onSelectAccount and
        // AccountCallbackLambda 1 to its onProfileClick.
        accountViewHolder.accountList.setAdapter(new AccountListAdapter(this.context, this.accounts, new AccountCallbackLambda(0, this), new AccountCallbackLambda(1, this)));
        View view2 = accountViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view2, "viewHolder.itemView");
        // Finishes with the library's post-bind hook, passing the bound item view.
        onPostBindView(this, view2);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        return new AccountViewHolder(view);
    }

    @Override
    public int getType() {
        // The view type the library uses to tell item kinds apart, which is 0 here and 3 for
        // PreferencesAdapter.
        return 0;
    }

    public NavigationAccountAdapter(Context context, List<Account> list, Function1<? super Account, Unit> onAccountSelect, kotlin.jvm.functions.Function0<Unit> onManageClick, Function1<? super Account, Unit> onProfileClick) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "accountList");
        Intrinsics.checkNotNullParameter(onAccountSelect, "onAccountSelect");
        Intrinsics.checkNotNullParameter(onManageClick, "onManageClick");
        Intrinsics.checkNotNullParameter(onProfileClick, "onProfileClick");
        this.context = context;
        this.accounts = list;
        this.onAccountSelect = onAccountSelect;
        this.onManageClick = onManageClick;
        this.onProfileClick = onProfileClick;
    }

    @Override
    public int getLayoutRes() {
        // The layout must contain recycleViewListAccounts, drawer_account_title_tv and manage_tv
        // for AccountViewHolder to be built.
        return R.layout.navigation_drawer_account;
    }
}
