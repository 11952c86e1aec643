/*
 * Builds the screen for writing a community post: text with a live character counter, plus
 * optional media that is either several gallery images, one image, one GIF or one video path. The
 * media pickers open only after a permission check, and their results arrive in onActivityResult,
 * which fills the path fields and mediaType. mediaType then decides which preview is drawn: the
 * horizontal list in recycleView or the single container_gif_view. updatePostButton runs after
 * each change to enable or disable the post button. On submit, the text and paths are packed into
 * WorkManager Data for an UploadPostWorker that needs a network connection, and the screen then
 * closes.
 */
package app.jawab.chat.ui.community.posting

import android.Manifest.permission
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionInflater
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.jawab.chat.R
import app.jawab.chat.model.Account
import app.jawab.chat.ui.coroutines.Event
import app.jawab.chat.util.Result
import app.image.ImageLoader
import app.jawab.chat.ui.community.posting.images.CounterLabelBuilder
import app.jawab.chat.ui.community.posting.images.ImagePreviewAdapter
import app.jawab.chat.ui.community.posting.images.InjectableFragment
import app.post.links.SpanNode
import app.jawab.chat.utils.shouldShowStoragePermissionRationale
import app.jawab.chat.workmanager.UploadPostWorker
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.github.florent37.shapeofview.shapes.RoundRectView
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.ui.MatisseActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import media.picker.util.FileUtils
import java.io.File
import java.net.URLConnection

/**
 * Handles every click on the screen itself and compares the clicked view with each known view in
 * onClick.
 */
class CreatePostFragment : InjectableFragment(R.layout.fragment_create_post), View.OnClickListener {
    /**
     * Gathers gallery image paths across every return from the gallery picker. Later picks are
     * appended, so the list grows until the remove button clears it.
     */
    private var selectedPaths: java.util.ArrayList<String>? = null
    /**
     * Path of the single gallery image that is shown when exactly one image was picked and nothing
     * was gathered before.
     */
    private var singlePath: String? = null
    /**
     * Video path that arrives as a non-empty string from viewModel.events. It is previewed as
     * media type 3 and opened full screen from play_overlay.
     */
    private var videoUrl: String? = null
    /**
     * Path of the GIF from the GIF picker (request 14).
     */
    private var pickedPath: String? = null
    // 0 none, 1 image list, 2 single image, 3 video, 5 GIF
    private var mediaType = MEDIA_TYPE_DEFAULT
    /**
     * Created only once showImages builds the image list. Until then it is null, and its items
     * count toward enabling the post button.
     */
    private var previewAdapter: ImagePreviewAdapter? = null


    /**
     * The button is enabled only when the text fits within post_text_length and at least one thing
     * is present: text, a GIF, single image or video path, list items, or a visible single
     * preview. With a limit of 500, text of 501 characters keeps it disabled even when an image is
     * attached. The click listener is set again and the text field refocused on each call.
     */
    fun updatePostButton() {
        val mainText = requireView().findViewById<AppCompatEditText>(R.id.textPost)
        val mainTextCount = mainText.text.toString().length
        val textLength = resources.getInteger(R.integer.post_text_length)

        val isAnyFilled =
            !(mainText.text.isNullOrEmpty() && pickedPath.isNullOrEmpty() && singlePath.isNullOrEmpty() && videoUrl.isNullOrEmpty() &&
                    (previewAdapter?.items.isNullOrEmpty()) && requireView().findViewById<RoundRectView>(R.id.container_gif_view).visibility != View.VISIBLE
            )

        val isActive = mainTextCount <= textLength && isAnyFilled

        requireView().findViewById<AppCompatTextView>(R.id.createPostBtn).isEnabled = isActive
        requireView().findViewById<AppCompatTextView>(R.id.createPostBtn).setOnClickListener(this)
        mainText.requestFocus()
    }


