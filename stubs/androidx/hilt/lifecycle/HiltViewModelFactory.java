package androidx.hilt.lifecycle;

import android.os.Bundle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;
import java.util.Map;
import javax.inject.Provider;

/**
 * Stand-in for androidx.hilt:hilt-lifecycle-viewmodel's factory (not served). The component hands it the view
 * model factories it has by class name; a view model without one is made by the delegate factory.
 */
public final class HiltViewModelFactory implements ViewModelProvider.Factory {
    private final ViewModelProvider.Factory delegateFactory;
    private final Map<String, ? extends Provider<? extends ViewModelProvider.Factory>> viewModelFactories;

    public HiltViewModelFactory(SavedStateRegistryOwner owner, Bundle defaultArgs, ViewModelProvider.Factory delegateFactory,
            Map<String, ? extends Provider<? extends ViewModelProvider.Factory>> viewModelFactories) {
        this.delegateFactory = delegateFactory;
        this.viewModelFactories = viewModelFactories;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Provider<? extends ViewModelProvider.Factory> factory = viewModelFactories.get(modelClass.getName());
        return factory != null ? factory.get().create(modelClass) : delegateFactory.create(modelClass);
    }
}
