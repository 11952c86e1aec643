/*
 * Opens an account from the activities screen: the slug is appended as a query parameter to a
 * fixed deep-link URI, and the fragment's navigation controller navigates to that URI.
 */
package app.activities.adapter;

import android.net.Uri;

import app.jawab.chat.ui.activities.ActivitiesFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import androidx.navigation.fragment.NavHostFragment;

public final class AccountLinkOpener extends Lambda<Unit> implements Function1<String, Unit> {
    public final ActivitiesFragment fragment;

    public AccountLinkOpener(ActivitiesFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(String obj) {
        String slug = (String) obj;
        Intrinsics.checkNotNullParameter(slug, "slug");
        // Navigation matches the URI against the graph's deep links and throws
        // IllegalArgumentException when none matches.
        NavHostFragment.findNavController(this.fragment).navigate(Uri.parse("http://laccount.app.example?slug=" + slug));
        return Unit.INSTANCE;
    }
}