    /**
     * Puts one media file into the single preview container and hides the image list. The view
     * height is sized from the file's bounds and its EXIF orientation.
     */
    fun showPreview(Bath: String, mediaType: Int) {
        val imageView: AppCompatImageView =
            requireView().findViewById<AppCompatImageView>(R.id.play_overlay)
        if (imageView != null) {
            // Only type 3 (video) shows the play overlay, and a tap on it opens the video full
            // screen through onClick.
            val isVideo = mediaType == 3
            imageView.visibility = if (isVideo) View.VISIBLE else View.GONE
            if (isVideo) {
                imageView.setOnClickListener(this)
            }
        }
        // setMediaType already stores the type and also hides layoutVideo. The assignment after it
        // sets the same value again.
        setMediaType(mediaType)
        this.mediaType = mediaType
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycleView)
        recyclerView?.adapter = null
        recyclerView?.visibility = View.GONE

        // Show the single media preview container
        requireView().findViewById<RoundRectView>(R.id.container_gif_view).visibility =
            View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.button_remove_gif)
            ?.setOnClickListener(this)

        // Any failure to read EXIF, such as a file that is not a JPEG, gives -1. That value goes
        // to the else branch below.
        var orientation = try {
            val attr = ExifInterface(Bath)
            attr.getAttribute(ExifInterface.TAG_ORIENTATION)?.toInt() ?: -1
        } catch (e: Exception) {
            -1
        }



        val screenWidth = requireActivity().resources.displayMetrics.widthPixels

        // inJustDecodeBounds fills only outWidth and outHeight and loads no pixels. When decoding
        // fails, these stay at -1 and the height falls back to screenWidth.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(Bath, options)

        // Check orientation and adjust dimensions
        val imageWidth: Int
        val imageHeight: Int
        // For these orientations, the decoded width and height trade places before the ratio is
        // taken. Example: a 4000x3000 bitmap with ORIENTATION_NORMAL on a 1080 px wide screen
        // gives a height of 1080*3000/4000 = 810. Any other value, including -1, keeps them as
        // decoded.
        if (orientation == ExifInterface.ORIENTATION_UNDEFINED || orientation == ExifInterface.ORIENTATION_NORMAL || orientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL) {
            imageWidth = options.outHeight
            imageHeight = options.outWidth
        } else {
            imageWidth = options.outWidth
            imageHeight = options.outHeight
        }

        // Calculate the height while maintaining the aspect ratio
        var calculatedHeight = if (imageHeight > 0 && imageWidth > 0) {
            (screenWidth * imageWidth) / imageHeight
        } else {
            // When either side is not positive, the preview becomes a square that is screenWidth
            // tall.
            screenWidth
        }

        val gifImageView =
            requireView().findViewById<AppCompatImageView>(R.id.gifImageView)
        val layoutParams = gifImageView.layoutParams

        // WRAP_CONTENT is used only when the computed height is exactly 1. Any other value becomes
        // a fixed pixel height.
        layoutParams.height =
            if (calculatedHeight == 1) ViewGroup.LayoutParams.WRAP_CONTENT else calculatedHeight

        layoutParams.width =
            ViewGroup.LayoutParams.MATCH_PARENT


        val options2 = RequestOptions().apply {
            centerCrop()
        }
        // override asks Glide for a bitmap of the same size as the view, and centerCrop fills it.
        Glide.with(gifImageView).load(Bath).apply(options2).override(screenWidth, calculatedHeight)
            .into(gifImageView)
    }


    /**
     * Shows gallery images in a horizontal list. The first call builds the adapter. Later calls
     * only swap the items of the existing adapter, so the list keeps its layout manager.
     */
    fun showImages(imagePaths: ArrayList<String>?) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycleView);
        // A non-null adapter means the list was set up earlier. Passing null items then changes
        // nothing and returns before the refresh.
        if (recyclerView != null && recyclerView.adapter != null) {
            if (imagePaths == null) return
            previewAdapter?.items = imagePaths
        } else {

            // Building the list switches the screen to type 1 and hides the single preview
            // container.
            setMediaType(1)
            mediaType = 1

            requireView().findViewById<RoundRectView>(R.id.container_gif_view)
                ?.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE

            // Setup for image list
            recyclerView.layoutManager =
                LinearLayoutManager(
                    requireContext(),
                    RecyclerView.HORIZONTAL,
                    false
                )
            previewAdapter =
                ImagePreviewAdapter(
                    requireContext(),

                    {  },
                    {url, position ->

                    },
                    { },
                )
            requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = previewAdapter
            if (imagePaths == null) return
            previewAdapter?.items = imagePaths
        }
        // The full refresh runs after the items are replaced in either branch.
        previewAdapter?.notifyDataSetChanged()
    }


    /**
     * Picker id 14 opens a GIF-only picker with one selection and no camera, and its result
     * returns with request code 14. Any other id opens the images-and-video picker with camera
     * capture, up to 10 images or 1 video, and its result returns as 12.
     */
    fun openMediaPicker(pickerId: Int) = if (pickerId == 14) {
        Matisse
            .from(this)
            .choose(MimeType.of(MimeType.GIF), false)
            .countable(true)
            .capture(false)
            .captureStrategy(CaptureStrategy(true, ""))
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(ImageLoader())
            .showSingleMediaType(true)
            .originalEnable(false)
            .autoHideToolbarOnSingleTap(true)
            .maxSelectable(1)
            .forResult(14)

    } else {
        Matisse
            .from(this)
            .choose(
                MimeType.of(
                    MimeType.JPEG, MimeType.PNG, MimeType.BMP, MimeType.WEBP,
                    MimeType.MPEG, MimeType.MP4, MimeType.QUICKTIME, MimeType.THREEGPP,
                    MimeType.THREEGPP2, MimeType.MKV, MimeType.WEBM, MimeType.TS, MimeType.AVI
                )
            )
            .countable(true)
            .capture(true)
            .captureStrategy(CaptureStrategy(true, ""))
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(ImageLoader())
            .showSingleMediaType(false)
            .originalEnable(false)
            .autoHideToolbarOnSingleTap(true)
            .maxSelectablePerMediaType(10, 1)
            .forResult(12)
    }



    /**
     * True only when write storage, camera and read storage are all granted.
     */
    private fun isPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            requireContext(),
            permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            requireContext(),
            permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The picker id doubles as the permission request code. This lets onRequestPermissionsResult
     * reopen the same picker once access is granted.
     */
    fun checkPermissionsAndPick(pickerId: Int) {
        when {
            isPermissionGranted() -> openMediaPicker(pickerId)
            else -> requestPermissions(
                arrayOf(
                    permission.WRITE_EXTERNAL_STORAGE,
                    permission.READ_EXTERNAL_STORAGE,
                    permission.CAMERA
                ), pickerId
            )
        }
    }


    /**
     * Takes the results of the pickers. Each branch stores paths and a media type, and the final
     * updatePostButton re-evaluates the post button for every result except the image case of
     * request 233, which calls it itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val list = data?.getParcelableArrayListExtra<Uri>("SELECTED_PHOTOS")
        // Request 233 reads a Uri list under "SELECTED_PHOTOS". Only its first entry is looked at.
        if (requestCode == 233 && resultCode == Activity.RESULT_OK && !list.isNullOrEmpty()) {

            val uri = list[0]

            if (uri != null) {

                val mediaPath =
                    FileUtils.getRawPath(requireActivity(), uri).orEmpty()

                // The MIME type is queried only when a raw file path was found. Otherwise it is
                // empty, so the image check below fails.
                val mediaType = if (mediaPath.isNotEmpty()) requireActivity().contentResolver.getType(uri)?.lowercase().orEmpty() else ""


                when {
                    mediaPath.isNotEmpty() && mediaType.contains("image") -> {
                        updatePostButton()
                        return
                    }

                }
            }
        } else if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
            // A GIF replaces any single image or video. selectedPaths is not touched.
            mediaType = 5
            pickedPath = data!!.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH)!![0]

            videoUrl = null
            singlePath = null
            // The preview runs in a coroutine on the main thread, so it draws after this callback
            // returns.
            MainScope().launch {
                val uriList = data.getParcelableArrayListExtra<Uri>(MatisseActivity.EXTRA_RESULT_SELECTION)!!
                val uri = uriList[0]
                val path = uri.path
                val list = Matisse.obtainPathResult(data)
                val mediaPath = list[0]
                showPreview(mediaPath, 5)
            }
        } else if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            val imgList = data!!.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH)

            // The content type is guessed from the first file's name only, so a mixed selection is
            // routed by its first item.
            if (!imgList.isNullOrEmpty()) {


                val filename = imgList.get(0)?.let { File(it).name }
                val contentType = when {
                    // A missing name leads to "urlInvalid", which has no content type and so takes
                    // the image route below.
                    filename.isNullOrEmpty() -> "urlInvalid"
                    !filename.endsWith(".") -> filename
                    else -> {
                        // A name ending in a dot loses that dot and gets a trailing space before
                        // the guess.
                        filename.trim().substring(0, filename.length - 1) + " "
                    }
                }
                // guessContentTypeFromName matches on the file name extension. For example,
                // "clip.mp4" gives "video/mp4" and "photo.jpg" gives "image/jpeg".
                val type = URLConnection.guessContentTypeFromName(contentType) ?: ""

                when {
                    type.startsWith("image/") -> "urlContentImage"
                    type.startsWith("video/") -> "urlContentVideo"

                    else -> "urlInvalid"
                }.apply {
                    // A video is not stored here. Its path is handed to the video editor screen
                    // instead.
                    if (this == "urlContentVideo") {
                        val mediaList = imgList.get(0)
                        findNavController().navigate(
                            R.id.action_createPostFragment_to_videoEditorFragment,
                            Bundle().apply {
                                putString("mediaUrl", mediaList)
                                putBoolean("isEdit", false)
                            })
                    } else {

                        // Every non-video result, including types that are not recognised, is
                        // handled as images.
                        this@CreatePostFragment.mediaType = 1
                        // Only a lone image picked with nothing gathered before becomes a single
                        // preview (type 2). It is still added to selectedPaths, so a later pick of
                        // two more images takes the list branch with all three paths.
                        if (imgList.size == 1 && selectedPaths.isNullOrEmpty()) {
                            this@CreatePostFragment.mediaType = 2
                            videoUrl = null
                            pickedPath = null
                            singlePath = imgList.get(0)

                            if (selectedPaths == null) selectedPaths = ArrayList()
                            selectedPaths?.addAll(imgList)
                            MainScope().launch {
                                val uriList = data.getParcelableArrayListExtra<Uri>(MatisseActivity.EXTRA_RESULT_SELECTION)!!
                                val uri = uriList[0]
                                val path = uri.path

                                showPreview(
                                    imgList.get(0)!!,
                                    2
                                )
                            }
                        } else {
                            // Several images, or images added to an earlier pick, are appended and
                            // shown together as a list.
                            this@CreatePostFragment.mediaType = 1
                            if (selectedPaths == null) selectedPaths = ArrayList()
                            selectedPaths?.addAll(imgList)
                            showImages(selectedPaths)
                        }
                    }

                }
            }
        }
        updatePostButton()
    }


    /**
     * Sets a move transition for shared elements on enter and return.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedElementEnterTransition =
            TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
        sharedElementReturnTransition =
            TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
        // Posts an Event with an empty string. The observer in onViewCreated ignores empty
        // content, so a leftover value is not shown as a video.
        viewModel.events.value = Event("")
    }

    /**
     * Redraws the preview from the fields kept on the fragment, because views rebuilt on return to
     * this screen start empty. Each case draws only when its path is present.
     */
    override fun onResume() {
        super.onResume()
        setHasOptionsMenu(true)
        when {

            mediaType == 1 && !selectedPaths.isNullOrEmpty() -> selectedPaths?.let {
                showImages(
                    it
                )
            }

            mediaType == 3 -> videoUrl?.let {
                showPreview(
                    it,
                    3
                )
            }

            mediaType == 5 -> pickedPath?.let {
                showPreview(
                    it,
                    5
                )
            }

            mediaType == 2 -> singlePath?.let {
                showPreview(
                    it,
                    2
                )
            }
        }
    }


    /**
     * Connects the pickers, cancel, hashtag, the text counter and two observers: video paths from
     * viewModel.events and the account avatar.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        jawabEventLogger.logScreenView("CreatePostScreen")

        requireView().findViewById<AppCompatImageView>(R.id.pick_gallery)
            ?.setOnClickListener(this)

        requireView().findViewById<AppCompatImageView>(R.id.pick_gif)
            ?.setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.cancelBtn)
            ?.setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.pick_hashtag)
            ?.setOnClickListener(this)


        (requireView().findViewById<AppCompatEditText>(R.id.textPost)).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Rebuilds the counter from the characters left. With a limit of 500 and 120 typed,
            // CounterLabelBuilder gets 380 and 500, and the SpanNode it fills is rendered into the
            // label.
            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0
                val textLength = resources.getInteger(R.integer.post_text_length)
                val builder = CounterLabelBuilder(
                    this@CreatePostFragment,
                    textLength.minus(length),
                    textLength
                )
                val labelNode = SpanNode()
                builder.invoke(labelNode)
                val label = SpannableStringBuilder()
                labelNode.render(label)
                requireView().findViewById<AppCompatTextView>(R.id.postTextCounter).text = label
                updatePostButton()
            }
        })
        viewModel.events.observe(viewLifecycleOwner) {
            val asset = it.getContentIfNotHandled()
            // A non-empty string is taken as a video path. It replaces any single image or GIF
            // path, and its preview is drawn as type 3 on the main thread.
            if (!asset.isNullOrEmpty()) {
                singlePath = null
                pickedPath = null
                videoUrl = asset
                updatePostButton()

                MainScope().launch { videoUrl?.let { url -> showPreview(url, 3) } }

            }
        }


        userViewModel.accountSuccessState.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success<*> -> {
                    // The avatar falls back from the original size to the normal size, then to the
                    // small size, then to an empty string. In every case, ic_profile_avatar is the
                    // placeholder.
                    account = it.data as Account?

                    Glide.with(this@CreatePostFragment)
                        .load(account?.avatar?.original ?: account?.avatar?.normalSize ?: account?.avatar?.smallSize ?: "")
                        .placeholder(R.drawable.ic_profile_avatar)
                        .circleCrop()
                        .into(
                            requireView().findViewById(R.id.imgProfile)
                        )
                }

                is Result.Error -> {}
                is Result.Loading -> {}

            }
        }

    }

    /**
     * Stores the type and hides layoutVideo every time, whatever the new type is.
     */
    fun setMediaType(mediaType: Int) {
        this.mediaType = mediaType
        requireView().findViewById<RoundRectView>(R.id.layoutVideo).visibility =
            View.GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is bound to this fragment's lifecycle, so a back press pops the navigation
        // stack only while the fragment is active. The cancel and post paths call onBackPressed
        // and end up here too.
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        }.apply {
            requireActivity().onBackPressedDispatcher.addCallback(
                this@CreatePostFragment,
                this
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The toolbar home button goes through the same back handling as the system back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            getActivity()?.onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onClick(data: View) {
        if (data == requireView().findViewById<AppCompatImageView>(R.id.play_overlay)) {

            videoUrl?.let {
                val bundle = Bundle().apply {
                    putString("video_url", it)
                    putParcelable("postData", null)
                    putLong("currentDuration", 0L)
                }

                findNavController().navigate(R.id.videoFullScreenFragment, bundle)

            }
        } else if (data == requireView().findViewById<AppCompatTextView>(R.id.createPostBtn)
        ) {
            // A tap counts only while updatePostButton has the button enabled, and nothing is sent
            // until account is loaded.
            if (requireView().findViewById<AppCompatTextView>(R.id.createPostBtn)
                    .isEnabled
            ) {

                account?.let { account ->

                    if (handleAnonymousAction("media_picker")) {
                        return

                    }

                    val accountId: String = account.id.toString()
                    val parentPostID = ""
                    val textBody =
                        requireView().findViewById<AppCompatEditText>(R.id.textPost)?.text.toString()
                    // The base payload is text only, with an empty attachments type. It is sent
                    // unchanged when no media type is set.
                    val messageData = hashMapOf<String, Any?>(
                        "accountId" to accountId,
                        "REVEIVER_ACTION" to "posts.status.received",
                        "parentPostID" to parentPostID,
                        "post" to textBody,
                        "attachmentsType" to "",
                        "attachments" to arrayOf("")
                    )

                    val myRequest: OneTimeWorkRequest =
                        OneTimeWorkRequestBuilder<UploadPostWorker>()
                            .addTag("sendPost")
                            .setConstraints(
                                Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build()
                            )
                            .setInputData(
                                if (mediaType == 1 ||
                                    mediaType == 2 ||
                                    mediaType == 5
                                ) {
                                    // For type 1, the paths are read from the adapter's current
                                    // items, not from selectedPaths. For types 2 and 5, this list
                                    // stays empty.
                                    val list = if (mediaType == 1) {
                                        val adapter =
                                            (requireView().findViewById<RecyclerView>(R.id.recycleView).adapter as ImagePreviewAdapter)
                                        adapter.items ?: ArrayList()
                                    } else {
                                        ArrayList<String>()
                                    }

                                    // Type 1 gives one entry per list item. Types 2 and 5 give a
                                    // one-item array holding singlePath or pickedPath. Example:
                                    // with three listed images the array has 3 paths, and with a
                                    // GIF it is [pickedPath] with attachmentsType "gif".
                                    val imgPaths =
                                        Array(if (mediaType == 1) list.size else 1) {
                                            when {
                                                mediaType == 5 -> pickedPath
                                                mediaType == 1 -> list[it]
                                                mediaType == 3 -> videoUrl
                                                else -> singlePath
                                            }
                                        }

                                    messageData.putAll(
                                        hashMapOf<String, Any?>(
                                            "attachmentsType" to if (mediaType == 5) "gif" else"image",
                                            "arrayOfImages" to imgPaths
                                        )
                                    )
                                    Data.Builder().putAll(messageData).build()


                                } else if (mediaType == 3) {
                                    // A video is sent as a one-item array holding videoUrl, under
                                    // the same "arrayOfImages" key, with the type "video".
                                    val list = arrayOf(videoUrl)
                                    val paths: Array<String?> = Array(list.size) {

                                        when {
                                            else -> videoUrl
                                        }
                                    }

                                    messageData.putAll(
                                        hashMapOf<String, Any?>(
                                            "attachmentsType" to "video",
                                            "arrayOfImages" to paths
                                        )
                                    )
                                    Data.Builder().putAll(messageData).build()


                                } else {
                                    Data.Builder().putAll(messageData).build()

                                }


                            )
                            .build()

                    // The upload runs in WorkManager under the tag "sendPost" and waits for a
                    // connected network. The screen is closed right after it is queued.
                    WorkManager.getInstance(requireContext())
                        .enqueue(myRequest)


                    val activity = getActivity()
                    activity?.let {
                        activity.onBackPressed()
                    }
                }

            }
        } else if (data == requireView().findViewById<AppCompatTextView>(R.id.cancelBtn)
        ) {
            val activity = getActivity()
            activity?.let {
                activity.onBackPressed()
            }
        } else if (data == requireView().findViewById<AppCompatImageView>(R.id.pick_gif)) {
            // The GIF button uses picker and request id 14, and the gallery button below uses 12.
            checkPermissionsAndPick(14)
        } else if (data == requireView().findViewById<AppCompatImageView>(R.id.pick_gallery)
        ) {
            checkPermissionsAndPick(12)
        } else if (data == requireView().findViewById<AppCompatImageView>(R.id.button_remove_gif)
        ) {
            // The single preview is hidden and the post button is re-evaluated. videoUrl is left
            // as it is.
            mediaType = MEDIA_TYPE_DEFAULT
            // The removed picture or gif is forgotten, so a later pick starts afresh.
            singlePath = null
            pickedPath = null
            selectedPaths = null
            requireView().findViewById<RoundRectView>(R.id.container_gif_view)
                ?.visibility = View.GONE
            updatePostButton()
        } else if (data == requireView().findViewById<RoundRectView>(R.id.btnVideoRemove)
        ) {
            // Resets the type to none and hides layoutVideo through setMediaType.
            setMediaType(MEDIA_TYPE_DEFAULT)
        }


    }


    /**
     * The request code is the picker id from checkPermissionsAndPick. Only the first result
     * decides, and that is WRITE_EXTERNAL_STORAGE, the first permission in the requested array.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var perPass = false
        when (requestCode) {

            14 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    perPass = true
                    openMediaPicker(14)
                }
            }
            12 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    perPass = true
                    openMediaPicker(12)
                }
            }
        }
        // When the picker was not reopened, for example for any other request code or a denial,
        // the rationale dialog appears only if shouldShowStoragePermissionRationale allows it.
        if (!perPass) {
            if (shouldShowStoragePermissionRationale(this)) showPermissionDialog(R.string.media_permission)
        }
    }


    companion object {
        /**
         * Used by the remove buttons to reset the screen to no media.
         */
        const val MEDIA_TYPE_DEFAULT: Int = 0
    }
}
