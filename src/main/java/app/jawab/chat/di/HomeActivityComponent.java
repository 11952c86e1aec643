/*
 * Abstract Hilt activity component base with an empty body. It joins the HomeActivity injector,
 * the activity view-model factory entry point and the fragment component builder entry point.
 */
package app.jawab.chat.di;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class HomeActivityComponent implements HomeActivityInjector, ActivityEntryPoint, FragmentComponentBuilderEntryPoint,
        ActivityComponent, GeneratedComponent {
}
