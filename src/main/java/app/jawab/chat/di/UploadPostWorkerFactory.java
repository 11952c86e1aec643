/*
 * Creates UploadPostWorker instances for WorkManager's Hilt worker factory. Unlike the chat worker
 * factories, it draws on the trends repository and the event logger, not on the chat repositories
 * or the MQTT publisher.
 */
package app.jawab.chat.di;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.jawab.chat.workmanager.UploadPostWorker;

/**
 * Builds an UploadPostWorker from the component's trends repository and event logger, fetched on each
 * call.
 */
public class UploadPostWorkerFactory implements WorkerAssistedFactory<ListenableWorker> {
    public UploadPostWorkerFactory(AppComponentImpl component) {
        this.component = component;
    }

    public final AppComponentImpl component;

    @Override
    public ListenableWorker create(Context context, WorkerParameters parameters) {
        AppComponentImpl component = this.component;
        // WorkerParameters goes last, after the two dependencies the component returns on this
        // call.
        return new UploadPostWorker(context, component.getTrendsRepository(), component.getJawabEventLogger(), parameters);
    }
}
