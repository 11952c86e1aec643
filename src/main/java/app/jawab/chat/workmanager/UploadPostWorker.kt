/*
 * Publishes a post or comment in the background and reports progress by broadcasting to the action
 * named in the input data. doWork sends a loading broadcast when images are attached and calls
 * TrendsRepository.createPost. It then logs an analytics event and broadcasts the result as JSON,
 * or broadcasts a failure if anything throws. Every path returns success, and the camera cache is
 * cleared after each outcome.
 */
package app.jawab.chat.workmanager

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.io.File
import app.jawab.chat.repository.trends.TrendsRepository
import app.jawab.chat.util.analytics.AnalyticsTracker
import app.jawab.chat.utils.toJson
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.coroutineScope

@HiltWorker
class UploadPostWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    private val trendsRepository: TrendsRepository,
    private val jawabEventLogger: AnalyticsTracker,
    @Assisted workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = coroutineScope {
        try {
            // A missing arrayOfImages key gives an empty array, which createPost still receives.
            val photos =
                if ((inputData.keyValueMap).containsKey("arrayOfImages"))
                    inputData.getStringArray("arrayOfImages")!!
                else
                    arrayOf()

            // The loading broadcast is sent only when photos are attached, so a text-only post
            // gets no loading signal.
            if (photos.isNotEmpty()) {
                val intentUploading =
                    Intent(inputData.getString("REVEIVER_ACTION")).apply {
                        putExtra("isLoading", true)
                    }
                // All three broadcasts share request code 5525. FLAG_CANCEL_CURRENT cancels any
                // earlier matching PendingIntent before this one is created.
                val pendingIntentPro: PendingIntent =
                    PendingIntent.getBroadcast(
                        context,
                        5525,
                        intentUploading,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                pendingIntentPro.send()
            }

            // Each !! throws when its key is missing, which lands in the catch and sends the
            // failure broadcast.
            val postModle = trendsRepository.createPost(
                inputData.getString("accountId")!!,
                inputData.getString("parentPostID")!!,
                inputData.getString("post")!!,
                inputData.getString("attachmentsType")!!,
                photos
            )

            // A null result clears the cache but sends neither a success nor a failure broadcast.
            if (postModle == null) {
                clearCameraCache()
            } else {

                // An empty parent id marks a top-level post and logs publish_post. Any other id is
                // a comment, tracked against that parent.
                if (inputData.getString("parentPostID")?.length == 0) {
                    jawabEventLogger.logEvent("publish_post", Bundle().apply {
                        putString("post_type", getPostType())
                        putString("account_id", jawabEventLogger.activeAccountId)
                    })
                } else {
                    jawabEventLogger.trackPublishComment(
                        getPostType(),
                        inputData.getString("parentPostID") ?: ""
                    )
                }
                val intentPosted =
                    Intent(inputData.getString("REVEIVER_ACTION")).apply {
                        putExtra("isLoading", false)
                        putExtra("upload_success", true)
                        // UPDATE_ALL defaults to true when IS_REPLY is absent.
                        putExtra("UPDATE_ALL", inputData.getBoolean("IS_REPLY", true))
                        putExtra("POST_RESULTS", postModle.postData?.toJson())
                    }
                val pendingIntentPost =
                    PendingIntent.getBroadcast(
                        context,
                        5525,
                        intentPosted,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                pendingIntentPost.send()
                clearCameraCache()
            }


        } catch (e: Exception) {
            clearCameraCache()

            val intentPosted =
                Intent(inputData.getString("REVEIVER_ACTION")).apply {
                    putExtra("isLoading", false)
                    putExtra("upload_failed", true)
                }
            val pendingIntentPost =
                PendingIntent.getBroadcast(
                    context,
                    5525,
                    intentPosted,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            pendingIntentPost.send()
        }

        // Success is returned even after a failure, so WorkManager does not retry, and the failure
        // is reported only by broadcast.
        Result.success()
    }

    /**
     * With attachmentsType image, post text hi gives post_imagestext and an empty post gives
     * post_images. A missing or unknown type gives post_text.
     */
    private fun getPostType(): String = inputData.getString("attachmentsType")?.let {
        when (it) {
            "video" -> if (inputData.getString("post")!!.length > 0) "post_videotext" else "post_video"
            "gif" -> if (inputData.getString("post")!!.length > 0) "post_giftext" else "post_gif"
            "image" -> if (inputData.getString("post")!!.length > 0) "post_imagestext" else "post_images"
            else -> "post_text"
        }
    } ?: "post_text"

    /**
     * Deletes this post's own files from the app's camera cache directory (trimmed videos land
     * there); other files, such as voice notes waiting in its "audio" folder, are kept.
     */
    private fun clearCameraCache() {
        // Without external storage this is null, and nothing is deleted.
        val dir = context.getExternalFilesDir("/storage/emulated/0/CameraCustom") ?: return
        // The separator check keeps matches inside the directory. With dir /a/CameraCustom,
        // /a/CameraCustom/v.mp4 is deleted but /a/CameraCustomOld/v.mp4 is not.
        inputData.getStringArray("arrayOfImages")?.filterNotNull()?.map { File(it) }
            ?.filter { it.absolutePath.startsWith(dir.absolutePath + File.separator) }?.forEach { it.delete() }
    }
}
