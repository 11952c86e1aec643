/*
 * Data class for an image upload response: image_url, a message and image error strings.
 */
package app.jawab.chat.model.media

data class ImageUploadModel(
    val result: Result? = Result(),
    val message : String? = "",
    val errors: Errors = Errors()
) {

    data class Result(val image_url: String? = "")

    data class Errors(val image: ArrayList<String>? = arrayListOf())

}
