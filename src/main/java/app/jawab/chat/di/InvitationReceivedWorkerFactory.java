/*
 * Builds an InvitationReceivedWorker whenever WorkManager asks this assisted factory for one. The
 * context and parameters are passed through, and the group chat repository and chat MQTT publisher
 * are fetched from the shared AppComponentImpl on every call.
 */
package app.jawab.chat.di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.jawab.chat.workmanager.InvitationReceivedWorker;
import androidx.hilt.work.WorkerAssistedFactory;

public class InvitationReceivedWorkerFactory implements WorkerAssistedFactory<ListenableWorker> {
    public InvitationReceivedWorkerFactory(AppComponentImpl component) {
        this.component = component;
    }

    public final AppComponentImpl component;

    @Override
    public ListenableWorker create(Context context, WorkerParameters parameters) {
        AppComponentImpl component = this.component;
        return new InvitationReceivedWorker(context, parameters, component.getGroupChatRepository(),
                component.getChatMqttPublisher()
        );
    }
}
