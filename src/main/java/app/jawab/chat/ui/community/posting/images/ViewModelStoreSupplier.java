package app.jawab.chat.ui.community.posting.images;

import androidx.fragment.app.Fragment;

import g0.y.c.l;

/**
 * Store supplier handed to the view model delegate in CreatePostBaseFragment; it reads from the
 * attached fragment.
 */
public final class ViewModelStoreSupplier extends l implements g0.y.b.a {
    public final /* synthetic */ Fragment $this_activityViewModels;

    public ViewModelStoreSupplier(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @Override // g0.y.b.a
    public Object b() {
        return p0.b.c.a.a.c(this.$this_activityViewModels, "requireActivity()", "requireActivity().viewModelStore");
    }
}
