/*
 * Turns one posts broadcast into a series of PostsView updates. The loading and refreshing
 * indicators are set first, then the update-all and upload-failed flags may show the empty state
 * or the loading view, and last a newly uploaded post is decoded from JSON. The listener must be
 * set through setPostsListener before broadcasts arrive, or every update is dropped.
 */
package app.jawab.chat.receivers

import android.content.Context
import android.content.Intent
import android.util.Log
import app.jawab.chat.model.PostData
import app.receivers.injection.PostsReceiverBase
import app.receivers.injection.PostsView
import com.google.gson.Gson

class PostsBroadCastReceiver : PostsReceiverBase() {

    private var postsListener: PostsView? = null

    fun setPostsListener(postsListener: PostsView) {
        this.postsListener = postsListener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        val isScrollToTop = intent?.extras?.getBoolean("isScrollToTop", false) ?: false
        Log.d("TrendsScreen", "isScrollToTop $isScrollToTop")
        postsListener?.setLoadingVisible(isScrollToTop)
        val isLoading = intent?.extras?.getBoolean("isLoading", false) ?: false
        postsListener?.setRefreshing(isLoading)
        // Read here but used only at the end, where it decides whether the decoded post is added.
        val uploadSuccess = intent?.extras?.getBoolean("upload_success", false) ?: false
        val updateAll = intent?.extras?.getBoolean("UPDATE_ALL", false) ?: false
        if (updateAll) {
            postsListener?.showEmptyState()
        }

        if (intent?.extras?.getBoolean("upload_failed", false) == true) {
            postsListener?.showLoading()
        }

        try {
            val postResults = intent?.extras?.getString("POST_RESULTS", "")
            Log.d("PostDataResults", "postResult $postResults")
            // A parse failure is caught below, so the receiver returns without adding a post.
            val postData = Gson().fromJson(postResults, PostData::class.java)
            Log.d("PostDataResults", "postData $postData")
            if (postData != null && uploadSuccess) {
                postsListener?.addPost(postData)
            }
        } catch (e: Exception) {
        }
    }
}
