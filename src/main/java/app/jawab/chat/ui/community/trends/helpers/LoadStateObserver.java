package app.jawab.chat.ui.community.trends.helpers;

import app.jawab.chat.ui.community.trends.TrendsFragment;

import h0.s.w;

public final class LoadStateObserver<T> implements w {
    public final TrendsFragment fragment;

    public LoadStateObserver(TrendsFragment trendsFragment) {
        this.fragment = trendsFragment;
    }

    @Override
    public void a(Object value) {
        // A Java cast lets null through, so the instanceof check below only filters out null. Any
        // other type already throws here.
        x0.a.h2.c flow = (x0.a.h2.c) value;
        if (flow instanceof x0.a.h2.c) {
            // Each value received launches a new PagingCollector.
            g0.a.a.a.y0.m.k1.c.n0(h0.s.o.a(fragment), null, null, new PagingCollector(this, flow, null), 3, null);
        }
    }
}
