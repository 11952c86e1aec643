/*
 * Shows one onboarding tutorial page made of an image, a title and a body text, all taken from an
 * OnBoardingTutorialItem. Each is picked in Arabic when the device language is "ar" and in English
 * otherwise. The image is sized so its height equals the display width, then loaded with Glide.
 * The optional RetryCallback is told when that load ends, whether it succeeded or failed. Title
 * and text colours come from the item, with fixed grey fallbacks.
 */
package app.jawab.chat.ui.boarding.welcome

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import app.jawab.chat.R
import app.interests.callback.RetryCallback
import app.jawab.chat.network.common.OnBoardingTutorialItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.util.Locale

/**
 * tutorialItem supplies everything shown; when callback is null, load results go unreported.
 */
class BoardingPageFragment (val tutorialItem: OnBoardingTutorialItem, private val callback: RetryCallback?) :
    Fragment(
        R.layout.fragment_boarding_page
    ) {

    // Used when the system re-creates the page; the pager does not show such a page, as it keeps
    // no state and builds its pages again.
    constructor() : this(OnBoardingTutorialItem(), null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The height is read from the display width. On a screen 1080 pixels wide, the image is
        // 1080 pixels tall while its width fills the parent.
        val screenHeight = resources.displayMetrics.widthPixels
        val imageView = requireView().findViewById<AppCompatImageView>(R.id.onBoardingImage)
        val layoutParam = imageView.layoutParams
        layoutParam.height = (screenHeight).toInt()
        layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Glide is bound to the activity here, so the request follows the activity's lifecycle
        // rather than the fragment's.
        Glide.with(requireActivity())
            .load(if (Locale.getDefault().language == "ar") tutorialItem.info?.image?.ar else tutorialItem.info?.image?.en)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    callback?.onRetry()
                    // Returning false lets Glide go on and put the drawable into the image view
                    // itself.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failed load reaches the callback the same way as a successful one.
                    // Returning false keeps Glide's normal failure handling.
                    callback?.onRetry()
                    return false
                }
            })
            .format(DecodeFormat.PREFER_RGB_565)
            .into(requireView().findViewById<AppCompatImageView>(R.id.onBoardingImage))
        // When info or title is null, the TextView gets null, which it shows as empty text.
        requireView().findViewById<TextView>(R.id.onBoardingTitleTV)?.text = if(Locale.getDefault().language == "ar") tutorialItem.info?.title?.ar else tutorialItem.info?.title?.en
        requireView().findViewById<TextView>(R.id.onBoardingTextTV)?.text = if(Locale.getDefault().language == "ar") tutorialItem.info?.text?.ar else tutorialItem.info?.text?.en
        // A null colour falls back to the given grey. Color.parseColor throws
        // IllegalArgumentException for any string it cannot parse.
        requireView().findViewById<TextView>(R.id.onBoardingTitleTV)?.setTextColor(Color.parseColor(tutorialItem.info?.title_color ?: "#404040"))
        requireView().findViewById<TextView>(R.id.onBoardingTextTV)?.setTextColor(Color.parseColor(tutorialItem.info?.text_color ?: "#D0D0D0"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
