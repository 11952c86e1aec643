package app.jawab.chat.di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.jawab.chat.workmanager.InvitationReceivedWorker;

/**
 * Builds an InvitationReceivedWorker. The group chat and chat repositories are fetched from the
 * component on each call.
 */
public class InvitationReceivedWorkerFactory implements h0.p.b.b {
    public InvitationReceivedWorkerFactory(AppComponentImpl component) {
        this.component = component;
    }

    public final AppComponentImpl component;

    @Override
    public ListenableWorker a(Context context, WorkerParameters parameters) {
        AppComponentImpl component = this.component;
        return new InvitationReceivedWorker(context, parameters, component.groupChatRepository(),
                component.chatRepository()
        );
    }
}
