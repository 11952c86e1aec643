package app.jawab.chat.di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.jawab.chat.workmanager.MessageReceivedWorker;

/**
 * Builds a MessageReceivedWorker. The group chat and chat repositories and the app preferences are
 * fetched from the component on each call.
 */
public class MessageReceivedWorkerFactory implements h0.p.b.b {
    public MessageReceivedWorkerFactory(AppComponentImpl component) {
        this.component = component;
    }

    public final AppComponentImpl component;

    @Override
    public ListenableWorker a(Context context, WorkerParameters parameters) {
        AppComponentImpl component = this.component;
        return new MessageReceivedWorker(context, parameters, component.groupChatRepository(),
                component.chatRepository(), component.appPreferences()
        );
    }
}
