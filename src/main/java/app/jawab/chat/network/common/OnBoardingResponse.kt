/*
 * Outer onboarding envelope, so in the JSON the tutorial list sits at result.data.
 */
package app.jawab.chat.network.common

import com.google.gson.annotations.SerializedName

data class OnBoardingResponse(
    @SerializedName("result") val onBoardingResp: OnBoardingResp? = null,
)
