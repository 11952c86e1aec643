/*
 * Abstract Hilt component base with an empty body. It joins the receiver injectors, the
 * notification dismisser and the JawabApplication injector that InjectedApplicationBase.onCreate
 * casts its component to. It also includes the entry points for building activity-retained and
 * service components.
 */
package app.jawab.chat.di;

import app.receivers.injection.ForceUpdateInjector;
import app.receivers.injection.PostsInjector;
import app.receivers.injection.ShareInjector;
import app.receivers.injection.TypingInjector;
import app.jawab.chat.service.base.NotificationDismisser;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewModelComponentBase implements ForceUpdateInjector, PostsInjector, ShareInjector,
        TypingInjector, NotificationDismisser, JawabApplicationInjector,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentBuilderEntryPoint,
        GeneratedComponent {
}
