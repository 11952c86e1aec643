/*
 * Groups an optional deep link with an image and its integer size.
 */
package app.jawab.chat.model.chat

data class LinkableImage(
    val deep_link: String? = null,
    val image: String? = null,
    val height: Int? = null,
    val width: Int? = null
)
