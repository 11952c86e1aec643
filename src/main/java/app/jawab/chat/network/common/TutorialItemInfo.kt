/*
 * Holds the display content of a tutorial entry. Text, title, image and button label each come in
 * two languages through ContentItem, while the colours and the logo are single strings. Every
 * field is nullable, so a screen must supply its own fallback for anything missing.
 */
package app.jawab.chat.network.common

import com.google.gson.annotations.SerializedName

data class TutorialItemInfo(
    @SerializedName("text") val text: ContentItem? = null,
    @SerializedName("title") val title: ContentItem? = null,
    @SerializedName("image") val image: ContentItem? = null,
    @SerializedName("btn_text") val btn_text: ContentItem? = null,
    @SerializedName("btn_color") val btn_color: String? = null,
    @SerializedName("text_color") val text_color: String? = null,
    @SerializedName("title_color") val title_color: String? = null,
    @SerializedName("btn_text_color") val btn_text_color: String? = null,
    @SerializedName("bg_gradient_end_color") val bg_gradient_end_color: String? = null,
    @SerializedName("bg_gradient_start_color") val bg_gradient_start_color: String? = null,
    @SerializedName("logo") val logo: String? = null
)
