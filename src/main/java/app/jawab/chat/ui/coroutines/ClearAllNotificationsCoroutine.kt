/*
 * Clears all notifications by having the view model's notification repository delete every stored
 * entry.
 */
package app.jawab.chat.ui.coroutines

import app.jawab.chat.ui.UserViewModel
import kotlinx.coroutines.CoroutineScope

// Body of the coroutine launched by UserViewModel.clearAllNotifications.
internal class ClearAllNotificationsCoroutine(
    private val viewModel: UserViewModel,
) {
    suspend operator fun invoke(
        scope: CoroutineScope,
    ) {
        // Nothing here catches errors, so any exception from deleteAll reaches the launching
        // coroutine.
        viewModel.notificationRepository.deleteAll()
    }
}
