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

/**
 * Builds an AckWorker from the group chat repository and a new AckRepository, which wraps the
 * application context and the component's single ack DAO.
 */
public class AckWorkerFactory implements h0.p.b.b {
    public AckWorkerFactory(AppComponentImpl component) {
        this.component = component;
    }

    public final AppComponentImpl component;

    @Override
    public ListenableWorker a(Context context, WorkerParameters parameters) {
        AppComponentImpl component = this.component;
        GroupChatRepository groupChatRepository = component.groupChatRepository();
        Context applicationContext = p0.q.a.c.i(component.applicationContextModule);
        Object aknDaoHolder = component.aknDao;
        // Scoped DAO is created once, double-checked under the holder's lock.
        if (aknDaoHolder instanceof q0.b.c) {
            synchronized (aknDaoHolder) {
                // The value is read again under the lock because another thread may have stored
                // the DAO since the first read; without this re-read, two DAOs could be created.
                Object current = component.aknDao;
                if (current instanceof q0.b.c) {
                    AppDataBase appDataBase = component.appDataBase();
                    g0.y.c.k.e(appDataBase, "appDataBase");
                    current = appDataBase.aknDao();
                    Objects.requireNonNull(current, "Cannot return null from a non-@Nullable @Provides method");
                    q0.b.a.a(component.aknDao, current);
                    // Once the DAO is stored, later calls skip the lock entirely.
                    component.aknDao = current;
                }
                aknDaoHolder = current;
            }
        }
        AknDAO aknDao = (AknDAO) aknDaoHolder;
        g0.y.c.k.e(applicationContext, "context");
        g0.y.c.k.e(aknDao, "aknDAO");
        // Each worker gets a new AckRepository, but all of them share the one DAO.
        AckRepository ackRepository = new AckRepository(applicationContext, aknDao);
        return new AckWorker(context, parameters, groupChatRepository, ackRepository);
    }
}
