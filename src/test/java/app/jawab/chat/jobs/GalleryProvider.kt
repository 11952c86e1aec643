package app.jawab.chat.jobs

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import app.jawab.chat.start.AppRun
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The device's gallery, as the system picker offers it: files under content://gallery/<name>, typed by extension. */
class GalleryProvider : ContentProvider() {
    override fun onCreate() = true
    private fun file(uri: Uri) = File(context!!.filesDir, "gallery/" + uri.lastPathSegment)
    override fun getType(uri: Uri) = if (uri.lastPathSegment!!.endsWith(".mp4")) "video/mp4" else "image/png"
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(uri.lastPathSegment, file(uri).length())) }
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

    companion object {
        /** Puts a picture in the gallery; its content Uri. */
        fun add(run: AppRun, name: String, bytes: ByteArray): Uri {
            Robolectric.setupContentProvider(GalleryProvider::class.java, "gallery")
            File(run.app.filesDir, "gallery").apply { mkdirs() }.resolve(name).writeBytes(bytes)
            val uri = Uri.parse("content://gallery/$name")
            // Robolectric opens a provider's streams only through its own register.
            shadowOf(run.app.contentResolver).registerInputStreamSupplier(uri) { bytes.inputStream() }
            return uri
        }
    }
}

/** The user picks this item in the picker the app opened (FilePickerActivity or MatisseActivity, which ask the system's picker). */
fun AppRun.pick(item: Uri) {
    val toPicker = shadowOf(activity).nextStartedActivityForResult
    val picker = Robolectric.buildActivity(Class.forName(toPicker.intent.component!!.className).asSubclass(Activity::class.java), toPicker.intent).setup().get()
    val toSystem = shadowOf(picker).nextStartedActivityForResult
    shadowOf(picker).receiveResult(toSystem.intent, Activity.RESULT_OK, Intent().setData(item))
    shadowOf(activity).receiveResult(toPicker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
}
