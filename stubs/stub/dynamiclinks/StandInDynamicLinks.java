// Stand-in for Google Play services' dynamic-link lookup, which is not on this host: without it every
// FirebaseDynamicLinks.getDynamicLink(..) of the served firebase-dynamic-links 18.0.0 fails ("DynamicLinks.API not
// available"). StandInDynamicLinks.Registrar (named in the manifest in place of the library's registrar) gives the app
// this FirebaseDynamicLinks, which answers as Play services does, computed from the link it is given: a URL that is no
// dynamic link, or a launch intent with none, gets a successful answer with no data; a long dynamic link (its target
// in a "link" query parameter) gets data whose link is that target. The resolved data a launch intent already carries,
// and link building, are left to the real library.
package stub.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar;

import java.util.Collections;
import java.util.List;

public final class StandInDynamicLinks extends FirebaseDynamicLinks {
    private static final String EXTRA_DYNAMIC_LINK_DATA = "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA";
    private final FirebaseDynamicLinks library;

    StandInDynamicLinks(FirebaseDynamicLinks library) {
        this.library = library;
    }

    @Override
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        if (intent.hasExtra(EXTRA_DYNAMIC_LINK_DATA)) return library.getDynamicLink(intent);
        return getDynamicLink(intent.getData());
    }

    @Override
    public Task<PendingDynamicLinkData> getDynamicLink(Uri uri) {
        String target = uri != null && uri.isHierarchical() ? uri.getQueryParameter("link") : null;
        if (target == null || target.isEmpty()) return Tasks.forResult(null);
        return Tasks.forResult(new PendingDynamicLinkData(
                new DynamicLinkData(uri.toString(), target, 0, System.currentTimeMillis(), new Bundle(), null)));
    }

    @Override
    public DynamicLink.Builder createDynamicLink() {
        return library.createDynamicLink();
    }

    /** The library's own component (its dependencies kept), made to hand out the stand-in around the library's instance. */
    public static final class Registrar implements ComponentRegistrar {
        @Override
        @SuppressWarnings("unchecked")
        public List<Component<?>> getComponents() {
            Component<FirebaseDynamicLinks> real = (Component<FirebaseDynamicLinks>) new FirebaseDynamicLinkRegistrar().getComponents().get(0);
            return Collections.singletonList(real.withFactory(container -> new StandInDynamicLinks(real.getFactory().create(container))));
        }
    }
}
