/*
 * Supplier of the ViewModel factory used by CreatePostBaseFragment. It returns the host activity's
 * default factory, so the ViewModel is built the way the activity would build it.
 */
package app.jawab.chat.ui.community.posting.images;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ViewModelFactorySupplier extends Lambda implements Function0 {
    public final /* synthetic */ Fragment $this_activityViewModels;

    public ViewModelFactorySupplier(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @Override // Function0
    public Object invoke() {
        // requireActivity throws IllegalStateException if this is called while the fragment is
        // detached.
        ComponentActivity requireActivity = this.$this_activityViewModels.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        return requireActivity.getDefaultViewModelProviderFactory();
    }
}
