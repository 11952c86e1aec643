/*
 * Holds remote settings as nested immutable data classes, with a default for every field except
 * the mini-app host list, used whenever a value isn't passed to the constructor. Nested types
 * carry MQTT connection values, Android ad and minimum-version flags, onboarding and force-update
 * labels, and report categories. Only the report types are Parcelable.
 */
package app.jawab.chat.model.network

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

data class RemoteSettingsNetwork(
    val default_tab: String? = "trends",
    val default_experiment: String? = "null",
    val mqtt: Mqtt? = Mqtt(),
    val android: Android? = Android(),
    val onboarding: OnBoarding? = OnBoarding(),
    val service_version: Int = 0,
    val report_types: ArrayList<ReportItem>? = null,
    val force_update: ForceUpdateObj? = ForceUpdateObj(),
    val mini_apps_hosts: ArrayList<String>
) {

    data class Mqtt(
        val host: String? = "",
        val port: Int? = 0,
        val keepalive: Int? = 0
    )

    data class Android(
        val adMob: AdMob? = null,
        val minVersion: Int? = 0,
        val minVersion_sandbox2: Int? = 0
    )

    data class OnBoarding(val enable_next: Boolean = false, val onboarding_btn: OnBoardingTextLabel? = null)

    data class OnBoardingTextLabel(val ar: String? = null, val en: String? = null)

    data class AdMob(
        val enabled: Boolean = false,
        val startIndex: Int = 0,
        val postpage: Boolean = false,
        val profile_page: Boolean = false,
        val hashtag: Boolean = false,
        val timeline: Boolean = false,
        val search_page: Boolean = false
    )

    @Parcelize
    data class ReportItem(val id: Int = 0, val name: ReportLabel? = null) : Parcelable

    /**
     * Must be Parcelable too, because the generated ReportItem parcel code writes this nested
     * value.
     */
    @Parcelize
    data class ReportLabel(val ar: String? = "", val en: String? = "") : Parcelable

    data class TextLabel(val enabled: Boolean? = false, val ar: String? = null, val en: String? = null)

    data class ForceUpdateObj(val title: TextLabel? = null, val subtitle: TextLabel? = null, val btn: TextLabel? = null)

}
