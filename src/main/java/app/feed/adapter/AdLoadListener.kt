/*
 * Shows or hides the ad container of one AdViewHolder as AdMob reports on its banner. A loaded ad
 * makes adLayout visible, and a no-fill failure collapses it. The other callbacks only pass
 * through to AdListener.
 */
package app.feed.adapter

import android.view.View
import android.widget.RelativeLayout
import app.jawab.chat.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

class AdLoadListener(private val holder: AdViewHolder) : AdListener() {
    override fun onAdLoaded() {
        holder.itemView.findViewById<RelativeLayout>(R.id.adLayout)
            .visibility = View.VISIBLE
    }

    override fun onAdFailedToLoad(p0: LoadAdError) {
        // Other error codes leave the container's visibility as it was.
        if (p0.code == AdRequest.ERROR_CODE_NO_FILL) {
            holder.itemView.findViewById<RelativeLayout>(R.id.adLayout)
                .visibility = View.GONE
        }
    }

    override fun onAdClicked() {
        super.onAdClicked()
    }

    override fun onAdClosed() {
        super.onAdClosed()
    }

    override fun onAdImpression() {
        super.onAdImpression()
    }

    override fun onAdOpened() {
        super.onAdOpened()
    }
}
