/*
 * Gson fills this search reply from the "posts", "accounts" and "tags" JSON arrays; a list stays
 * null when its key is absent.
 */
package app.jawab.chat.model.network

import app.jawab.chat.model.Account
import app.jawab.chat.model.PostData
import com.google.gson.annotations.SerializedName

data class SearchResponse(
    @SerializedName("posts")
     var  posts:ArrayList<PostData>?,
    @SerializedName("accounts")
     var  accounts:ArrayList<Account>?,
    @SerializedName("tags")
     var  tags :ArrayList<TagItem>?)
