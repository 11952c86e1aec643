/*
 * Background job that empties the sent_images folder under the app cache directory, logging each
 * file name together with whether its deletion succeeded.
 */
package app.jawab.chat.util.worker.imageHandler

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.jawab.chat.util.Logger
import java.io.File
import timber.log.Timber

class CleanCacheWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        return try {
            val imagesFolder = File("${applicationContext.cacheDir}/sent_images/")
            if (imagesFolder.exists()) {
                val files = imagesFolder.listFiles()
                // listFiles returns null when the path is not a readable directory, and then
                // nothing is deleted.
                if (files != null) {
                    for (file in files) {
                        val name = file.name
                        if (name.isNotEmpty())
                            Logger.log("Deleted %s - %s".format(name, file.delete()))
                    }
                }
            }

            Result.success()
        } catch (e: Exception) {
            Timber.e(e, "Error cleaning up")
            // Result.failure tells WorkManager not to retry this run.
            Result.failure()
        }
    }
}
