/*
 * Builds a MqttConnectionWorkManager whenever WorkManager asks this assisted factory for one. The
 * context and parameters are passed through, and only the MQTT manager is fetched from the shared
 * AppComponentImpl on each call.
 */
package app.jawab.chat.di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.jawab.chat.workmanager.MqttConnectionWorkManager;
import androidx.hilt.work.WorkerAssistedFactory;

public class MqttConnectionWorkerFactory implements WorkerAssistedFactory<ListenableWorker> {
    public MqttConnectionWorkerFactory(AppComponentImpl component) {
        this.component = component;
    }

    public final AppComponentImpl component;

    @Override
    public ListenableWorker create(Context context, WorkerParameters parameters) {
        AppComponentImpl component = this.component;
        return new MqttConnectionWorkManager(context, parameters, component.getMqttManager()
        );
    }
}
