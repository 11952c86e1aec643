/*
 * Wraps a one-argument Kotlin callback that forwards an Account to one of two
 * NavigationAccountAdapter callbacks, chosen by kind: 0 calls onAccountSelect and 1 calls
 * onProfileClick, each returning Unit.
 */
package unnamed;

import app.jawab.chat.model.Account;

import app.navigation.drawer.NavigationAccountAdapter;

public final class AccountCallbackLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    // Selects which of the merged callback bodies runs
    public final int kind;
    /**
     * The NavigationAccountAdapter whose callbacks receive the account; it is cast again on every
     * invoke.
     */
    public final Object target;

    public AccountCallbackLambda(int i, Object obj) {
        super(1);
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                Account account = (Account) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(account, "it");
                ((NavigationAccountAdapter) this.target).onProfileClick.invoke(account);
                return kotlin.Unit.INSTANCE;
            }
            // Kinds other than 0 or 1 throw a NullPointerException here, so only those two values
            // are valid.
            throw null;
        }
        Account account = (Account) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(account, "it");
        ((NavigationAccountAdapter) this.target).onAccountSelect.invoke(account);
        return kotlin.Unit.INSTANCE;
    }
}
