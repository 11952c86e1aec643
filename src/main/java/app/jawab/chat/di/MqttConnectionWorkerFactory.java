package app.jawab.chat.di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.jawab.chat.workmanager.MqttConnectionWorkManager;

/**
 * Builds an MqttConnectionWorkManager around the component's MQTT connection manager, which is
 * fetched on each call.
 */
public class MqttConnectionWorkerFactory implements h0.p.b.b {
    public MqttConnectionWorkerFactory(AppComponentImpl component) {
        this.component = component;
    }

    public final AppComponentImpl component;

    @Override
    public ListenableWorker a(Context context, WorkerParameters parameters) {
        AppComponentImpl component = this.component;
        return new MqttConnectionWorkManager(context, parameters, component.mqttConnectionManager()
        );
    }
}
