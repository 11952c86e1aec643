/*
 * Builds a ContactsWorkManager whenever WorkManager asks this assisted factory for one. App
 * preferences are fetched from the shared AppComponentImpl on each call. The ContactsRepository is
 * created only while the component's contactsRepository slot holds a MemoizedSentinel, then cached
 * in that slot. Every later worker therefore shares one repository. That repository is built from
 * the contacts API service, the contact, account and friend-account DAOs, and a new
 * AccountCacheMapper.
 */
package app.jawab.chat.di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.jawab.chat.database.account.AccountCacheMapper;
import app.jawab.chat.database.account.AccountDAO;
import app.jawab.chat.database.contact.ContactDAO;
import app.jawab.chat.database.friend.FriendAccountDAO;
import app.jawab.chat.database.sharedpref.AppPreferences;
import app.jawab.chat.network.contact.ContactsApiService;
import app.jawab.chat.repository.ContactsRepository;
import app.jawab.chat.workmanager.ContactsWorkManager;
import androidx.hilt.work.WorkerAssistedFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;
import kotlin.jvm.internal.Intrinsics;

public class ContactsWorkerFactory implements WorkerAssistedFactory<ListenableWorker> {
    public ContactsWorkerFactory(AppComponentImpl component) {
        this.component = component;
    }

    public final AppComponentImpl component;

    @Override
    public ListenableWorker create(Context context, WorkerParameters parameters) {
        AppComponentImpl component = this.component;
        AppPreferences preferences = component.getAppPreferences();
        // Unlocked first read. Once the repository is stored, later calls skip the lock.
        Object repositoryHolder = component.contactsRepository;
        // Scoped repository is created once, double-checked under the holder's lock.
        if (repositoryHolder instanceof MemoizedSentinel) {
            // Threads that saw the same sentinel lock on it. The slot is re-read because a thread
            // that waited may find it already filled.
            synchronized (repositoryHolder) {
                Object current = component.contactsRepository;
                if (current instanceof MemoizedSentinel) {
                    ContactsApiService contactsApiService = component.getContactsApiService();
                    ContactDAO contactDao = component.getContactDao();
                    // Created inside the locked branch, so a mapper exists only when a repository
                    // is being built, and only that repository receives it.
                    AccountCacheMapper accountCacheMapper = new AccountCacheMapper();
                    AccountDAO accountDao = component.getAccountDao();
                    FriendAccountDAO friendAccountDao = component.getFriendAccountDao();
                    // Each check throws if a dependency fetched above is null, so no repository is
                    // built from a missing part.
                    Intrinsics.checkNotNullParameter(contactsApiService, "contactsApiService");
                    Intrinsics.checkNotNullParameter(contactDao, "contactDAO");
                    Intrinsics.checkNotNullParameter(accountCacheMapper, "accountCacheMapper");
                    Intrinsics.checkNotNullParameter(accountDao, "accountDAO");
                    Intrinsics.checkNotNullParameter(friendAccountDao, "friendAccountDAO");
                    current = new ContactsRepository(contactsApiService, contactDao, accountCacheMapper, accountDao,
                            friendAccountDao);
                    // Throws if the slot was set to a different object during construction, as
                    // happens when building the repository re-enters this provider.
                    DoubleCheck.reentrantCheck(component.contactsRepository, current);
                    component.contactsRepository = current;
                }
                // The local ends up holding the cached repository, whether this thread created it
                // or an earlier one did.
                repositoryHolder = current;
            }
        }
        ContactsRepository contactsRepository = (ContactsRepository) repositoryHolder;
        return new ContactsWorkManager(context, parameters, preferences, contactsRepository);
    }
}
