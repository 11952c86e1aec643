/*
 * Builds a GroupsWorkManager whenever WorkManager asks this assisted factory for one. The context
 * and parameters are passed through, and the group chat repository, register repository and chat
 * MQTT publisher are taken from the shared AppComponentImpl on each call.
 */
package app.jawab.chat.di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.jawab.chat.workmanager.GroupsWorkManager;
import androidx.hilt.work.WorkerAssistedFactory;

public class GroupsWorkerFactory implements WorkerAssistedFactory<ListenableWorker> {
    public GroupsWorkerFactory(AppComponentImpl component) {
        this.component = component;
    }

    public final AppComponentImpl component;

    @Override
    public ListenableWorker create(Context context, WorkerParameters parameters) {
        AppComponentImpl component = this.component;
        return new GroupsWorkManager(context, parameters, component.getGroupChatRepository(),
                component.getRegisterRepository(), component.getChatMqttPublisher());
    }
}
