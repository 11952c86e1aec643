/*
 * Holds the text, bold flags, colour strings, expert section and optional image settings for one
 * subscription item as an immutable data class, so instances compare and copy by value.
 */
package app.jawab.chat.model.chat

/**
 * Most text fields default to empty strings and most flags to false, though expert_enabled starts
 * true; height and width are strings defaulting to "1", unlike the integers in LinkableImage.
 */
data class SubscriptionDataModel(
    val button_title: String="",
    val title: String="",
    val sub_title: String="",
    val category: String="",
    val details: ArrayList<String>? = ArrayList(),
    val deep_link: String="",
    val description: String="",
    val expert_image: String="",
    val expert_name: String="",
    val expert_subtitle: String="",
    val expert_title: String="",
    val language: String="",
    val expert_enabled: Boolean = true,
    val bold_title: Boolean = false,
    val bold_subtitle: Boolean = false,
    val bold_details: Boolean = false,
    val bold_button: Boolean = false,
    val color_text_title: String="",
    val color_text_subtitle: String="",
    val color_text_details: String="",
    val color_text_button: String="",
    val color_background: String="",
    val color_button: String="",
    val bold_expert: Boolean = false,
    val bold_description: Boolean = false,
    val color_text_expert: String="",
    val color_text_description: String="",
    val notification_title: String?=null,
    val image_enabled: Boolean?=false,
    val image: String?=null,
    val height: String?="1",
    val width: String?="1"
)
