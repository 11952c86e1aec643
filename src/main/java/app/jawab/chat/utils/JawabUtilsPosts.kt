package app.jawab.chat.utils

import androidx.fragment.app.Fragment
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.jawab.chat.model.PostData
import app.jawab.chat.workmanager.UploadPostWorker

/**
 * Sends the post again through UploadPostWorker, as the post screen first sent it: same account,
 * parent and text, with the outcome broadcast to "posts.status.received".
 */
fun retryPost(fragment: Fragment, postData: PostData) {
    val request = OneTimeWorkRequestBuilder<UploadPostWorker>()
        .addTag("sendPost")
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
        .setInputData(
            workDataOf(
                "accountId" to (postData.account_id ?: postData.account.id).toString(),
                "REVEIVER_ACTION" to "posts.status.received",
                "parentPostID" to (postData.parent_post_id ?: ""),
                "post" to (postData.content ?: ""),
                "attachmentsType" to ""
            )
        )
        .build()
    WorkManager.getInstance(fragment.requireContext()).enqueue(request)
}
