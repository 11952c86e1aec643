/*
 * Describes one onboarding tutorial entry. Every field, including order and is_published, arrives
 * as a nullable string, so callers must parse or compare them as text.
 */
package app.jawab.chat.network.common

import com.google.gson.annotations.SerializedName

data class OnBoardingTutorialItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("service_id") val service_id: String? = null,
    @SerializedName("info") val info: TutorialItemInfo? = null,
    @SerializedName("order") val order: String? = null,
    @SerializedName("is_published") val is_published: String? = null,
    @SerializedName("country_code") val country_code: String? = null
)
