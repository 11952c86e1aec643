/*
 * Reacts to PostData events for one post view holder, chosen by kind: 0 hands a new reply to the
 * holder's reply list, 1 replaces the holder's post and redraws its footer, 2 removes a reply and
 * updates the reply count, and 3 removes a reply only. Every branch first checks that the event's
 * post belongs to the holder's post, by id or by parent id, so one shared event stream can feed
 * many holders.
 */
package unnamed

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.jawab.chat.R
import app.jawab.chat.model.PostData
import app.jawab.chat.ui.coroutines.Event
import app.feed.adapter.ReplyAdapter
import app.feed.viewholder.PostViewHolder

class CommentObserver(  val kind: Int,  val target: Any) : Observer<Any> {
        override fun onChanged(t: Any) { when (kind) {
            0-> {
                val data = t as Event<PostData>
                val content = data.content

                if (content != null) {
                    target as PostViewHolder
                    // Ids are compared as strings, so the check passes when both print the same
                    // text, e.g. a parent id 42 and a post id 42, whatever their types.
                    if (content.parent_post_id.toString() == target.post?.id.toString()) {
                        // The content is read for the match before getContentIfNotHandled is
                        // called, so only the holder whose post matches makes that call.
                        val singleContent = data.getContentIfNotHandled()
                        if (singleContent != null) {
                            val recyclerView = target.itemView.findViewById<RecyclerView>(R.id.repliesCommentsRecyclerView)

                            val adapter = recyclerView.adapter as ReplyAdapter
                            adapter.selectedPost = singleContent
                            adapter.notifyDataSetChanged()
                        }
                    }
                } }
            1 -> {
                val data = (t as Event<PostData>).content
                if (data != null) {
                    target as PostViewHolder
                    if (data.id.toString() == target.post?.id.toString()) {
                        target.post = data
                        target.setPostFooter(data)
                    }
                } }
            2 -> {
                val data = t as Event<PostData>
                target as PostViewHolder

                if (data.content.parent_post_id.toString() == target.post?.id.toString()) {
                    val singleContent = data.getContentIfNotHandled()

                    if (singleContent != null) {
                        singleContent.id?.toInt()?.let { target.replyAdapter.removeReply(it) }
                        if (target.post != null) {
                            // The count comes from the adapter after the removal, e.g. 5 replies
                            // less one gives 4.
                            target.post?.children_count = target.replyAdapter.itemCount
                            target.setPostFooter(target.post!!)
                        }
                    }
                }
            }
            3-> {



                val data = t as Event<PostData>
                target as PostViewHolder

                if (data.content.parent_post_id.toString() == target.post?.id.toString()) {
                    val singleContent = data.getContentIfNotHandled()
                    if (singleContent != null) {
                        singleContent.id?.toInt()?.let { target.replyAdapter.removeReply(it) }
                    }
                } }

            }
        }
    }
