/*
 * Builds an AckWorker whenever WorkManager asks this assisted factory for one. Each call takes the
 * group chat repository and the application context from the shared AppComponentImpl. While the
 * component's aknDao slot still holds a MemoizedSentinel, the call fills it with the app
 * database's DAO; later calls reuse that DAO. Every worker gets a new AckRepository wrapped around
 * the shared DAO.
 */
package app.jawab.chat.di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.jawab.chat.database.AppDataBase;
import app.jawab.chat.database.chat.ack.AknDAO;
import app.jawab.chat.repository.chat.AckRepository;
import app.jawab.chat.repository.chat.GroupChatRepository;
import app.jawab.chat.workmanager.AckWorker;

import java.util.Objects;
import androidx.hilt.work.WorkerAssistedFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;
import kotlin.jvm.internal.Intrinsics;

public class AckWorkerFactory implements WorkerAssistedFactory<ListenableWorker> {
    public AckWorkerFactory(AppComponentImpl component) {
        this.component = component;
    }

    public final AppComponentImpl component;

    @Override
    public ListenableWorker create(Context context, WorkerParameters parameters) {
        AppComponentImpl component = this.component;
        GroupChatRepository groupChatRepository = component.getGroupChatRepository();
        Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
        // Read once without locking. If the DAO is already stored, the whole locked block is
        // skipped.
        Object aknDaoHolder = component.aknDao;
        // Scoped DAO is created once, double-checked under the holder's lock.
        if (aknDaoHolder instanceof MemoizedSentinel) {
            // Threads that saw the same sentinel all lock on it. The slot is read again inside the
            // lock because another thread may have filled it while this one waited.
            synchronized (aknDaoHolder) {
                Object current = component.aknDao;
                if (current instanceof MemoizedSentinel) {
                    AppDataBase appDataBase = component.getAppDataBase();
                    Intrinsics.checkNotNullParameter(appDataBase, "appDataBase");
                    current = appDataBase.aknDao();
                    Objects.requireNonNull(current, "Cannot return null from a non-@Nullable @Provides method");
                    // Throws if the slot was changed to a different object while the DAO was being
                    // fetched, which would mean the provider was re-entered.
                    DoubleCheck.reentrantCheck(component.aknDao, current);
                    component.aknDao = current;
                }
                // Whichever thread created the DAO, the local now holds it, so the cast below
                // never sees the sentinel.
                aknDaoHolder = current;
            }
        }
        AknDAO aknDao = (AknDAO) aknDaoHolder;
        Intrinsics.checkNotNullParameter(applicationContext, "context");
        Intrinsics.checkNotNullParameter(aknDao, "aknDAO");
        // A new repository is built on every call. Only the DAO is shared between workers.
        AckRepository ackRepository = new AckRepository(applicationContext, aknDao);
        return new AckWorker(context, parameters, groupChatRepository, ackRepository);
    }
}
