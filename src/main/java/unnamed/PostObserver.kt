/*
 * Applies PostData events to the adapter of a SearchResultFragment, chosen by kind: 0 stores the
 * updated post, 1 either hides one post or marks a selection depending on whether the event was
 * handled, and 2 marks a selection. Each branch does nothing while the fragment has no adapter.
 */
package unnamed

import androidx.lifecycle.Observer
import app.jawab.chat.model.PostData
import app.jawab.chat.ui.coroutines.Event
import app.feed.adapter2.SearchResultFragment

class PostObserver<T>(    private val kind: Int,   private val target: Any) : Observer<Any?> { override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val data = (t as Event<PostData>).content
                val adapter = (target as SearchResultFragment).adapter
                if (adapter != null) {
                    adapter.updatedPost = data
                    adapter.notifyDataSetChanged()
                }
            }
            1 -> {
                val data = t as Event<PostData>
                val datacontent = data.content
                val adapter = (target as SearchResultFragment).adapter
                if (!data.handled) {
                    if (adapter != null) {
                        val index = datacontent.positionAdapter

                        // The position is checked against the list bounds and the item type, so
                        // for example index 3 in a two-item list is skipped rather than read.
                        if ((index >= 0) && (index < adapter.items.size) && (adapter.items[index] is PostData)) {
                            val postData = adapter.items[index] as PostData
                            postData.isHidden = true
                            adapter.notifyItemChanged(index)
                        }
                    }

                } else {
                    if (adapter != null) {
                        // Selection uses the post id, not the list position, and redraws the whole
                        // list.
                        adapter.selectedIndex = datacontent.id
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            2 -> {
                val data = (t as Event<PostData>).content
                val adapter = (target as SearchResultFragment).adapter
                if (adapter != null) {
                    adapter.selectedIndex = data.id
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
