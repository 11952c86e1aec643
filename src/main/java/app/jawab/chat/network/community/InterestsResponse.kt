/*
 * Top level of the interests reply, where the categories sit at result.data.
 */
package app.jawab.chat.network.community

import com.google.gson.annotations.SerializedName

data class InterestsResponse(
    @SerializedName("result") val interests: InterestsResp? = null
)
