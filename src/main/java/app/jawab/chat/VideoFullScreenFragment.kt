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

class VideoFullScreenFragment : PostActionsFragment(R.layout.fragment_video_full_screen), p0.k.b.c.m0.a, t0.a.a.d {

    private var postData: PostData? = null
    private var videoUrl: String ?= ""
    private var currentDuration: Long = 0
    private var videoUri: Uri? = null
    private var playerHelper: t0.a.a.e.f? = null
    private var container: Container? = null

    private var progressDrawable: h0.b0.a.d? = null
    private var viewCache: HashMap<Int, View?>? = null

    override fun getPlayerOrder(): Int {
        return 0
    }

    override fun getPlayerView(): View {
        val view: PlayerView = getCachedView(R.id.fb_video_player)!!

        view.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

        val fr: FrameLayout? = getCachedView(R.id.fb_video_player)

        if(fr != null) {
            fr.transitionName = fr.transitionName + postData?.id
        }

        return getCachedView(R.id.fb_video_player)!!
    }

    override fun B(): Boolean {
        return s0.a.a.c.q3(this, view?.parent) >= 0.75
    }

    override fun L(): Boolean {
        return playerHelper?.f() == true
    }

    override fun O() {
        val helper = playerHelper ?: return
        if (container != null && container!!.isShown) {
            helper.h()
        }
    }

    override fun pause() {
        playerHelper?.g()
    }

    override fun release() {
        // Nulling the helper makes the next `U` call build a new one instead of reusing the
        // released one.
        playerHelper?.i()
        playerHelper = null
    }

    override fun U(container: Container, playbackInfo: t0.a.a.g.a) {
        // With no URI, no helper is built and nothing below runs, so the `!!` on the helper
        // further down cannot be reached while it is null.
        videoUri ?: return
        // The helper is created once; later calls reuse it and keep the first container.
        if (playerHelper == null) {
            this.container = container
            playerHelper = t0.a.a.e.f(this, videoUri!!).apply { d(eventListener) }
        }
        val animationConfig: t0.a.a.g.b = PostAdapter.animationConfig
        // The shared flag `a` decides which volume icon shows, and it is copied into
        // `playbackInfo` so this player starts with the same setting as the feed.
        if (animationConfig.a) {
            getCachedView<ImageView>(R.id.exo_volume_up)?.visibility = View.GONE
            getCachedView<ImageView>(R.id.exo_volume_off)?.visibility = View.VISIBLE
        } else {
            getCachedView<ImageView>(R.id.exo_volume_up)?.visibility = View.VISIBLE
            getCachedView<ImageView>(R.id.exo_volume_off)?.visibility = View.GONE
        }
        playbackInfo.c = animationConfig

        playerHelper!!.c(container, playbackInfo)

        // keep the shared volume state in sync with the player's volume
        playerHelper?.b()?.add(object : t0.a.a.d.e {
            override fun a(playbackInfo: t0.a.a.g.b) {
                val sharedConfig = PostAdapter.animationConfig
                sharedConfig.a = playbackInfo.a
                sharedConfig.b = playbackInfo.b
            }
        })

        // The tapped icon hides and its opposite shows, so only one of the pair is ever visible
        // after a tap.
        getCachedView<ImageView>(R.id.exo_volume_up)?.setOnClickListener {
            val newAnimationConfig = t0.a.a.g.b(true, 1f)
            val sharedConfig = PostAdapter.animationConfig
            sharedConfig.a = newAnimationConfig.a
            sharedConfig.b = newAnimationConfig.b
            playerHelper?.h?.b(newAnimationConfig)

            getCachedView<ImageView>(R.id.exo_volume_up)?.visibility = View.GONE
            getCachedView<ImageView>(R.id.exo_volume_off)?.visibility = View.VISIBLE

        }

        getCachedView<ImageView>(R.id.exo_volume_off)?.setOnClickListener {
            val newAnimationConfig = t0.a.a.g.b(false, 1f)
            val sharedConfig = PostAdapter.animationConfig
            sharedConfig.a = newAnimationConfig.a
            sharedConfig.b = newAnimationConfig.b
            playerHelper?.h?.b(newAnimationConfig)

            getCachedView<ImageView>(R.id.exo_volume_off)?.visibility = View.GONE
            getCachedView<ImageView>(R.id.exo_volume_up)?.visibility = View.VISIBLE

        }

        // toggle the buffering spinner on player events
        playerHelper?.a()?.add(object : t0.a.a.e.i, t0.a.a.d.b {

            override fun a() {
                applySpinnerState(false)
            }

            override fun onBuffering() {
                applySpinnerState(true)
            }

            // Besides stopping the spinner, this calls `O()`, which reaches `helper.h()` only
            // while the container is shown.
            override fun e() {
                applySpinnerState(false)
                O()
            }

            override fun f() {
                applySpinnerState(false)
            }

            override fun g() {
                applySpinnerState(false)
            }

            override fun k(list: List<p0.k.b.c.e1.b>) { }

            override fun q(data: p0.k.b.c.b1.a) { }

        })
    }

