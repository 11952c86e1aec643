/*
 * Runs a contact sync for one account as background work, passing the input account id and force
 * flag to ContactsRepository and saving the sync time in AppPreferences.
 */
package app.jawab.chat.workmanager

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.jawab.chat.database.sharedpref.AppPreferences
import app.jawab.chat.repository.ContactsRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class ContactsWorkManager(
    val context: Context,
    workerParams: WorkerParameters,
    private val appPreferences: AppPreferences,
    private val contactsRepository: ContactsRepository,
) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result =
        coroutineScope {
        launch {
            try {
                // A missing key or a non-Int value gives 0, which skips the sync.
                val accountId = inputData.keyValueMap["ACCOUNT_ID"] as? Int ?: 0
                val forceUpdate = inputData.getBoolean("FORCE_UPDATE", false)
                if (accountId != 0) {
                    Log.d("ContactsWorker", "doWork()")
                    contactsRepository.syncContacts(context, accountId, forceUpdate)
                    // Reached only if syncContacts returns without throwing.
                    appPreferences.setString("CONTANT_SYNC", System.currentTimeMillis().toString())
                } else {
                    Log.d("ContactsWorker", "doWork() accountId == 0")
                }
            } catch (e: Exception) {
                // A failed sync clears the locally stored contacts
                contactsRepository.contactDAO.deleteAllContacts()
                Log.d("ContactsWorker", "failure : " + e.message)
            }
        }
            // Success is reported whether the sync ran, was skipped or threw.
            Result.success()
    }
}
