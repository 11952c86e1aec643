package app.jawab.chat.utils

import android.net.Uri

/**
 * Every query parameter of a deep link by name; a repeated name keeps its first value. The
 * subscription screens send these along when they ask for a package.
 */
fun getAllQueryParams(uri: Uri): HashMap<String, String> {
    val params = HashMap<String, String>()
    for (name in uri.queryParameterNames) {
        uri.getQueryParameter(name)?.let { params[name] = it }
    }
    return params
}
