@file:JvmName("JawabUtilsKt")
@file:JvmMultifileClass

package app.jawab.chat.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.chat.adapter.ChatListItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/*
 * Helpers of the JawabUtilsKt facade that the chat screens, their rows and the profile screens
 * call: message times, image loading and the permission checks.
 */

/**
 * A message time in milliseconds. Times from the server come in seconds, the ones stamped on this
 * device in milliseconds; a value below 10^11 (a date in 1973 as milliseconds) is taken as
 * seconds.
 */
fun Long.inMilliseconds(): Long = if (this < 100_000_000_000L) this * 1000L else this

/**
 * The time stamp given to messages and ids made on this device, in milliseconds.
 */
fun getTimeStamp(): Long = System.currentTimeMillis()

/**
 * A listed message's creation time in milliseconds, or now for a message that has none yet.
 */
fun getCreateTimeOrNow(item: ChatListItem.MessageItem): Long =
    (item.message.create_at ?: getTimeStamp()).inMilliseconds()

/**
 * Loads [url] into this view; an empty or null url leaves the view empty.
 */
fun ImageView.loadImage(url: String?) {
    Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.DATA).into(this)
}

/**
 * Loads [url] into a round avatar view, showing [placeholder] while loading and when the url is
 * empty or fails.
 */
fun loadImage(imageView: ImageView?, url: String?, @DrawableRes placeholder: Int) {
    imageView ?: return
    Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).circleCrop().into(imageView)
}

/**
 * Shows a small preview of a media message (an image url, or a video url whose first frame Glide
 * decodes).
 */
fun loadThumbnail(imageView: ImageView?, content: String?) {
    imageView ?: return
    Glide.with(imageView).load(content).centerCrop().into(imageView)
}

fun isReadContactsPermissionGranted(context: Context): Boolean =
    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED

@JvmName("readContactsPermissionGranted")
fun Context.isReadContactsPermissionGranted(): Boolean = isReadContactsPermissionGranted(this)

/**
 * True when storage was refused and the system will explain neither storage permission any more,
 * so the screen has to send the user to the settings itself. A permission that the screen did not
 * ask for has no explanation either, so one that may still be explained is enough to ask again.
 */
fun shouldShowStoragePermissionRationale(fragment: Fragment): Boolean =
    !(fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) ||
        fragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
