package app.jawab.chat.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Short messages for the sign-up screens. A null context (a detached fragment) shows nothing.
 */
object ToastUtils {
    @JvmStatic
    fun showToast(context: Context?, @StringRes message: Int, duration: Int) {
        context ?: return
        Toast.makeText(context, message, duration).show()
    }
}
