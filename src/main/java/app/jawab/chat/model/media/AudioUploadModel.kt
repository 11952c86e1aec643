/*
 * Holds an audio upload response: the resulting audio_url, a message and audio error strings.
 */
package app.jawab.chat.model.media

class AudioUploadModel(
    val result: Result? = Result(),
    val message : String? = "",
    val errors: Errors = Errors()
) {

    data class Result(val audio_url: String? = "")

    data class Errors(val audio: ArrayList<String>? = arrayListOf())

}
