package unnamed;

import app.jawab.chat.model.Account;

import app.navigation.drawer.NavigationAccountAdapter;

/**
 * Forwards an account click to NavigationAccountAdapter: kind 0 goes to onAccountSelect, kind 1 to
 * onProfileClick. Any other kind throws NullPointerException.
 */
public final class AccountCallbackLambda extends g0.y.c.l implements g0.y.b.l {
    // Selects which of the merged callback bodies runs
    public final int kind;
    public final Object target;

    public AccountCallbackLambda(int i, Object obj) {
        super(1);
        this.kind = i;
        this.target = obj;
    }

    @Override // g0.y.b.l
    public final Object invoke(Object obj) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                Account account = (Account) obj;
                g0.y.c.k.e(account, "it");
                ((NavigationAccountAdapter) this.target).onProfileClick.invoke(account);
                return g0.s.a;
            }
            throw null;
        }
        Account account = (Account) obj;
        g0.y.c.k.e(account, "it");
        ((NavigationAccountAdapter) this.target).onAccountSelect.invoke(account);
        return g0.s.a;
    }
}
