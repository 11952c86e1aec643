/*
 * Holds a video upload response: the resulting video_url, a message and vidop error strings.
 */
package app.jawab.chat.model.media

class VideoUploadModel(
    val result: Result? = Result(),
    val message : String? = "",
    val errors: Errors = Errors()
) {
    data class Result(val video_url: String? = "")

    data class Errors(val vidop: ArrayList<String>? = arrayListOf())

}
