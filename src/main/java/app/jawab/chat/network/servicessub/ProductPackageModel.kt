/*
 * Nested data classes describe a product package: a Result carries the package name, service id,
 * subscription flag, template and a PackageInfo. PackageInfo holds the screen's texts, hex color
 * strings, detail rows, optional expert and style blocks, and the list of purchasable packages.
 * Each Package can hold a Google Play Billing SkuDetails. Every constructor parameter has a
 * default, so each class can be built with no arguments. The var fields (detail rows, packages,
 * terms text, and several Package fields such as skuDetails, index and viewType) can be changed
 * after construction.
 */
package app.jawab.chat.network.servicessub

import com.android.billingclient.api.SkuDetails

/**
 * The default is an empty Result, but the type is nullable, so callers must still handle a null
 * result.
 */
data class ProductPackageModel(val result: ProductPackageModel.Result? = Result()) {

    data class Result(
            val package_info: PackageInfo? = PackageInfo(),
            val package_name: String? = "",
            val service_id: Int? = 0,
            val is_subscribed: Boolean? = false,
            val template: String? = ""
    ) {

        /**
         * The color fields are hex strings with fixed defaults, for example "#35A5F9" for the
         * primary theme color. In contrast, expert_info, style and btn_expanded_text default to
         * null.
         */
        data class PackageInfo(
                val bottom_note: String? = "",
                val sku_type: String? = "",
                val ribbon: String? = "",
                val details: List<String>? = emptyList(),
                var details_with_icon: ArrayList<Details>? = ArrayList(),
                var packages: ArrayList<Package>? = ArrayList(),
                var terms_android: String? = "",
                val title: String? = "",
                val sub_title: String? = "",
                val logo: String? = "",
                val category: String? = "",
                val top_note: String? = "",
                val expert_info: ExpertInfo? = null,
                val style: PackageStyle? = null,
                val btn_text: String? = "",
                val btn_text_color: String? = "",
                val btn_color: String? = "",
                val theme_primary_color: String? = "#35A5F9",
                val theme_secondary_color: String? = "#C5C4CE",
                val bg_gradient_start_color: String? = "#ffffff",
                val bg_gradient_end_color: String? = "#ffffff",

                val title_text_color: String? = "#191d3a",
                val sub_title_text_color: String? = "#757789",
                val terms_text_color: String? = "#757789",

                val package_text_color: String? = "#191d3a",
                val package_text_secondary_color: String? = "#757789",
                val badge_text_color: String? = "#ffffff",

                val detail_text_color: String? = "#191d3a",
                val btn_expanded_text: String? = null
        ) {
            // order starts at -1 and is a var, so it can be assigned after construction.
            data class Details(
                    var order: Int? = -1,
                    val icon: String? = "",
                    val text: String? = ""
            )

            // skuDetails defaults to null and has to be assigned before billing details exist on
            // the package; index defaults to -1.
            data class Package(
                    var index: Int? = -1,
                    val badge: String? = "",
                    val note: String? = "",
                    val package_id: PackageId? = PackageId(),
                    val title: String? = "",
                    var skuDetails: SkuDetails? = null,
                    var viewType: Int? = 0,
                    var isSubscribed: Boolean? = false,
                    var is_default: Boolean? = false,
                    var disable_title: String? = "",
                    var disable_subtitle: String? = "",
                    var event_prefix: String? = "",
                    val with_trail: Boolean? = false
            ) {
                /**
                 * Holds only an android string, which defaults to empty.
                 */
                data class PackageId(val android: String? = "")
            }

            // These fields are non-nullable, and rating is text that defaults to "5".
            data class ExpertInfo(
                    val name: String = "",
                    val image: String = "",
                    val title: String = "",
                    val subtitle: String = "",
                    val rating: String = "5"
            )

            // All fields are non-null; the colors and logo_url default to empty strings, and both
            // radii default to 0.
            data class PackageStyle(
                    val screen_bg_color: String = "",
                    val button_bg_color: String = "",
                    val title_text_color: String = "",
                    val screen_text_color: String = "",
                    val button_text_color: String = "",
                    val button_radius: Int = 0,
                    val image_radius: Int = 0,
                    val logo_url: String = ""
            )
        }
    }
}
