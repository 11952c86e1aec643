/*
 * Builds a MessageReceivedWorker whenever WorkManager asks this assisted factory for one. The
 * context and parameters are passed through, and the group chat repository, chat MQTT publisher
 * and app preferences are fetched from the shared AppComponentImpl on every call.
 */
package app.jawab.chat.di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.jawab.chat.workmanager.MessageReceivedWorker;
import androidx.hilt.work.WorkerAssistedFactory;

public class MessageReceivedWorkerFactory implements WorkerAssistedFactory<ListenableWorker> {
    public MessageReceivedWorkerFactory(AppComponentImpl component) {
        this.component = component;
    }

    public final AppComponentImpl component;

    @Override
    public ListenableWorker create(Context context, WorkerParameters parameters) {
        AppComponentImpl component = this.component;
        return new MessageReceivedWorker(context, parameters, component.getGroupChatRepository(),
                component.getChatMqttPublisher(), component.getAppPreferences()
        );
    }
}
