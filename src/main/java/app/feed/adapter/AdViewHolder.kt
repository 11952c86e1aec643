/*
 * Holds one feed ad row and builds its AdMob banner inside the row's adLayout on first use. The
 * first bindAd creates the AdView, adds it to the layout, loads a request and attaches an
 * AdLoadListener, which sets visibility when the result arrives.
 */
package app.feed.adapter

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.jawab.chat.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class AdViewHolder internal constructor(
    private val context: Context,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    var adView: AdView? = null
    var adRequest: AdRequest? = null
    var position: Int? = 0
    fun bindAd(position: Int, adUnitId: String) {
        this.position = position
        // Ads are delivered asynchronously; an already loaded ad is only shown again.
        val adSize = AdSize.MEDIUM_RECTANGLE
        // adRequest is set only after the AdView was added to adLayout, so a missing layout leaves
        // it null and the next bind creates a fresh AdView.
        if (adView != null && adRequest != null) {
            itemView.findViewById<RelativeLayout>(R.id.adLayout).visibility = (View.VISIBLE)
        } else {
            // Initialize the AdMob AdView and load an ad request.
            adView = AdView(context)
            adView!!.adSize = adSize
            adView?.adUnitId = adUnitId
            val layout: RelativeLayout? = itemView.findViewById(R.id.adLayout)
            if (layout != null) {
                layout.addView(adView)
                adRequest = AdRequest.Builder().build()
                adView?.loadAd(adRequest!!)

                adView?.adListener = AdLoadListener(this)
            }
        }
    }

}
