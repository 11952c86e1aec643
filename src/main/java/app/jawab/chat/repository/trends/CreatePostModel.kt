package app.jawab.chat.repository.trends

import app.jawab.chat.model.PostData

/**
 * The reply to community/post/create: the post as the server stored it. UploadPostWorker only
 * checks that a reply came back.
 */
data class CreatePostModel(
    val result: PostData? = null,
    val message: String? = null
)
