package app.activities.adapter;

import android.net.Uri;

import app.jawab.chat.ui.activities.ActivitiesFragment;

public final class AccountLinkOpener extends g0.y.c.l implements g0.y.b.l {
    public final ActivitiesFragment fragment;

    public AccountLinkOpener(ActivitiesFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        String slug = (String) obj;
        g0.y.c.k.e(slug, "slug");
        // The slug is appended as the slug query value exactly as given, with no encoding here.
        h0.o.a.m(this.fragment).j(Uri.parse("http://laccount.app.example?slug=" + slug));
        return g0.s.a;
    }
}
