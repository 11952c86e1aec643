package unnamed

import androidx.lifecycle.Observer
import app.jawab.chat.HashTagFragment
import app.jawab.chat.model.PostData
import app.jawab.chat.ui.community.trends.helpers.ListItem
import app.jawab.chat.ui.coroutines.Event

/**
 * Post events for the hashtag feed, whose list is a TrendsAdapter; kind tells which stream fired,
 * as for TrendsObserver on the trends feed. Nothing happens before the adapter exists.
 * Kind 0 (a voted post) redraws that post's row with the new copy; kind 1 (an updated post) hides
 * it while the event is unhandled and otherwise hides posts with its id on rebinding; kind 2 (a
 * selected post) does the latter.
 */
class IndexedObserver(private val kind: Int, private val fragment: HashTagFragment) : Observer<Event<PostData>> {
    override fun onChanged(event: Event<PostData>) {
        val post = event.content ?: return
        val adapter = fragment.pagingAdapter ?: return
        when (kind) {
            0 -> {
                adapter.lastPost = post
                adapter.notifyItemChanged(post.positionAdapter, post)
            }
            1 -> if (!event.handled) {
                val item = adapter.snapshot().items.getOrNull(post.positionAdapter)
                if (item is ListItem.PostItem) {
                    item.item.isHidden = true
                    adapter.notifyItemChanged(post.positionAdapter)
                }
            } else {
                adapter.categoryId = post.id
                adapter.notifyDataSetChanged()
            }
            else -> {
                adapter.categoryId = post.id
                adapter.notifyDataSetChanged()
            }
        }
    }
}
