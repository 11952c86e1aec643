/*
 * Worker whose doWork always reports failure without reading its input or touching any files.
 */
package app.jawab.chat.util.worker.imageHandler

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class CompressArrayImageWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        return Result.failure()
    }
}
