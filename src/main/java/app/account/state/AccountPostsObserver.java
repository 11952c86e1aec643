package app.account.state;

import app.jawab.chat.ui.community.account.AccountFragment;
import app.jawab.chat.ui.coroutines.Event;

import h0.s.o;
import h0.s.w;

/**
 * Starts an AccountPostsCollector for each new flow delivered through an Event.
 */
public final class AccountPostsObserver<T> implements w {
    public final AccountFragment fragment;

    public AccountPostsObserver(AccountFragment accountFragment) {
        this.fragment = accountFragment;
    }

    @Override // h0.s.w
    public void a(Object obj) {
        Event event = (Event) obj;
        if (event != null) {
            // A null event or null content from getContentIfNotHandled starts nothing.
            x0.a.h2.c flow = (x0.a.h2.c) event.getContentIfNotHandled();
            if (flow != null) {
                g0.a.a.a.y0.m.k1.c.n0(o.a(this.fragment), null, null, new AccountPostsCollector(flow, null, this), 3, null);
            }
        }
    }
}
