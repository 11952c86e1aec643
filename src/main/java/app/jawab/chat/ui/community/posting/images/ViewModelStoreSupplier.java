/*
 * Supplies the host activity's ViewModelStore to CreatePostBaseFragment's lazy, so its ViewModel
 * is kept in the activity's store, not the fragment's. requireActivity throws if the fragment is
 * detached.
 */
package app.jawab.chat.ui.community.posting.images;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ViewModelStoreSupplier extends Lambda implements Function0 {
    public final /* synthetic */ Fragment $this_activityViewModels;

    public ViewModelStoreSupplier(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @Override // Function0
    public Object invoke() {
        return this.$this_activityViewModels.requireActivity().getViewModelStore();
    }
}
