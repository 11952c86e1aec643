/*
 * Nested data classes model a response listing groups: a result wrapping group entries, each with
 * avatar, creator account, membership pivot and timestamps. All properties are nullable with
 * defaults, so constructing with no arguments yields an empty result holding an empty list.
 */
package app.jawab.chat.model.network.chat

import app.jawab.chat.model.Avatar

data class AllGroupNetworkModel(
    val result: Result? = Result()
) {
    data class Result(
        val data: List<Data>? = listOf()
    ) {
        /**
         * The description defaults to a plain Any() object rather than a string.
         */
        data class Data(
            val avatar: Avatar? = Avatar(),
            val created_at: String? = "",
            val created_by: Int? = 0,
            val created_by_account: CreatedByAccount? = CreatedByAccount(),
            val description: Any? = Any(),
            val id: Int? = 0,
            val name: String? = "",
            val pivot: Pivot? = Pivot(),
            val topic: String? = "",
            val updated_at: String? = ""
        ) {
            /**
             * Links one account id to one group id.
             */
            data class Pivot(
                val account_group_id: Int? = 0,
                val account_id: Int? = 0
            )

            /**
             * The slug defaults to null, while the other fields default to zero, empty strings or
             * a new Avatar.
             */
            data class CreatedByAccount(
                val avatar: Avatar? = Avatar(),
                val default: Int? = 0,
                val id: Int? = 0,
                val is_private: Int? = 0,
                val nickname: String? = "",
                val status: String? = "",
                val user_id: Int? = 0,
                val slug: String?=null
            )
        }
    }
}
