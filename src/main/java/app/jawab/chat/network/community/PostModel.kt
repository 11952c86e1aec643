/*
 * Holds one page of community posts plus its paging fields, and converts it to and from an Android
 * Parcel. writeToParcel writes the post count, then each post, then the scalar fields in a fixed
 * order. Creator.createFromParcel reads them back in exactly that order, so adding, removing or
 * reordering a field means changing both methods together.
 */
package app.jawab.chat.network.community

import android.os.Parcel
import android.os.Parcelable
import app.jawab.chat.model.PostData

data class PostModel(val data:List<PostData> = emptyList(),
                     val current_page:Int? =0,
                     val first_page_url:String? ="",
                     val from:Int? = 0,
                     val last_page:Int? = 0,
                     val last_page_url:String? = "",
                     val next_page_url:String? = "",
                     val path:String? ="",
                     val per_page:Int? = 0,
                     val prev_page_url:String? = "",
                     val to:Int? = 0,
                     val total:Int? = 0)  : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // The count comes first so the reader knows how many PostData records to rebuild; an
            // empty list writes only 0.
            writeInt(data.size)
            data.forEach {
                it.writeToParcel(dest,0)
            }

            writeNullableInt(current_page)
            writeString(first_page_url)
            writeNullableInt(from)
            writeNullableInt(last_page)
            writeString(last_page_url)
            writeString(next_page_url)
            writeString(path)
            writeNullableInt(per_page)
            writeString(prev_page_url)
            writeNullableInt(to)
            writeNullableInt(total)

        }
    }

    // Nullable ints are written as a presence flag followed by the value.
    private fun Parcel.writeNullableInt(value: Int?) {
        // For example, 3 is written as the pair 1, 3 and null as a single 0, so the reader must
        // check the flag before reading a value.
        if (value != null) {
            writeInt(1)
            writeInt(value)
        } else {
            writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<PostModel> {
        override fun createFromParcel(source: Parcel): PostModel {
            source.apply {
                val data_size = readInt()
                // Capacity is preset from the stored count, and the posts are decoded in sequence
                // from the current parcel position, so they must come before the scalar fields.
                val list_data = ArrayList<PostData>(data_size).apply {
                    repeat(data_size){
                        add(PostData.CREATOR.createFromParcel(source))
                    }
                }
                // Kotlin evaluates named arguments in the order they are written, so this list
                // must keep the same order as writeToParcel.
                return PostModel(
                    data = list_data,
                    current_page = readNullableInt(),
                    first_page_url = readString(),
                    from = readNullableInt(),
                    last_page = readNullableInt(),
                    last_page_url = readString(),
                    next_page_url = readString(),
                    path = readString(),
                    per_page = readNullableInt(),
                    prev_page_url = readString(),
                    to = readNullableInt(),
                    total = readNullableInt())
            }
        }

        private fun Parcel.readNullableInt(): Int? {
            // Any nonzero flag means a value follows; a 0 flag gives null without reading another
            // int.
            return if (readInt() != 0) readInt() else null
        }

        override fun newArray(size: Int): Array<PostModel?> {
            return arrayOfNulls(size)
        }


    }

    companion object {
        /**
         * Android finds this static CREATOR field by name when unparceling, which is why it is
         * marked JvmField.
         */
        @JvmField val CREATOR: Parcelable.Creator<PostModel> = Creator()
    }
}
