/*
 * Shows the upload state of one audio message and lets the user cancel or retry the upload.
 * monitor stores the message id and link, then watches the WorkManager jobs tagged with that id
 * through an AudioLoadingObserver. A retry enqueues a SendAudioMessageApiWorker job that uses the
 * same id as both unique name and tag, so the same observer keeps following it. Cancel and retry
 * read the messageId and audioLink fields, so monitor or setAudio must run before the buttons act
 * on a real message.
 */
package app.jawab.chat.customview

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.jawab.chat.R
import app.jawab.chat.utils.makeGone
import app.jawab.chat.utils.makeVisible
import app.jawab.chat.workmanager.SendAudioMessageApiWorker
import androidx.lifecycle.LifecycleOwner
import androidx.work.WorkInfo
import app.ui.loading.AudioLoadingObserver

class AudioAPILoading(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs, 0),
    View.OnClickListener {

    @JvmField var audioLink = ""

    @JvmField val loadingBar: FrameLayout
    private val cancelButton: AppCompatImageView
    @JvmField val retryButton: LinearLayout

    private var messageId = ""
    /**
     * This class never assigns it, so lastWorkerOf throws UninitializedPropertyAccessException
     * until other code sets it.
     */
    lateinit var lastWorker: WorkInfo

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.audio_api_loading_layout, this, true)

        loadingBar = findViewById(R.id.loadingBar)
        cancelButton = findViewById(R.id.cancel)
        retryButton = findViewById(R.id.retry)

        loadingBar.setOnClickListener(this)
        cancelButton.setOnClickListener(this)
        retryButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.img ->{
                // image clicks are ignored
            }
            // Jobs for this view are enqueued as unique work named by messageId, so cancelling
            // that name stops the pending or running upload for this message.
            R.id.cancel -> {
                // unique work if exists cancel it
                WorkManager.getInstance(context)
                    .cancelUniqueWork(messageId)
            }
            // The UI switches to loading at once, before the new job exists, so the tap shows
            // feedback even though the request goes out about a second later.
            R.id.retry -> {
                loadingBar.makeVisible()
                retryButton.makeGone()

                // Delay the worker request by around a second
                val timer = object : CountDownTimer(1000, 1000){
                    override fun onTick(millisUntilFinished: Long) {}

                    override fun onFinish() {
                        // The field is read when the timer ends, so a monitor call during the
                        // delay changes which message is cancelled and retried.
                        val messageId = messageId

                        // cancel worker
                        WorkManager.getInstance(context)
                            .cancelUniqueWork(messageId)

                        val inputData = mapOf(
                            "arrayOfImages" to arrayOf(audioLink),
                            "messageId" to messageId,
                            "isPOST" to false)

                        // The job waits for a connected network, and the payload sends the audio
                        // link under the "arrayOfImages" key as a one-element array, with isPOST
                        // false.
                        val workRequest =
                            OneTimeWorkRequest.Builder(SendAudioMessageApiWorker::class.java)
                                .setInputData(
                                    Data.Builder().putAll(inputData).build()
                                ).setConstraints(
                                    Constraints.Builder()
                                        .setRequiredNetworkType(NetworkType.CONNECTED)
                                        .build()
                                ).addTag(messageId)
                                .build()

                        // REPLACE also cancels any job still held under this unique name, in
                        // addition to the explicit cancel above.
                        WorkManager.getInstance(context)
                            .enqueueUniqueWork(messageId, ExistingWorkPolicy.REPLACE, workRequest)
                    }
                }
                timer.start()
            }
        }
    }


    fun setAudio(audioLink: String){
        this.audioLink = audioLink
    }

    /**
     * Follows the upload work tagged with [messageId] and shows loading or retry from its state
     * while [owner] is alive.
     */
    fun monitor(messageId: String?, audioLink: String, owner: LifecycleOwner) {
        // A null id becomes an empty string, which then serves as the observed tag. LiveData drops
        // the observer when owner is destroyed.
        this.messageId = messageId ?: ""
        this.audioLink = audioLink
        WorkManager.getInstance(context).getWorkInfosByTagLiveData(this.messageId)
            .observe(owner, AudioLoadingObserver<Any>(this))
    }

    companion object {
        @JvmStatic
        fun lastWorkerOf(view: AudioAPILoading): WorkInfo = view.lastWorker
    }

}
