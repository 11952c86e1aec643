/*
 * Paged RecyclerView adapter for hashtags. Each row shows the tag's hashtag text, and every bind
 * attaches a new click listener for that row. Before binding, a row whose tag_id is a key of
 * selectedTags is shown from that map instead of from the paged data. Diffing matches rows by
 * tag_id and compares their contents with equals.
 */
package app.following.listing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.jawab.chat.R
import app.jawab.chat.model.network.following.HashTagResponse

class HashTagAdapter(
    private val selectedId: Int?,
    val hashTagClick: (HashTagResponse) -> Unit
) : PagingDataAdapter<HashTagResponse, RecyclerView.ViewHolder>(
    DIFF_CALLBACK
){
    // items keyed by tag id that are shown instead of the paged item
    private val selectedTags = HashMap<Long, HashTagResponse?>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val root = inflater.inflate(R.layout.hashtag_list_item, parent, false)
        return HashTagViewHolder(
                root,
                HashTagInvoker(this)
            )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val session = holder as HashTagViewHolder
        var hashtag = getItem(position)
        // A key mapped to null replaces the item with null, so that row is left unbound and keeps
        // whatever it showed before.
        if (hashtag?.tag_id != null && selectedTags.containsKey(hashtag.tag_id)) {
            hashtag = selectedTags[hashtag.tag_id]
        }
        if (hashtag != null) {
            session.itemView.findViewById<AppCompatTextView>(R.id.text_view_hashtag)?.apply {
                // An item with no tag, or no hashTag, shows empty text.
                text = hashtag.tag?.hashTag ?: ""
            }
            session.itemView.findViewById<ConstraintLayout>(R.id.hashtag_layout)?.apply {
                // The listener is replaced on every bind, so it always carries the hashtag now
                // shown in that holder.
                setOnClickListener(HashTagClickListener(session, hashtag))
            }
        }
    }


    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<HashTagResponse> =
            object : DiffUtil.ItemCallback<HashTagResponse>(){
                override fun areItemsTheSame(
                    oldItem: HashTagResponse, newItem: HashTagResponse
                ): Boolean {
                    // Rows with the same tag_id count as the same item even if other fields
                    // differ, and two items whose tag_id is null also match.
                    return oldItem.tag_id == newItem.tag_id
                }
                override fun areContentsTheSame(
                    oldItem: HashTagResponse,
                    newItem: HashTagResponse
                ): Boolean {
                    // Any difference found by equals makes the row rebind.
                    return oldItem == newItem

                }

            }
    }

}
