/*
 * Abstract Hilt service component base with an empty body, combining the messaging service
 * injector and the ServiceComponent marker.
 */
package app.jawab.chat.di;

import app.jawab.chat.service.base.MessagingServiceInjector;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewComponentBase implements MessagingServiceInjector, ServiceComponent, GeneratedComponent {
}
