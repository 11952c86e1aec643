/*
 * Shows the upload state of one video message, with cancel and retry controls. monitor records the
 * message id and link and watches WorkManager jobs tagged with that id through a
 * VideoLoadingObserver. A retry enqueues a SendVideoMessageAPIWorker job under the same tag, so
 * that observer keeps following it. The view starts in the loading state until something changes
 * it.
 */
package app.jawab.chat.customview

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.jawab.chat.R
import app.jawab.chat.util.imageHandler.SendVideoMessageAPIWorker
import app.jawab.chat.utils.makeGone
import app.jawab.chat.utils.makeVisible
import androidx.lifecycle.LifecycleOwner
import androidx.work.WorkInfo
import app.ui.loading.VideoLoadingObserver

class VideoAPILoading(context: Context, attrs: AttributeSet?):
    LinearLayout(context, attrs, 0), View.OnClickListener {

    /**
     * This is the link re-sent on retry. It is set by setVideo or monitor.
     */
    @JvmField var videoLink = ""

    private var monitorId = ""
    @JvmField var lastWorker: WorkInfo? = null

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.video_api_loading_layout, this, true)

        findViewById<FrameLayout>(R.id.loadingBar)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.cancel)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.retry)?.setOnClickListener(this)
        // The loading bar is shown and retry hidden from construction, so a fresh view reads as
        // uploading before any work state arrives.
        findViewById<FrameLayout>(R.id.loadingBar)?.let {
            it.makeVisible()
        }
        findViewById<LinearLayout>(R.id.retry)?.let {
            it.makeGone()
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.img ->{
                // image clicks are ignored
            }
            // Cancelling by tag stops every job that carries this id, earlier retries included,
            // since each one was added with plain enqueue.
            R.id.cancel -> {
                // cancels pending work for this upload
                WorkManager.getInstance(context)
                    .cancelAllWorkByTag(monitorId)
            }
            // The view switches to loading at once, and the timer sends the request itself about a
            // second later.
            R.id.retry -> {
                findViewById<FrameLayout>(R.id.loadingBar)?.let {
                    it.makeVisible()
                }
                findViewById<LinearLayout>(R.id.retry)?.let {
                    it.makeGone()
                }

                // Delay the worker request by around a second
                val timer = object : CountDownTimer(1000, 1000){
                    override fun onTick(millisUntilFinished: Long) {}

                    override fun onFinish() {
                        // The field is read at finish time, so a monitor call during the delay
                        // changes which id is cancelled and retried.
                        val messageId = monitorId

                        // cancel worker
                        WorkManager.getInstance(context)
                            .cancelAllWorkByTag(messageId)

                        // The payload reuses the "arrayOfImages" key for the video link as a
                        // one-element array, with isPOST false. The job runs only while a network
                        // is connected.
                        val inputData = mapOf(
                            "arrayOfImages" to arrayOf(videoLink),
                            "messageId" to messageId,
                            "isPOST" to false)

                        val workRequest =
                            OneTimeWorkRequest.Builder(SendVideoMessageAPIWorker::class.java)
                                .setInputData(
                                    Data.Builder().putAll(inputData).build()
                                ).setConstraints(
                                    Constraints.Builder()
                                        .setRequiredNetworkType(NetworkType.CONNECTED)
                                        .build()
                                ).addTag(messageId)
                                .build()

                        // The request is enqueued after cancelAllWorkByTag, so the cancel does not stop
                        // this request.
                        WorkManager.getInstance(context)
                            .enqueue(workRequest)
                    }
                }
                timer.start()
            }
        }
    }

    fun setVideo(videoLink: String){
        this.videoLink = videoLink
    }

    /**
     * Follows the upload work tagged with [messageId] and shows loading or retry from its state
     * while [owner] is alive.
     */
    fun monitor(messageId: String?, link: String, owner: LifecycleOwner) {
        // A null id becomes an empty string, which is then the tag observed here and used by
        // cancel and retry. LiveData drops the observer when owner is destroyed.
        monitorId = messageId ?: ""
        videoLink = link
        WorkManager.getInstance(context).getWorkInfosByTagLiveData(monitorId)
            .observe(owner, VideoLoadingObserver<Any>(this))
    }

    /**
     * Public pass-through to findViewById for looking up children by id from outside the view.
     */
    fun findCachedView(id: Int): View? = findViewById(id)
}
