package app.jawab.chat.di;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Base for a component that adds nothing beyond its interfaces.
 */
public abstract class ListenerComponentBase implements ViewModelFactoriesEntryPoint, ViewModelComponent, GeneratedComponent {
}
