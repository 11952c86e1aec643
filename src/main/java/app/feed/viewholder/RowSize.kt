package app.feed.viewholder

import android.view.View

/**
 * The size a post row had before a hidden post collapsed it to 0x0, so that a later bind of a shown
 * post gives the recycled row its size back.
 */
class RowSize {
    private var shown: Pair<Int, Int>? = null

    /** Keeps the row's size the first time the row is collapsed. */
    fun keep(row: View) {
        if (shown == null) shown = row.layoutParams.width to row.layoutParams.height
    }

    /** Gives the row back the size it had before it was collapsed, if it ever was. */
    fun restore(row: View) {
        shown?.let { (width, height) -> row.layoutParams = row.layoutParams.apply { this.width = width; this.height = height } }
    }
}
