/*
 * Handles two clicks on a post details screen, chosen by kind: 0 sends the typed comment with any
 * pending image or gif, and 1 opens the media picker once storage and camera permissions are held.
 * Sending registers a fresh broadcast receiver for the comment status, builds a key-value map for
 * UploadPostWorker, and enqueues it as one-time work that waits for a network connection. It then
 * resets the input. The send branch reads and changes the fragment's account, currentPostId,
 * pending paths and mediaType, so it depends on that fragment state.
 */
package unnamed

import android.Manifest
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.jawab.chat.R
import app.jawab.chat.receivers.PostsBroadCastReceiver
import app.jawab.chat.ui.community.post.PostDetailsFragment
import app.jawab.chat.coroutines.post.PostListener
import app.jawab.chat.ui.community.posting.images.ImagePreviewAdapter
import app.jawab.chat.utils.makeGone
import app.jawab.chat.workmanager.UploadPostWorker
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText

class SendClickListener(    private val kind: Int,    private val target: Any) : View.OnClickListener { override fun onClick(view: View?) {
            when (kind) {
                0-> {

                    target as PostDetailsFragment
                    // Sending needs a signed-in account and handleAnonymousAction returning false
                    // for the send_comment action.
                    if (target. account != null && !target. handleAnonymousAction("send_comment")) {

                        val message = target.view?.findViewById<EmojiconEditText>(R.id.editMessage)?.text.toString()

                        // A comment may be text only, media only or both; an empty message with no
                        // pending path does nothing.
                        if ((message.isNotEmpty() || target.pendingImagePath != null || target.pendingGifPath != null) && target.account != null) {

                            target.view?.findViewById<ProgressBar>(R.id. posting_progress)?.makeGone()


                            //unregister if already register
                            if (target.broadcastReceiver != null) {
                                // Failures while unregistering are ignored, so a receiver that was
                                // never registered does not stop the send.
                                try {
                                    target.activity?.unregisterReceiver(target.broadcastReceiver)
                                } catch (e: Exception) {
                                }

                            }

                            val filter = IntentFilter("comment.status.received")
                            // Each send replaces the fragment's receiver and wires it to a
                            // PostListener for this fragment.
                            target.broadcastReceiver = PostsBroadCastReceiver()
                            target.broadcastReceiver?.setPostsListener(PostListener(target))
                            if (target.broadcastReceiver != null) {
                                target.requireActivity()?.registerReceiver(target.broadcastReceiver, filter)
                            }



                            val data = HashMap<String, Any?>()
                            data["accountId"] = target.account?.id.toString()
                            // The worker gets the same action string the filter listens for.
                            data.put("REVEIVER_ACTION", "comment.status.received")
                            // The parent is currentPostId when set, else the post's id; IS_REPLY
                            // is true only when the two are equal, e.g. false on a first send
                            // while currentPostId is null, then true once it has been set to the
                            // post id below.
                            data["parentPostID"] = target.currentPostId ?: target.postData?.id.toString()
                            data["post"] = message
                            data["IS_REPLY"] = target.currentPostId == target.postData?.id.toString()
                            data["attachmentsType"] = ""
                            data["attachments"] =  arrayOf("")


                            val uploadWorkRequestBuilder = OneTimeWorkRequest.Builder(UploadPostWorker::class.java)

                            uploadWorkRequestBuilder.addTag("sendPost")
                            val constraints = Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build()
                            uploadWorkRequestBuilder.setConstraints(constraints)

                            val inputData: Data

                            val isGif = target.mediaType == 5
                            val isImage = target.mediaType == 1


                            // Media types 1 and 2 attach the pending image path and type 5 the gif
                            // path; any other type sends the text map alone.
                            if (!isImage && !target.mediaType.equals(2) && !isGif) {
                                inputData = Data(data)
                            } else {

                                // For images the array is sized to the preview list, e.g. 3
                                // previews give three slots with two left null; type 2 and gifs
                                // get one slot.
                                var size:Int = if (isImage)
                                                    (target.requireView().findViewById<RecyclerView>(R.id.recycleView).adapter as ImagePreviewAdapter).items.size
                                                    else 1

                                // only the first slot is filled with the pending media path
                                var arrayOfImages = arrayOfNulls<String>(size)
                                arrayOfImages[0] =
                                        if (isGif) target.pendingGifPath
                                        else target.pendingImagePath

                                // Type 5 is labelled gif, and types 1 and 2 image.
                                data["attachmentsType"] =
                                        if (target.mediaType.equals(5)) "gif"
                                        else "image"
                                data["arrayOfImages"] = arrayOfImages

                                inputData = Data(data)

                            }
                            val workDataBytes = inputData.toByteArray()


                            uploadWorkRequestBuilder.setInputData(inputData)




                            val request = uploadWorkRequestBuilder.build()
                            // The request carries the sendPost tag and runs only once the device
                            // is connected.
                            WorkManager.getInstance(target.requireContext()).enqueue(request)



                            target.view?.findViewById<EmojiconEditText>(R.id.editMessage)?.text?.clear()




                            if (!(target.postData?.id == null)) {
                                // Later sends then use the post's id as parent and count as
                                // replies.
                                target.currentPostId = target.postData?.id.toString()
                            }
                            // Media type 0 falls into the text-only path above.
                            target.setMediaType(0)

                            target.hideKeyboard()
                        }
                    } }
                1-> {
                    target as PostDetailsFragment
                    // The picker opens only if all three permissions are granted; otherwise all
                    // three are requested together with request code 12, which the fragment's
                    // permission result callback receives.
                    if (ContextCompat. checkSelfPermission((target. requireContext()), Manifest.permission. WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat. checkSelfPermission((target. requireContext()), Manifest.permission. CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat. checkSelfPermission((target. requireContext()), Manifest.permission. READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        target. openMediaPicker()
                    } else {
                        target. requestPermissions(arrayOf(
                                Manifest.permission. WRITE_EXTERNAL_STORAGE,
                                Manifest.permission. READ_EXTERNAL_STORAGE,
                                Manifest.permission. CAMERA), 12)
                    } }
            }
        }
    }
