/*
 * Carries the onboarding tutorial entries listed under the "data" key.
 */
package app.jawab.chat.network.common

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class OnBoardingResp(
    @SerializedName("data") val list:ArrayList<OnBoardingTutorialItem>?=null,
)
