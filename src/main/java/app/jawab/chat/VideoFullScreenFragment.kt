/*
 * Plays one post's video full screen through a Toro ExoPlayerViewHelper, with this fragment acting
 * as the ToroPlayer that supplies the PlayerView and playback state. onCreate reads the post, a
 * start position and an optional URL from the arguments. onViewCreated then picks the URL, builds
 * a loading spinner, and creates the helper through initialize on a detached Container before
 * starting playback. Mute state lives in the shared PostAdapter.volumeInfo, which the icons and
 * the volume listener write to. Views come from a lookup cache that onDestroyView clears after
 * releasing the helper.
 */
package app.jawab.chat

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.feed.adapter.PostAdapter
import app.jawab.chat.model.PostData
import app.jawab.chat.ui2.PostActionsFragment
import app.jawab.chat.utils.makeGone
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import im.ene.toro.widget.Container
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.Cue
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import im.ene.toro.exoplayer.Playable
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.media.VolumeInfo

class VideoFullScreenFragment : PostActionsFragment(R.layout.fragment_video_full_screen), Player.EventListener, ToroPlayer {

    private var postData: PostData? = null
    /**
     * Starts as an empty string, but onCreate overwrites it with getString, which gives null when
     * the "video_url" key is absent.
     */
    private var videoUrl: String ?= ""
    /**
     * Start position in milliseconds, passed to seekTo in onViewCreated; 0 means start from the
     * beginning.
     */
    private var currentDuration: Long = 0
    private var videoUri: Uri? = null
    private var playerHelper: ExoPlayerViewHelper? = null
    private var container: Container? = null

    private var progressDrawable: CircularProgressDrawable? = null
    private var viewCache: HashMap<Int, View?>? = null

    override fun getPlayerOrder(): Int {
        return 0
    }

    override fun getPlayerView(): View {
        // The same view is read both as a PlayerView and as a FrameLayout, which works because
        // PlayerView extends FrameLayout.
        val view: PlayerView = cachedView(R.id.fb_video_player)!!

        view.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

        val fr: FrameLayout? = cachedView(R.id.fb_video_player)

        // Appends the post id to the transition name only once: "video" with id 42 becomes
        // "video42", and a later call sees the "42" suffix and leaves it unchanged.
        if(fr != null && !fr.transitionName.orEmpty().endsWith(postData?.id.toString())) {
            fr.transitionName = fr.transitionName + postData?.id
        }

        return cachedView(R.id.fb_video_player)!!
    }

    override fun wantsToPlay(): Boolean {
        return ToroUtil.visibleAreaOffset(this, view?.parent) >= 0.75
    }

    override fun isPlaying(): Boolean {
        return playerHelper?.isPlaying == true
    }

    override fun play() {
        val helper = playerHelper ?: return
        // Playback starts only while the stored container is shown; onViewCreated and onResume
        // call helper.play() directly to skip this check.
        if (container != null && container!!.isShown) {
            helper.play()
        }
    }

    override fun pause() {
        playerHelper?.pause()
    }

    override fun release() {
        playerHelper?.release()
        playerHelper = null
    }

    override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
        // Without a Uri there is nothing to play, so no helper or listeners are set up.
        videoUri ?: return
        // The helper and its container are created only once; later calls reuse them and only
        // re-run the volume and listener setup below.
        if (playerHelper == null) {
            this.container = container
            playerHelper = ExoPlayerViewHelper(this, videoUri!!).apply { addEventListener(eventListener) }
        }
        val animationConfig: VolumeInfo = PostAdapter.volumeInfo
        // When muted, the "off" icon is shown, and tapping it unmutes; otherwise the "up" icon is
        // shown, and tapping it mutes.
        if (animationConfig.isMute) {
            cachedView<ImageView>(R.id.exo_volume_up)?.visibility = View.GONE
            cachedView<ImageView>(R.id.exo_volume_off)?.visibility = View.VISIBLE
        } else {
            cachedView<ImageView>(R.id.exo_volume_up)?.visibility = View.VISIBLE
            cachedView<ImageView>(R.id.exo_volume_off)?.visibility = View.GONE
        }
        playbackInfo.volumeInfo = animationConfig

        playerHelper!!.initialize(container, playbackInfo)

        // keep the shared volume state in sync with the player's volume
        playerHelper?.addOnVolumeChangeListener(object : ToroPlayer.OnVolumeChangeListener {
            override fun onVolumeChanged(playbackInfo: VolumeInfo) {
                val sharedConfig = PostAdapter.volumeInfo
                sharedConfig.isMute = playbackInfo.isMute
                sharedConfig.volume = playbackInfo.volume
            }
        })

        cachedView<ImageView>(R.id.exo_volume_up)?.setOnClickListener {
            // Muting writes the values into the shared object field by field instead of replacing
            // it, so every holder of PostAdapter.volumeInfo sees the change.
            val newAnimationConfig = VolumeInfo(true, 1f)
            val sharedConfig = PostAdapter.volumeInfo
            sharedConfig.isMute = newAnimationConfig.isMute
            sharedConfig.volume = newAnimationConfig.volume
            playerHelper?.setVolumeInfo(newAnimationConfig)

            cachedView<ImageView>(R.id.exo_volume_up)?.visibility = View.GONE
            cachedView<ImageView>(R.id.exo_volume_off)?.visibility = View.VISIBLE

        }

