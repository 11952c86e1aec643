/*
 * Holds a name's text under the ar and en keys.
 */
package app.jawab.chat.network.community

import com.google.gson.annotations.SerializedName

data class FollowHashTagName(
    @SerializedName("ar") val ar: String? = null,
    @SerializedName("en") val en: String? = null
)
