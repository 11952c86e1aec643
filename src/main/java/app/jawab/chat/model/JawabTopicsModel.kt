package app.jawab.chat.model

import androidx.annotation.Keep

/**
 * Answer of the service topics call: the topics of one service, kept in the jawab_topics table.
 */
@Keep
data class JawabTopicsModel(
    val result: Result? = null
) {
    @Keep
    data class Result(
        val data: List<Topic>? = null
    )
}
