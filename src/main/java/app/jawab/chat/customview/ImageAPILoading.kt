/*
 * Shows an image message with its upload state and lets the user cancel or retry the upload.
 * monitor records the message id and link, then watches WorkManager jobs tagged with that id
 * through an ImageLoadingObserver. A retry enqueues a SendImageMessageAPIWorker job with the same
 * tag, so the observer keeps following it. setImage and setImageURI both store the link that a
 * retry re-sends and show it in the img child.
 */
package app.jawab.chat.customview

import android.content.Context
import android.net.Uri
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.jawab.chat.R
import app.jawab.chat.database.chat.ChatDao
import app.jawab.chat.util.worker.imageHandler.SendImageMessageAPIWorker
import app.jawab.chat.utils.loadImage
import app.jawab.chat.utils.makeGone
import app.jawab.chat.utils.makeVisible
import androidx.lifecycle.LifecycleOwner
import androidx.work.WorkInfo
import app.ui.loading.ImageLoadingObserver

class ImageAPILoading(context: Context, attrs: AttributeSet?):
    LinearLayout(context, attrs, 0), View.OnClickListener {

    @JvmField var imageLink = ""

    /**
     * This message id is the WorkManager tag used for cancel, retry and observing. It stays empty
     * until monitor runs.
     */
    var monitorId = ""
    /**
     * This class never sets it, so it stays null until other code assigns it.
     */
    @JvmField var lastWorker: WorkInfo? = null

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.image_api_loading_layout, this, true)

        // The image also gets this listener, but onClick does nothing for it, so taps on the image
        // have no effect here.
        findViewById<AppCompatImageView>(R.id.img)?.setOnClickListener(this)
        findViewById<FrameLayout>(R.id.loadingBar)?.setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.cancel)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.retry)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.img ->{
                // image clicks are ignored
            }
            // Image jobs are plain tagged work rather than unique work, so cancelling by tag stops
            // every job that carries this message id, earlier retries included.
            R.id.cancel -> {
                // cancels pending work for this message
                WorkManager.getInstance(context)
                    .cancelAllWorkByTag(monitorId)
            }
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
                        val messageId = monitorId

                        // cancel worker
                        WorkManager.getInstance(context)
                            .cancelAllWorkByTag(messageId)

                        // The worker input sends the link as a one-element array under
                        // "arrayOfImages", together with the message id and isPOST set to false.
                        val inputData = mapOf(
                            "arrayOfImages" to arrayOf(imageLink),
                            "messageId" to messageId,
                            "isPOST" to false)

                        // The network constraint holds the job until a connection exists, and the
                        // tag ties it to the LiveData watched in monitor.
                        val workRequest =
                            OneTimeWorkRequest.Builder(SendImageMessageAPIWorker::class.java)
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


    fun setImage(imageLink: String){
        this.imageLink = imageLink
        findViewById<ImageView>(R.id.img).loadImage(
            imageLink
        )
    }

    fun setImageURI(imageUri: Uri) {
         // The URI is stored in string form, so a later retry sends that string as the image link.
         imageLink = imageUri.toString()
        findViewById<ImageView>(R.id.img).loadImage(
            imageLink
            )
    }

    fun setLongClickCallback(
        longClick: (message: ChatDao.MessageMinimal, hide: Boolean) -> Unit
    ){
        findViewById<ImageView>(R.id.img)?.setOnLongClickListener(
            LongClickListener(longClick)
        )
    }

    private class LongClickListener(val longClick: (message: ChatDao.MessageMinimal, hide: Boolean) -> Unit): View.OnLongClickListener {
        /**
         * Returning true marks the long press as consumed, so no click or default long-press
         * handling follows it.
         */
        override fun onLongClick(v: View?): Boolean {
            return true
        }
    }

    /**
     * Follows the upload work tagged with [messageId] and shows loading or retry from its state
     * while [owner] is alive.
     */
    fun monitor(messageId: String?, link: String, owner: LifecycleOwner) {
        // A null message id becomes an empty string, which is then the tag observed here and used
        // by cancel and retry. The observer is removed when owner is destroyed.
        monitorId = messageId ?: ""
        imageLink = link
        WorkManager.getInstance(context).getWorkInfosByTagLiveData(monitorId)
            .observe(owner, ImageLoadingObserver<Any>(this))
    }

    /**
     * Public pass-through to findViewById, so code outside the view can reach its children by id.
     */
    fun findCachedView(id: Int): View? = findViewById(id)
}
