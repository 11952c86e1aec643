package app.jawab.chat.ui.community.posting.images;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import g0.y.c.k;
import g0.y.c.l;

public final class ViewModelFactorySupplier extends l implements g0.y.b.a {
    public final /* synthetic */ Fragment $this_activityViewModels;

    public ViewModelFactorySupplier(Fragment fragment) {
        super(0);
        this.$this_activityViewModels = fragment;
    }

    @Override // g0.y.b.a
    public Object b() {
        // requireActivity() throws IllegalStateException when the fragment is not attached, so
        // this must only run while attached.
        ComponentActivity requireActivity = this.$this_activityViewModels.requireActivity();
        k.d(requireActivity, "requireActivity()");
        // This uses the activity's factory, not the override in InjectableFragment.
        return requireActivity.getDefaultViewModelProviderFactory();
    }
}
