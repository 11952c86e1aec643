package app.jawab.chat.model

import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Locale
import kotlinx.parcelize.Parcelize

/**
 * Answer of the service list call: the services shown on the plus screen. The same categories are
 * kept in the JawabServiceEntity table (JawabServicesCacheMapper maps between the two).
 */
@Keep
data class JawabServiceModel(
    val result: Result? = null
) {
    @Keep
    data class Result(
        val data: List<JawabCategory>? = null
    ) {
        /**
         * One service. It travels to the service screens as a navigation argument, hence
         * Parcelable.
         */
        @Keep
        @Parcelize
        data class JawabCategory(
            val id: Int? = 0,
            val icon: String? = "",
            val label_2: Label? = null,
            val name: String? = "",
            val package_id: String? = "",
            val type: String? = "",
            val slider_images: List<String>? = null,
            val isVisible: Boolean = true,
            val title_2: Title? = null,
            val placeholder: PlaceHolder? = null,
            val category_2: Category? = null,
            val init_url: String? = null
        ) : Parcelable {
            /** The label in the device language: Arabic for an Arabic locale, else English. */
            val label: String?
                get() = if (isArabic()) label_2?.ar else label_2?.en
        }
    }

    @Keep
    @Parcelize
    data class Label(val en: String? = "", val ar: String? = "") : Parcelable

    @Keep
    @Parcelize
    data class Title(val en: String? = "", val ar: String? = "") : Parcelable

    @Keep
    @Parcelize
    data class PlaceHolder(val en: String? = "", val ar: String? = "") : Parcelable

    @Keep
    @Parcelize
    data class Category(val en: String? = "", val ar: String? = "") : Parcelable
}

private fun isArabic(): Boolean = Locale.getDefault().language == "ar"
