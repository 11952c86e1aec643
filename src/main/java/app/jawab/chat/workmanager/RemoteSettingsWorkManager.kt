/*
 * Background job that asks the shared repository to fetch remote settings. It reports success once
 * that fetch finishes, and an exception thrown by the fetch fails the work instead.
 */
package app.jawab.chat.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.jawab.chat.repository.CommonRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class RemoteSettingsWorkManager(
    appContext: Context,
    workerParams: WorkerParameters,
    private val commonRepository: CommonRepository
) :
    CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result = coroutineScope {
        launch {
            commonRepository.getRemoteSetting()
        }

        Result.success()
    }
}
