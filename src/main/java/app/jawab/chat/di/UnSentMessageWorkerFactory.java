/*
 * Hands WorkManager a new UnSentMessageWorker on each create call. The component reference set at
 * construction is the only state, and nothing is cached, so the repository and publisher are asked
 * for again on every call.
 */
package app.jawab.chat.di;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.jawab.chat.workmanager.UnSentMessageWorker;

/**
 * Builds an UnSentMessageWorker from the component's group chat repository and MQTT publisher, fetched
 * on each call.
 */
public class UnSentMessageWorkerFactory implements WorkerAssistedFactory<ListenableWorker> {
    public UnSentMessageWorkerFactory(AppComponentImpl component) {
        this.component = component;
    }

    public final AppComponentImpl component;

    @Override
    public ListenableWorker create(Context context, WorkerParameters parameters) {
        AppComponentImpl component = this.component;
        // Arguments go context, repository, publisher, then WorkerParameters last, the order this
        // worker's constructor takes.
        return new UnSentMessageWorker(context, component.getGroupChatRepository(), component.getChatMqttPublisher(), parameters);
    }
}
