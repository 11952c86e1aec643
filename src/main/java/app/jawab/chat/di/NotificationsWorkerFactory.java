package app.jawab.chat.di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.jawab.chat.workmanager.NotificationsWorkManager;

/**
 * Builds a NotificationsWorkManager. The notifications repository and app preferences are fetched
 * from the component on each call.
 */
public class NotificationsWorkerFactory implements h0.p.b.b {
    public NotificationsWorkerFactory(AppComponentImpl component) {
        this.component = component;
    }

    public final AppComponentImpl component;

    @Override
    public ListenableWorker a(Context context, WorkerParameters parameters) {
        AppComponentImpl component = this.component;
        return new NotificationsWorkManager(
                context, parameters, component.notificationsRepository(), component.appPreferences()
        );
    }
}
