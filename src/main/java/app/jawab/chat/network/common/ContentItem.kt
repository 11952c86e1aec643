/*
 * Holds one piece of text in Arabic and English, and either one may be missing.
 */
package app.jawab.chat.network.common

import com.google.gson.annotations.SerializedName

data class ContentItem(@SerializedName("ar") val ar: String? = null, @SerializedName("en") val en: String? = null)
