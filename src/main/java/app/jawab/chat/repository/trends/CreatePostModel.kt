package app.jawab.chat.repository.trends

import app.jawab.chat.model.PostData
import com.google.gson.annotations.SerializedName

/**
 * The answer to community/post/create: the post as the server stored it, and its message.
 */
data class CreatePostModel(
    @SerializedName("result") val postData: PostData? = null,
    val message: String? = null
)
