/*
 * Builds a JawabServicesWorkManager whenever WorkManager asks this assisted factory for one. The
 * context and parameters are passed through. The common and trends repositories, app preferences,
 * event logger and MQTT manager are each fetched from the shared AppComponentImpl on every call,
 * and no other state is kept.
 */
package app.jawab.chat.di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.jawab.chat.workmanager.JawabServicesWorkManager;
import androidx.hilt.work.WorkerAssistedFactory;

public class JawabServicesWorkerFactory implements WorkerAssistedFactory<ListenableWorker> {
    public JawabServicesWorkerFactory(AppComponentImpl component) {
        this.component = component;
    }

    public final AppComponentImpl component;

    @Override
    public ListenableWorker create(Context context, WorkerParameters parameters) {
        AppComponentImpl component = this.component;
        return new JawabServicesWorkManager(context, parameters, component.getCommonRepository(),
                component.getTrendsRepository(), component.getAppPreferences(), component.getJawabEventLogger(),
                component.getMqttManager()
        );
    }
}
