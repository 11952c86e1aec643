/*
 * Holds three avatar variants, and a getter picks one of them to show.
 */
package app.jawab.chat.database.friend

class AvatarEntity(
    val original: String? = "",
    val smallSize: String? = "",
    val normalSize: String? = ""
) {
    /**
     * Later checks override earlier ones, so smallSize wins, then normalSize, then original. For
     * example, an empty smallSize with normalSize "n" gives "n".
     */
    val avatar: String?
        get() {
            var avatarFinal = original
            if (!normalSize.isNullOrEmpty()) {
                avatarFinal = normalSize
            }
            if (!smallSize.isNullOrEmpty()) {
                avatarFinal = smallSize
            }
            return avatarFinal
        }
}
