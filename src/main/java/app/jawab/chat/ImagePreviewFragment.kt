package app.jawab.chat

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.jawab.chat.model.PostRelated
import com.veinhorn.scrollgalleryview.MediaInfo
import com.veinhorn.scrollgalleryview.ScrollGalleryView
import app.ui.loading.GlideImageLoader
import app.jawab.chat.di.BaseDeepLinkFragment

class ImagePreviewFragment : BaseDeepLinkFragment(R.layout.preview_image_layout) {

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		jawabEventLogger.logScreen("ImagePreviewScreen")

		// configures the gallery and attaches its pager adapter
		(getCachedView(R.id.singleImage) as? ScrollGalleryView)?.let { gallery ->
			gallery.setThumbnailSize(200)
			gallery.setZoom(true)
			// Thumbnails stay visible here; they are hidden below when there is at most one image.
			gallery.withHiddenThumbnails(false)
			gallery.setFragmentManager(activity?.supportFragmentManager)
		}

		if ((images?.size ?: 0) <= 1) {
			(getCachedView(R.id.singleImage) as? ScrollGalleryView)?.withHiddenThumbnails(true)
		}

		// Null content is handed to the loader as an empty string, and the adapter is notified
		// after every added image.
		images?.forEach {
			(getCachedView(R.id.singleImage) as? ScrollGalleryView)
					?.addMedia(
							MediaInfo.mediaLoader(
								GlideImageLoader(it.content ?: "")
							)
					)

			(getCachedView(R.id.singleImage) as? ScrollGalleryView)
					?.viewPager?.adapter?.notifyDataSetChanged()
		}

		(getCachedView(R.id.singleImage) as? ScrollGalleryView)?.let { gallery ->
			val selectedIndex = index ?: 0
			val pager = gallery.viewPager
			pager.setCurrentItem(selectedIndex, false)
		}

		(getCachedView(R.id.backBtn) as? AppCompatImageView)?.setOnClickListener {
			activity?.onBackPressed()
		}

	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.run {
			// getInt yields 0 when "index" is absent.
			index = getInt("index")
			images = getParcelableArrayList("images")
			getString("transitionName")
		}
	}

	private var viewCache: HashMap<Int, View?>? = null
	private var images: ArrayList<PostRelated>? = null
	private var index: Int? = 0

	override fun onDestroyView() {
		super.onDestroyView()
		// Cleared so views from the destroyed layout are not returned once the view is recreated.
		clearViewCache()
	}

	override fun clearViewCache() {
		viewCache?.clear()
	}

	// looks a view up by id once and keeps it until the cache is cleared
	override fun getCachedView(viewId: Int): View? {
		if (viewCache == null) {
			viewCache = HashMap()
		}

		// A null entry counts as a miss, so an id that findViewById could not resolve is looked up
		// again on the next call.
		var cachedView: View? = viewCache!![viewId]
		if (cachedView == null) {
			// Before the view exists, or after it is gone, returns null without caching anything.
			val rootView = view ?: return null
			cachedView = rootView.findViewById(viewId)
			viewCache!!.put(viewId, cachedView)
		}

		return cachedView
	}

}
