/*
 * Base fragment that gives create-post screens a CreatePostViewModel kept in the host activity's
 * ViewModelStore. Every fragment of that activity that asks for it therefore gets the same
 * instance.
 */
package app.jawab.chat.ui.community.posting.images;

import app.jawab.chat.ui2.PostActionsFragment;
import app.jawab.chat.ui.community.posting.CreatePostViewModel;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import androidx.fragment.app.FragmentViewModelLazyKt;

public abstract class CreatePostBaseFragment extends PostActionsFragment {

    public CreatePostBaseFragment(int layoutResId) {
        super(layoutResId);
    }

    public final Lazy viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CreatePostViewModel.class), new ViewModelStoreSupplier(this), new ViewModelFactorySupplier(this));

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * The lazy is resolved on the first call, which needs an attached activity; later calls return
     * the same instance.
     */
    public final CreatePostViewModel getViewModel() {
        return (CreatePostViewModel) viewModel$delegate.getValue();
    }
}
