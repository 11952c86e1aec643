package app.jawab.chat.di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.jawab.chat.workmanager.RemoteSettingsWorkManager;

/**
 * Builds a RemoteSettingsWorkManager. Its only dependency is the settings repository, which is
 * fetched from the component on each call.
 */
public class RemoteSettingsWorkerFactory implements h0.p.b.b {
    public RemoteSettingsWorkerFactory(AppComponentImpl component) {
        this.component = component;
    }

    public final AppComponentImpl component;

    @Override
    public ListenableWorker a(Context context, WorkerParameters parameters) {
        AppComponentImpl component = this.component;
        return new RemoteSettingsWorkManager(context, parameters, component.settingsRepository()
        );
    }
}