    private val eventListener: t0.a.a.e.h = object : t0.a.a.e.h() {
        override fun y(playWhenReady: Boolean, state: Int) {
        }
    }


    private fun applySpinnerState(isLoading: Boolean) {
        if (isLoading) progressDrawable?.start() else progressDrawable?.stop()
    }

    protected fun clearViewCache() {
        viewCache?.clear()
    }

    protected fun <E> getCachedView(viewId: Int): E?{
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A `findViewById` miss is stored as null and looked up again on the next call; before the
        // view exists, null is returned and nothing is cached.
        var view: View? = viewCache!![viewId]
        if (view == null) {
            val rootView: View? = this.view
            if (rootView == null) {
                return null
            }
            view = rootView.findViewById<View>(viewId)
            viewCache!![viewId] = view
        }
        // The cast is unchecked, so asking for the wrong type fails where the caller uses the
        // result.
        return view as E
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            postData = it.getParcelable("postData")
            currentDuration = it.getLong("currentDuration")
            videoUrl = it.getString("video_url")
        }
    }

    override fun getCurrentPlaybackInfo(): t0.a.a.g.a {
        // Without a helper, a fresh object is returned; either way `c` is replaced by the shared
        // config.
        val outputArg: t0.a.a.g.a = if (playerHelper != null) playerHelper!!.e() else t0.a.a.g.a()
        outputArg.c = PostAdapter.animationConfig

        return outputArg
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsLogger.logScreen("VideoFullScreen")
        val progressDrawable =
            h0.b0.a.d(requireContext())
        progressDrawable.setStrokeWidth(5f)
        progressDrawable.setCenterRadius(60f)

        // `BlendModeColorFilter` needs API 29 (Q), so older devices use the `PorterDuff` overload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            progressDrawable.setColorFilter(ContextCompat.getColor(requireContext(), R.color.grey), PorterDuff.Mode.SRC_IN)
        } else {
            val porterDuffColorFilter = BlendModeColorFilter(ContextCompat.getColor(requireContext(), R.color.grey), BlendMode.SRC_IN)
            progressDrawable.colorFilter = porterDuffColorFilter
            // The filter is set on an inner object directly, so the drawable must be told to
            // redraw.
            progressDrawable.invalidateSelf()
        }

        progressDrawable.start()

        getCachedView<AppCompatImageView>(R.id.buffering_progress)?.setImageDrawable(progressDrawable)
        this.progressDrawable = progressDrawable

        getPlayerView().tag = this

        // URL priority: a non-empty "video_url" argument wins; otherwise a post of type "video"
        // plays its own content; otherwise the first related item's content is used, or "" when
        // there is none.
        val urlToPlay: String = if(postData?.related.isNullOrEmpty() == false) postData?.related?.first()?.content ?: "" else ""
        val finalUrlToPlay: String = if(postData?.type.orEmpty() == "video") postData?.content.orEmpty() else urlToPlay

        // An empty or null "video_url" counts as absent, so a post with type "video" and content
        // "a.mp4" plays "a.mp4".
        val tempUrlToPlay: String = if(!videoUrl.isNullOrEmpty()) videoUrl!! else finalUrlToPlay

        videoUri = Uri.parse(tempUrlToPlay)

        applySpinnerState(true)

        if ( playerHelper == null) {
            val container = Container(context, null)
            U(container, getCurrentPlaybackInfo())
        }

        playerHelper?.let { helper ->
            helper.h()
            // `getLong` yields 0 when the key is absent, so a seek happens only for a passed,
            // positive position.
            if(currentDuration > 0) {
                getCachedView<PlayerView>(R.id.fb_video_player)?.player?.m(currentDuration)
            }
        }

        getCachedView<View>(R.id.exo_fullscreen_icon)?.makeGone()

        getCachedView<ImageView>(R.id.backBtn)?.setOnClickListener {
            lifecycleActivity?.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()

        val player = getCachedView<PlayerView>(R.id.fb_video_player)?.player
        player?.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy; clearing stops them being returned after
        // the view is recreated.
        clearViewCache()
    }
}
