/*
 * Holds a mutable topic record; only id is non-null, defaulting to zero.
 */
package app.jawab.chat.model

data class Topic(
    var avatar: String? = "",
    var description: String? = "",
    var id: Int = 0,
    var ref_id: String? = "",
    var title: String? = ""
)
