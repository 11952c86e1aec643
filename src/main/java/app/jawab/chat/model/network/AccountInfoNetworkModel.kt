/*
 * Wraps account details, which Gson reads from the "result" key, plus the message
 * BaseNetworkResponse requires; Parcelize generates the parceling code.
 */
package app.jawab.chat.model.network

import android.os.Parcelable
import app.jawab.chat.network.usermanagement.AccountNetworkModel
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountInfoNetworkModel(
    @SerializedName("result")
    val accountInfo: AccountNetworkModel? = null,
    override val message: String?
) : BaseNetworkResponse(), Parcelable