        cachedView<ImageView>(R.id.exo_volume_off)?.setOnClickListener {
            val newAnimationConfig = VolumeInfo(false, 1f)
            val sharedConfig = PostAdapter.volumeInfo
            sharedConfig.isMute = newAnimationConfig.isMute
            sharedConfig.volume = newAnimationConfig.volume
            playerHelper?.setVolumeInfo(newAnimationConfig)

            cachedView<ImageView>(R.id.exo_volume_off)?.visibility = View.GONE
            cachedView<ImageView>(R.id.exo_volume_up)?.visibility = View.VISIBLE

        }

        // toggle the buffering spinner on player events
        playerHelper?.addPlayerEventListener(object : Playable.EventListener, ToroPlayer.EventListener {

            override fun onCompleted() {
                applySpinnerState(false)
            }

            override fun onBuffering() {
                applySpinnerState(true)
            }

            // Besides stopping the spinner, this calls `play()`, which reaches the helper only
            // while the container is shown.
            override fun onFirstFrameRendered() {
                applySpinnerState(false)
                play()
            }

            override fun onPaused() {
                applySpinnerState(false)
            }

            override fun onPlaying() {
                applySpinnerState(false)
            }

            override fun onCues(list: List<Cue>) { }

            override fun onMetadata(data: Metadata) { }

        })
    }

    /**
     * Registered when the helper is created; it reacts to no state change.
     */
    private val eventListener: Playable.EventListener = object : Playable.DefaultEventListener() {
        override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
        }
    }


    private fun applySpinnerState(isLoading: Boolean) {
        // Safe-called because the drawable is only set in onViewCreated.
        if (isLoading) progressDrawable?.start() else progressDrawable?.stop()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Looks a view up once with findViewById and caches it by id. It returns null while the
     * fragment has no view. A missing id is cached as null, so the lookup runs again on the next
     * call. The cast to E is unchecked, so asking for the wrong type fails where the caller uses
     * the result.
     */
    protected fun <E> cachedView(viewId: Int): E?{
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![viewId]
        if (view == null) {
            val rootView: View? = this.view
            if (rootView == null) {
                return null
            }
            view = rootView.findViewById<View>(viewId)
            viewCache!![viewId] = view
        }
        return view as E
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            postData = it.getParcelable("postData")
            // getLong yields 0 when the key is missing, which disables the seek in onViewCreated.
            currentDuration = it.getLong("currentDuration")
            videoUrl = it.getString("video_url")
        }
    }

    override fun getCurrentPlaybackInfo(): PlaybackInfo {
        // Without a helper, a fresh object is returned; either way the volume is replaced by the shared
        // config.
        val outputArg: PlaybackInfo = if (playerHelper != null) playerHelper!!.latestPlaybackInfo else PlaybackInfo()
        outputArg.volumeInfo = PostAdapter.volumeInfo

        return outputArg
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        jawabEventLogger.logScreen("VideoFullScreen")
        val progressDrawable =
            CircularProgressDrawable(requireContext())
        progressDrawable.setStrokeWidth(5f)
        progressDrawable.setCenterRadius(60f)

        // BlendModeColorFilter exists only from API 29 (Q), so older devices use the PorterDuff
        // overload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            progressDrawable.setColorFilter(ContextCompat.getColor(requireContext(), R.color.grey), PorterDuff.Mode.SRC_IN)
        } else {
            val porterDuffColorFilter = BlendModeColorFilter(ContextCompat.getColor(requireContext(), R.color.grey), BlendMode.SRC_IN)
            progressDrawable.colorFilter = porterDuffColorFilter
            progressDrawable.invalidateSelf()
        }

        progressDrawable.start()

        cachedView<AppCompatImageView>(R.id.buffering_progress)?.setImageDrawable(progressDrawable)
        this.progressDrawable = progressDrawable

        // Besides tagging the view, this call applies the fit resize mode and the transition-name
        // suffix.
        getPlayerView().tag = this

        // URL priority: a non-empty "video_url" argument first, then the post's own content when
        // its type is "video", then the first related item's content, else "". For example, an
        // "image" post with related items plays related[0].content.
        val urlToPlay: String = if(postData?.related.isNullOrEmpty() == false) postData?.related?.first()?.content ?: "" else ""
        val finalUrlToPlay: String = if(postData?.type.orEmpty() == "video") postData?.content.orEmpty() else urlToPlay

        val tempUrlToPlay: String = if(!videoUrl.isNullOrEmpty()) videoUrl!! else finalUrlToPlay

        // Uri.parse never returns null, so initialize's early return is not hit from this path,
        // even for an empty string.
        videoUri = Uri.parse(tempUrlToPlay)

        applySpinnerState(true)

        if ( playerHelper == null) {
            // The container is never attached to the layout; it only satisfies the helper's
            // initialize signature.
            val container = Container(context, null)
            initialize(container, getCurrentPlaybackInfo())
        }

        playerHelper?.let { helper ->
            helper.play()
            if(currentDuration > 0) {
                // The seek goes through the PlayerView's player and is skipped when no player is
                // set on the view.
                cachedView<PlayerView>(R.id.fb_video_player)?.player?.seekTo(currentDuration)
            }
        }

        cachedView<View>(R.id.exo_fullscreen_icon)?.makeGone()

        cachedView<ImageView>(R.id.backBtn)?.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()

        val player = cachedView<PlayerView>(R.id.fb_video_player)?.player
        // Pausing clears playWhenReady on the view's player rather than calling pause() on the
        // helper; onResume resumes through the helper.
        player?.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        playerHelper?.play()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // release() nulls the helper, so the next onViewCreated builds a new one. Clearing the
        // cache afterwards stops views of the destroyed hierarchy from being returned.
        release()
        clearViewCache()
    }
}
