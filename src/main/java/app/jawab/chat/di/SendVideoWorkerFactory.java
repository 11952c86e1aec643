package app.jawab.chat.di;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.jawab.chat.util.imageHandler.SendVideoMessageAPIWorker;

/**
 * Builds a SendVideoMessageAPIWorker from the component's common and group chat repositories and its
 * MQTT publisher, fetched on each call.
 */
public class SendVideoWorkerFactory implements WorkerAssistedFactory<ListenableWorker> {
    public SendVideoWorkerFactory(AppComponentImpl component) {
        this.component = component;
    }

    public final AppComponentImpl component;

    @Override
    public ListenableWorker create(Context context, WorkerParameters parameters) {
        AppComponentImpl component = this.component;
        return new SendVideoMessageAPIWorker(context, parameters, component.getCommonRepository(), component.getGroupChatRepository(),
                component.getChatMqttPublisher());
    }
}
