package app.jawab.chat.di;

import app.jawab.chat.service.base.MessagingServiceInjector;

/**
 * Collects the interfaces the view-level component implements, including messaging service
 * injection.
 */
public abstract class ViewComponentBase implements MessagingServiceInjector, q0.a.b.a {
}
