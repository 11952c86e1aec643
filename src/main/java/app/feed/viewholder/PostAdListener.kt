/*
 * Shows or hides a feed post's ad area as loading finishes, acting on views found in the holder's
 * item view. A loaded ad makes the ad layout and its separator visible, while only a no-fill
 * failure hides them.
 */
package app.feed.viewholder

import android.view.View
import android.widget.RelativeLayout
import app.jawab.chat.R
import app.jawab.chat.utils.makeGone
import app.jawab.chat.utils.makeInvisible
import app.jawab.chat.utils.makeVisible
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

class PostAdListener(val viewHolder: FeedPostViewHolder) : AdListener() {
    override fun onAdLoaded() {
        viewHolder.itemView.findViewById<RelativeLayout>(R.id.adLayout).visibility =
            View.VISIBLE

        viewHolder.itemView.findViewById<View>(R.id.adsSeparator)?.makeVisible()
    }


    override fun onAdImpression() {}
    override fun onAdFailedToLoad(p0: LoadAdError) {
        // Other error codes leave the ad layout and separator in whatever state they had.
        if (p0.code == AdRequest.ERROR_CODE_NO_FILL) {
            viewHolder.itemView.findViewById<RelativeLayout>(R.id.adLayout).makeInvisible()
            viewHolder.itemView.findViewById<View>(R.id.adsSeparator)?.makeGone()
        }

    }

    override fun onAdClosed() {}

    override fun onAdOpened() {}

    override fun onAdClicked() {}
}
