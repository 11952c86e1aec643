/*
 * Holds a mutable user record; only id has no default.
 */
package app.jawab.chat.model

data class User(
    var id: Int,
    var name: String? = "",
    var email: String? = "",
    var phone: String? = "",
    var phone_country: String? = "",
    var uuid: String? = "",
    var profile_image: String? = "",
    var last_login_at: String? = "",
    var mqtt_pass: String? = "",
    var is_anonymous: Int? = 1,
    var accounts: List<Account>? = null
) {
    /**
     * Null and any value besides 1 give false, while the default of 1 gives true.
     */
    fun isAnonymous() : Boolean = is_anonymous != null && is_anonymous == 1
}
