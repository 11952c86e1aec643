package app.jawab.chat.util

/**
 * The outcome of a repository call as the view models and observers see it: the loaded data, the
 * exception that stopped it, or still loading.
 */
sealed class Result<out T> {
    data class Success<T>(@JvmField val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
    object Loading : Result<Nothing>()
}
