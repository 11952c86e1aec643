/*
 * Holds one related-post record as an immutable Parcelable value; every field is nullable and has
 * a default, so a partly filled record still builds.
 */
package app.jawab.chat.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class PostRelated(
    val account_id: Int? = 0,
    val children_count: String? = "0",
    val content: String? = "",
    val created_at: String? = "",
    val deleted_at: String? = "",
    val id: Int? = 0,
    val transitionId: String? = null,
    val is_status: Int? = 0,
    val parent_post_id: String? = "",
    val related_post_id: Int? = 0,
    val type: String? = "",
    val updated_at: String? = "",
    val extra_info: ExtraInfo? = null,
    val account_interaction: String? = null
) : Parcelable
