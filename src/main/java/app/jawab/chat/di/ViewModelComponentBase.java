package app.jawab.chat.di;

import app.receivers.injection.ForceUpdateInjector;
import app.receivers.injection.PostsInjector;
import app.receivers.injection.ShareInjector;
import app.receivers.injection.TypingInjector;
import app.jawab.chat.service.base.NotificationDismisser;

/**
 * Collects the receiver, notification-dismissal and application injectors that the
 * view-model-level component must implement.
 */
public abstract class ViewModelComponentBase implements ForceUpdateInjector, PostsInjector, ShareInjector,
        TypingInjector, NotificationDismisser, JawabApplicationInjector,
        q0.a.a.c.c.b.b_2, q0.a.a.c.c.f.a, q0.a.b.a {
}
