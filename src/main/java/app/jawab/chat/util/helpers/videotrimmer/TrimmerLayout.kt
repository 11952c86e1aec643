/*
 * Plays a chosen video through a Toro ExoPlayerViewHelper and keeps three scales in step:
 * positions and duration in milliseconds, range thumbs in percent (0..100), and the seek bar in
 * thousandths of the duration. Player, bar and tap callbacks come in through the companion's
 * static hooks. The first ready report with a known duration selects the whole video. While the
 * video plays, a main-looper handler posts progress every 100 ms. Reaching endPosition pauses
 * playback and rewinds the bar. Save either hands back the source or copies the selected samples
 * on an IO thread with MediaExtractor and MediaMuxer.
 */
package app.jawab.chat.util.helpers.videotrimmer

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.image.trimmer.GestureTouchListener
import app.image.trimmer.RangeSeekListener
import app.image.trimmer.SeekBarListener
import app.image.trimmer.TrimmerPlayerListener
import app.image.trimmer.TrimmerProgressListener
import app.image.trimmer.TrimmerTapListener
import app.image.trimmer.listener.ActionCallback
import app.image.trimmer.listener.OnProgressListener
import app.image.trimmer.listener.TrimmerEvents
import app.jawab.chat.R
import app.jawab.chat.util.helpers.videotrimmer.view.RangeSeekBarView
import com.google.android.exoplayer2.ui.PlayerView
import im.ene.toro.ToroPlayer
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.nio.ByteBuffer
import java.util.Locale

/**
 * Video trimmer: plays the source video, lets the user pick a start and an end with the range bar
 * and a position with the seek bar, and on save cuts that range into a new mp4 under the
 * destination path. The result (or the untouched source when the whole video is kept) goes to the
 * TrimmerEvents listener; cancel pauses and reports onCancel.
 */
class TrimmerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /** The progress loop's message id. */
        const val PLAYER_STATE = 2

        /** Period of the progress loop while playing. */
        private const val PROGRESS_PERIOD_MS = 100L

        @JvmStatic
        fun onActionClick(layout: TrimmerLayout) = layout.onSaveClicked()

        @JvmStatic
        fun onPlaybackReady(layout: TrimmerLayout) = layout.onVideoReady()

        @JvmStatic
        fun onProgressUpdate(layout: TrimmerLayout, position: Int) = layout.updateVideoProgress(position)

        @JvmStatic
        fun onRangeChanged(layout: TrimmerLayout, thumbIndex: Int, value: Float) = layout.onSeekThumbs(thumbIndex, value)

        @JvmStatic
        fun onSeekProgressChanged(layout: TrimmerLayout, progress: Int, fromUser: Boolean) = layout.onSeekBarChanged(progress, fromUser)

        @JvmStatic
        fun onSeekStopped(layout: TrimmerLayout, seekBar: SeekBar) = layout.onSeekBarStopped(seekBar)

        @JvmStatic
        fun updateVideoSize(layout: TrimmerLayout, width: Int, height: Int) = layout.fitVideo(width, height)

        /**
         * Milliseconds are truncated to whole seconds and minutes are not capped: 125000 gives
         * "02:05" and 3600000 gives "60:00".
         */
        private fun formatTime(ms: Int): String {
            val seconds = ms / 1000
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
        }
    }

    /**
     * Drives the progress loop: each message reports the current position to the progress
     * listeners and, while the video plays, posts itself again.
     */
    class ProgressHandler(private val layout: TrimmerLayout) : Handler(Looper.getMainLooper()) {
        /**
         * Holds the message id of the running loop, or -1 when no loop runs. stopProgress removes
         * pending messages with this id.
         */
        @JvmField
        var currentMessage: Int = -1

        fun isRunning(what: Int): Boolean = hasMessages(what)

        fun stopProgress() {
            removeMessages(currentMessage)
            currentMessage = -1
        }

        /**
         * Each message reports the position and then reposts itself with the same id. Once
         * isPlaying turns false, the loop ends after one last report with no explicit removal.
         */
        override fun handleMessage(msg: Message) {
            layout.notifyProgressUpdate()
            if (layout.isPlaying) {
                sendEmptyMessageDelayed(msg.what, PROGRESS_PERIOD_MS)
            }
        }
    }

    @JvmField
    var playButton: ImageView? = null

    @JvmField
    val progressHandler = ProgressHandler(this)

    @JvmField
    val showProgressMessage = PLAYER_STATE

    /** Position to seek to before the next play, set when playback reached the end of the range. */
    @JvmField
    var seekPosition: Long = 0L

    /**
     * Set together with seekPosition when playback hits the end of the range, and cleared when the
     * user releases the seek bar.
     */
    @JvmField
    var seekRequested = false

    @JvmField
    var videoPlayer: ExoPlayerViewHelper? = null

    @JvmField
    var listener: TrimmerEvents? = null

    /** True from the moment the player reports it plays until the video is paused. */
    var isPlaying = false

    /** Edit mode is read by the host screen: cancel then hands the original media back. */
    var isEditMode = false

    private var videoPreparedListener: ActionCallback? = null
    private var source: Uri? = null
    private var destinationPath: String? = null
    /**
     * Video length in ms. It stays 0 until the first ready report with a positive duration, and
     * most handlers return early while it is 0.
     */
    private var duration = 0
    /**
     * Selection start and end in ms within 0..duration, taken from the range thumbs.
     */
    private var startPosition = 0
    private var endPosition = 0
    /**
     * Reset by every setVideoURI, so the next video sets up the bars again on its first ready
     * report.
     */
    private var prepared = false
    private val progressListeners = ArrayList<OnProgressListener>()
    /**
     * Created on first use by findCachedViewById.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private val playerView: PlayerView
    private val seekBar: SeekBar
    private val rangeSeekBar: RangeSeekBarView
    private val timeText: TextView

    /** The player side that Toro's helper drives: the trimmer's PlayerView, always wanting to play. */
    private val toroPlayer = object : ToroPlayer {
        override fun getPlayerView(): View = this@TrimmerLayout.playerView
        // Reports a fresh PlaybackInfo while no helper exists.
        override fun getCurrentPlaybackInfo(): PlaybackInfo = videoPlayer?.latestPlaybackInfo ?: PlaybackInfo()
        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            videoPlayer?.initialize(container, playbackInfo)
        }
        override fun play() { videoPlayer?.play() }
        override fun pause() { videoPlayer?.pause() }
        override fun isPlaying(): Boolean = videoPlayer?.isPlaying == true
        override fun release() { videoPlayer?.release() }
        override fun wantsToPlay(): Boolean = true
        override fun getPlayerOrder(): Int = 0
    }

    /**
     * The views must be looked up after the inflate call, because the non-null view fields are set
     * only from the inflated layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_video_trimmer, this, true)
        playerView = findViewById(R.id.player_view)
        seekBar = findViewById(R.id.handler_top)
        rangeSeekBar = findViewById(R.id.time_line_bar)
        timeText = findViewById(R.id.text_time_selection)
        playButton = findViewById(R.id.icon_video_play)

        seekBar.setOnSeekBarChangeListener(SeekBarListener(this))
        rangeSeekBar.addOnRangeSeekBarListener(RangeSeekListener(this))
        progressListeners.add(TrimmerProgressListener(this))
        // Taps on the video toggle play and pause.
        val detector = GestureDetector(context, TrimmerTapListener(this))
        findViewById<View>(R.id.trimmer_video_frame).setOnTouchListener(GestureTouchListener(detector))
        // The cancel and save buttons share one listener class, distinguished by the first
        // argument: 0 here, 1 for save.
        findViewById<View>(R.id.bt_cancel).setOnClickListener(unnamed.TrimmerClickListener(0, this))
        findViewById<View>(R.id.bt_save).setOnClickListener(unnamed.TrimmerClickListener(1, this))
    }

    /**
     * The previous helper is released before the new one replaces it. duration and the selection
     * keep their old values until the new video reports ready.
     */
    fun setVideoURI(uri: Uri) {
        source = uri
        prepared = false
        videoPlayer?.release()
        val helper = ExoPlayerViewHelper(toroPlayer, uri)
        helper.addEventListener(TrimmerPlayerListener(this))
        videoPlayer = helper
        // The trimmer lives outside any list, so the helper gets a container of its own.
        helper.initialize(Container(context, null), PlaybackInfo())
        // Playback starts at once; the first ready report then sets up the bars.
        playButton?.visibility = View.GONE
        helper.play()
    }

    fun setDestinationPath(path: String) {
        destinationPath = path
    }

    fun setOnTrimVideoListener(listener: TrimmerEvents) {
        this.listener = listener
    }

    fun setOnK4LVideoListener(callback: ActionCallback) {
        videoPreparedListener = callback
    }

    /**
     * A null lookup is stored but not trusted: the next call for that id searches the views again.
     */
    fun findCachedViewById(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var found = cache[id]
        if (found == null) {
            found = findViewById(id)
            cache[id] = found
        }
        return found
    }

    /**
     * Does not stop the progress loop directly; the loop ends because it checks isPlaying before
     * reposting.
     */
    fun pauseVideo() {
        videoPlayer?.pause()
        isPlaying = false
    }

    /**
     * Truncates the player's Long position to Int, giving 0 when the view has no player.
     */
    private fun currentPosition(): Int = (playerView.player?.currentPosition ?: 0L).toInt()

    private fun seekTo(position: Int) {
        playerView.player?.seekTo(position.toLong())
    }

    /**
     * Runs on every ready report. The loop start is guarded against a second loop, and the bar
     * setup runs once per video. Example: for a duration of 90000 the end becomes 90000, the seek
     * bar 0 and the text "00:00 - 01:30 (01:30)".
     */
    private fun onVideoReady() {
        isPlaying = true
        playButton?.visibility = View.GONE
        // Playing keeps the progress loop running; a loop already running is left alone.
        if (!progressHandler.isRunning(showProgressMessage)) {
            progressHandler.sendEmptyMessage(showProgressMessage)
            progressHandler.currentMessage = showProgressMessage
        }
        if (prepared) return
        // An unknown duration comes back as C.TIME_UNSET, which is negative, so the setup waits
        // for a later report.
        val total = playerView.player?.duration ?: return
        if (total <= 0) return
        // The first report with a known duration sets up the bars; the whole video is selected.
        prepared = true
        duration = total.toInt()
        startPosition = 0
        endPosition = duration
        rangeSeekBar.setThumbValue(0, 0f)
        rangeSeekBar.setThumbValue(1, 100f)
        setProgressBarPosition(0)
        showSelection()
        videoPreparedListener?.invoke()
    }

    /**
     * Percent is position over duration: 30000 of 120000 gives 25f.
     */
    fun notifyProgressUpdate() {
        if (duration <= 0) return
        val position = currentPosition()
        progressListeners.forEach { it.onProgress(position, duration, position * 100f / duration) }
    }

    /**
     * Past endPosition, the loop and playback stop and the bar goes back to the start. Otherwise
     * the bar follows playback.
     */
    private fun updateVideoProgress(position: Int) {
        if (duration <= 0) return
        if (position >= endPosition) {
            // The end of the selection stops playback and rewinds to the start on the next play.
            progressHandler.stopProgress()
            pauseVideo()
            playButton?.visibility = View.VISIBLE
            seekPosition = startPosition.toLong()
            seekRequested = true
            setProgressBarPosition(startPosition)
            return
        }
        setProgressBarPosition(position)
    }

    /**
     * Converts percent to ms: with a duration of 60000, a value of 25 gives 15000. Only the start
     * thumb seeks the player, and either thumb snaps the seek bar to the start.
     */
    private fun onSeekThumbs(index: Int, value: Float) {
        if (duration <= 0) return
        val position = (duration * value / 100f).toInt()
        if (index == 0) {
            startPosition = position
            seekTo(startPosition)
        } else {
            endPosition = position
        }
        setProgressBarPosition(startPosition)
        showSelection()
    }

    /**
     * Programmatic bar changes arrive with fromUser false and are ignored, so
     * setProgressBarPosition does not loop back here. Example: with a duration of 60000 and a
     * start of 15000, progress 100 maps to 6000, is clamped to 15000, and the bar is reset to 250.
     */
    private fun onSeekBarChanged(progress: Int, fromUser: Boolean) {
        if (!fromUser || duration <= 0) return
        // The seek bar cannot leave the selected range.
        val position = (duration.toLong() * progress / 1000L).toInt().coerceIn(startPosition, endPosition)
        if (position != (duration.toLong() * progress / 1000L).toInt()) setProgressBarPosition(position)
    }

    /**
     * Playback pauses and the play icon shows even before the duration is known. The seek itself
     * uses the same clamp as onSeekBarChanged.
     */
    private fun onSeekBarStopped(bar: SeekBar) {
        progressHandler.stopProgress()
        pauseVideo()
        playButton?.visibility = View.VISIBLE
        if (duration <= 0) return
        val position = (duration.toLong() * bar.progress / 1000L).toInt().coerceIn(startPosition, endPosition)
        seekTo(position)
        // Clears the flag that updateVideoProgress sets at the end of the range.
        seekRequested = false
    }

    private fun setProgressBarPosition(position: Int) {
        // Long arithmetic keeps 1000 * position from overflowing Int past about 35 minutes.
        // Example: 45000 of 90000 gives 500.
        if (duration > 0) seekBar.progress = (1000L * position / duration).toInt()
    }

    private fun showSelection() {
        timeText.text = "${formatTime(startPosition)} - ${formatTime(endPosition)} (${formatTime(endPosition - startPosition)})"
    }

    /** Keeps the video's aspect ratio inside the frame above the bars. */
    private fun fitVideo(width: Int, height: Int) {
        // Returns without a retry if the frame has not been laid out yet. Example: a 1920x1080
        // video in a 1080x1500 frame is wider, so it gets width 1080 and height 1080*1080/1920 =
        // 607.
        if (width <= 0 || height <= 0) return
        val frame = findViewById<View>(R.id.trimmer_video_frame)
        val frameWidth = frame.width
        val frameHeight = frame.height
        if (frameWidth <= 0 || frameHeight <= 0) return
        val params = playerView.layoutParams
        if (width.toFloat() / height > frameWidth.toFloat() / frameHeight) {
            params.width = frameWidth
            params.height = (frameWidth.toLong() * height / width).toInt()
        } else {
            params.height = frameHeight
            params.width = (frameHeight.toLong() * width / height).toInt()
        }
        playerView.layoutParams = params
    }

    private fun onSaveClicked() {
        val src = source ?: return
        val events = listener
        progressHandler.stopProgress()
        pauseVideo()
        playButton?.visibility = View.VISIBLE
        // Keeping the whole video needs no cut: the source itself is the result.
        if (startPosition <= 0 && (duration <= 0 || endPosition >= duration)) {
            events?.onFinished(src)
            return
        }
        events?.onStart()
        // Start and end are copied before the coroutine starts, so thumb moves during the cut do
        // not change it.
        val dir = File(destinationPath ?: context.filesDir.absolutePath)
        val start = startPosition.toLong()
        val end = endPosition.toLong()
        MainScope().launch {
            try {
                // Directory creation and the cut run on the IO dispatcher. Any exception they
                // throw reaches the catch below on the main thread.
                val output = withContext(Dispatchers.IO) {
                    dir.mkdirs()
                    File(dir, "trimmed_${System.currentTimeMillis()}.mp4").also { trim(src, it, start, end) }
                }
                events?.onFinished(Uri.fromFile(output))
            } catch (e: Exception) {
                events?.onError(e.message ?: "trim failed")
            }
        }
    }

    /** Copies the audio and video samples from start to end (ms) into an mp4 without re-encoding. */
    private fun trim(src: Uri, dst: File, startMs: Long, endMs: Long) {
        // The muxer and extractor are released in finally, also when the setup or the copy throws.
        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        try {
            extractor.setDataSource(context, src, null)
            val output = MediaMuxer(dst.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            muxer = output
            val tracks = HashMap<Int, Int>()
            // The buffer is at least 1 MiB and grows to the largest KEY_MAX_INPUT_SIZE among the
            // copied tracks.
            var bufferSize = 1 shl 20
            // Only audio and video tracks are selected. The map links each extractor track index
            // to its muxer track index.
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                if (mime.startsWith("audio/") || mime.startsWith("video/")) {
                    extractor.selectTrack(i)
                    tracks[i] = output.addTrack(format)
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = maxOf(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE))
                    }
                }
            }
            val buffer = ByteBuffer.allocate(bufferSize)
            val info = MediaCodec.BufferInfo()
            // Extractor times are in microseconds. Seeking to the previous sync sample lets the
            // output start on a key frame, at or before startMs.
            extractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            output.start()
            while (true) {
                val size = extractor.readSampleData(buffer, 0)
                if (size < 0) break
                val time = extractor.sampleTime
                // Stops at the first sample of any track past the end: for 15000 ms, that is the
                // first sampleTime above 15000000. Sample times are written unchanged from the
                // source.
                if (time > endMs * 1000) break
                val track = tracks[extractor.sampleTrackIndex]
                if (track != null) {
                    // The key-frame flag of each sync sample is carried over to the muxer.
                    val flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
                    info.set(0, size, time, flags)
                    output.writeSampleData(track, buffer, info)
                }
                extractor.advance()
            }
            // MediaMuxer.stop finishes the mp4 file before it is released.
            output.stop()
        } finally {
            muxer?.release()
            extractor.release()
        }
    }

    /**
     * Setting videoPlayer to null turns the later pause, play and release calls on it into no-ops.
     */
    override fun onDetachedFromWindow() {
        progressHandler.stopProgress()
        videoPlayer?.release()
        videoPlayer = null
        super.onDetachedFromWindow()
    }
}
