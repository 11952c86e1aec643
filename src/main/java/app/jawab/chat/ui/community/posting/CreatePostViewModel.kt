/*
 * Holds a LiveData stream of one-shot string events, each wrapped in Event and set by postEvent on
 * the main thread.
 */
package app.jawab.chat.ui.community.posting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.jawab.chat.ui.coroutines.Event

class CreatePostViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val events = MutableLiveData<Event<String?>>()
    fun postEvent(event: String?) {
        events.value = Event(event)
    }
}
