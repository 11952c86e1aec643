/*
 * Builds a NotificationsWorkManager whenever WorkManager asks this assisted factory for one. The
 * context and parameters are passed through, and the notification DAO and app preferences are
 * fetched from the shared AppComponentImpl on every call.
 */
package app.jawab.chat.di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.jawab.chat.workmanager.NotificationsWorkManager;
import androidx.hilt.work.WorkerAssistedFactory;

public class NotificationsWorkerFactory implements WorkerAssistedFactory<ListenableWorker> {
    public NotificationsWorkerFactory(AppComponentImpl component) {
        this.component = component;
    }

    public final AppComponentImpl component;

    @Override
    public ListenableWorker create(Context context, WorkerParameters parameters) {
        AppComponentImpl component = this.component;
        return new NotificationsWorkManager(
                context, parameters, component.getNotificationDao(), component.getAppPreferences()
        );
    }
}
