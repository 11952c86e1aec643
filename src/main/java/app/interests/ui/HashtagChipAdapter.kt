/*
 * Shows a list of hashtags as chips, each chip styled selected or unselected depending on whether
 * the account follows the tag. Each bind resolves the row's item against hashtagsById first, then
 * sets the chip state, localized title and text color from the resolved tag. A followed tag is
 * reported to the listener on every bind, and the chip's click is handed to FollowClickListener
 * with the same resolved tag.
 */
package app.interests.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.interests.callback.InterestsListener
import app.jawab.chat.R
import app.jawab.chat.network.community.FollowHashTagItem
import java.util.Locale

class HashtagChipAdapter(

    context: Context,
    dataSet: ArrayList<FollowHashTagItem>?,
    private val hashtagsById: Map<Int, FollowHashTagItem>,
    private val listener: InterestsListener?

) : RecyclerView.Adapter<ViewHolder>() {
    private val context: Context
    private val items: ArrayList<FollowHashTagItem> = arrayListOf()

    init {
        // A null dataSet leaves the adapter empty; items is a separate list, so later additions or
        // removals on dataSet do not change the item count.
        if (dataSet != null) {
            this.items.addAll(dataSet)
        }
        this.context = context
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.chip_item_tag,
            viewGroup,
            false
        )
        // The holder receives the adapter's constructor context, and onBindViewHolder resolves
        // colors from it, not from the parent's context.
        return HashTagViewHolder(context, view, this.listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewHolder = holder as HashTagViewHolder
        val item = items[position]

        // Prefer the already known state of the hashtag over the list item
        val hashTag = if(hashtagsById.containsKey(item.id)) { hashtagsById[item.id] } else { item }

        holder.holderView.findViewById<LinearLayout>(R.id.chipLayout).isSelected = hashTag?.account_following == true

        // An Arabic locale shows name.ar and every other language shows name.en; a null tag or
        // name leaves the text null.
        holder.holderView.findViewById<AppCompatTextView>(R.id.hashtagChipTitleTV).text = if(Locale.getDefault().language == "ar") { hashTag?.name?.ar } else { hashTag?.name?.en }

        holder.holderView.findViewById<AppCompatTextView>(R.id.hashtagChipTitleTV).setTextColor(
            ContextCompat.getColor(viewHolder.context,
                if (hashTag?.account_following == true) R.color.chip_selected else {
                    R.color.chip_unselected
                }))

        if (hashTag != null) {
            if(hashTag.account_following) {
                // This runs again each time a followed chip is rebound, for example after
                // scrolling, so the listener can receive the same tag more than once; a null id is
                // sent as 0.
                viewHolder.listener?.onTagSelected(hashTag.id ?: 0, hashTag)
            }
        }

        // The listener is replaced on every bind and gets the resolved tag, which is null when the
        // id maps to a null entry.
        holder.holderView.findViewById<LinearLayout>(R.id.chipLayout).setOnClickListener(FollowClickListener(viewHolder, hashTag))
    }

    override fun getItemCount(): Int = items.size
}
