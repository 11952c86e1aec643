/*
 * Builds a RemoteSettingsWorkManager whenever WorkManager asks this assisted factory for one. The
 * context and parameters are passed through, and only the common repository is fetched from the
 * shared AppComponentImpl on each call.
 */
package app.jawab.chat.di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.jawab.chat.workmanager.RemoteSettingsWorkManager;
import androidx.hilt.work.WorkerAssistedFactory;

public class RemoteSettingsWorkerFactory implements WorkerAssistedFactory<ListenableWorker> {
    public RemoteSettingsWorkerFactory(AppComponentImpl component) {
        this.component = component;
    }

    public final AppComponentImpl component;

    @Override
    public ListenableWorker create(Context context, WorkerParameters parameters) {
        AppComponentImpl component = this.component;
        return new RemoteSettingsWorkManager(context, parameters, component.getCommonRepository()
        );
    }
}
