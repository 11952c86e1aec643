/*
 * Binds paged FollowerAccount rows into follow-user list items, each showing an avatar, nickname,
 * slug and follow button. Every field prefers the item's account and falls back to its follower.
 * Accounts passed to addFollowUser are kept by id; on bind, a matching entry overwrites the item's
 * follower and decides the button state. Row taps go to onUserItemClicked through
 * AccountFollowClickListener, and button taps go to onFollowUnfollowClicked with the whole item.
 */
package app.following.listing

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.FragmentNavigator
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.jawab.chat.R
import app.jawab.chat.model.Account
import app.jawab.chat.model.network.following.FollowerAccount
import app.jawab.chat.utils.loadCircleImageWithPlaceholder

/**
 * currentUserId marks the signed-in user's own row, whose follow button is hidden. viewMode is
 * handed unchanged to every PositionViewHolder.
 */
class FollowUserAdapter(
    private val currentUserId:Int?,
    private val viewMode:Int,
    private val onUserItemClicked: (Account, FragmentNavigator.Extras) -> Unit,
    private val onFollowUnfollowClicked: (FollowerAccount) -> Unit
) : PagingDataAdapter<FollowerAccount, PositionViewHolder>(diffCallback) {
    // Accounts added through addFollowUser, keyed by account id; they replace the item's follower on bind
    private val followersById = hashMapOf<Int, Account>()

    override fun onBindViewHolder(holder: PositionViewHolder, position: Int) {
        val item = getItem(position)
        // The map is keyed by Account.id but looked up by item.account_id, so an entry applies to
        // rows whose account_id equals that id. The assignment changes the paged item itself, so
        // the new follower stays on it for later binds.
        if (item != null &&  followersById.containsKey(item.account_id)) {
            Log.d("FOLLOW_TT","contains")
            Log.d("FOLLOW_TT","item?.account_id = ${item?.account_id}")
            item.follower = followersById[item?.account_id]
        }

        item?.apply {
            with(holder.itemView){
                // Chosen once per bind and reused for the transition names and the row click, so
                // both refer to the same account.
                val currentAccount = account?:follower
                // The names AccountFollowClickListener passes for the shared elements to the profile
                findViewById<View>(R.id.account_image)?.transitionName = "account_image${holder.position}${currentAccount?.id}"
                findViewById<View>(R.id.followBtn)?.transitionName = "followBtn${holder.position}${currentAccount?.id}"
                findViewById<AppCompatImageView>(R.id.account_image)?.loadCircleImageWithPlaceholder(account?.avatar?.original?:follower?.avatar?.original,R.drawable.ic_profile_avatar)
                Log.d("FOLLOW_TT","user?.follower?.nickname = ${follower?.nickname}")
                Log.d("FOLLOW_TT","user?.account?.nickname = ${account?.nickname}")
                findViewById<AppCompatTextView>(R.id.text_view_user_name)?.apply {
                    text = account?.nickname?:follower?.nickname
                    // The text falls back to the follower only when the account value is null, but
                    // visibility tests both for null or empty. The view is gone only when neither
                    // side has a nickname.
                    visibility = if (account?.nickname.isNullOrEmpty() && follower?.nickname.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
                findViewById<AppCompatTextView>(R.id.text_view_user_slug)?.apply {
                    text = account?.slug?:follower?.slug
                    visibility = if (account?.slug.isNullOrEmpty() && follower?.slug.isNullOrEmpty()) View.GONE else View.VISIBLE
                }

                findViewById<AppCompatButton>(R.id.followBtn)?.apply {
                    // An account passed to addFollowUser decides; otherwise the row counts as followed
                    // if either side says so. A null flag counts as not followed.
                    val isFollowed = followersById[account_id]?.let { it.account_following == true } ?: (account?.account_following == true||follower?.account_following == true)
                    // For example, a stored entry with account_following false shows "follow" even
                    // when the item's account says true.
                    this.text = holder.itemView.context.getString(if (isFollowed) R.string.following else R.string.follow)
                    this.background =ContextCompat.getDrawable(holder.itemView.context,
                        if (isFollowed) {
                            R.drawable.background_button_following
                        } else {
                            R.drawable.background_button_follow
                        })
                    this.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            if (isFollowed) {
                                R.color.text_color_following_text
                            } else {
                                R.color.white
                            }
                        )
                    )
                }
                // INVISIBLE keeps the button's space, so rows line up whether or not the button
                // shows. The test fails if either side's id equals currentUserId.
                findViewById<AppCompatButton>(R.id.followBtn)?.visibility = if (follower?.id == currentUserId || account?.id == currentUserId) View.INVISIBLE else View.VISIBLE

                // New listeners are built on every bind, so each captures the holder and item
                // currently shown in this recycled view.
                holder.itemView.setOnClickListener(AccountFollowClickListener(holder,currentAccount,onUserItemClicked))
                findViewById<AppCompatButton>(R.id.followBtn)?.setOnClickListener(FollowerClickListener(onFollowUnfollowClicked,item))
            }

        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PositionViewHolder {
        return PositionViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_follow_user,
                parent, false
            ), viewMode
        )
    }
     /**
      * Adding an id that is already stored replaces that entry. The paging data is not reloaded;
      * every visible row is rebound so the matching row reads the new entry.
      */
     fun addFollowUser(account: Account){
        Log.d("FOLLOW_TT","addFollowUser = ${followersById[account.id]?.id}")
        Log.d("FOLLOW_TT","addFollowUser = ${followersById[account.id]?.account_following}")
        followersById[account.id] = account
        notifyDataSetChanged()
    }


    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<FollowerAccount>() {
            // Rows match by id. Contents use ==, which calls the class's equals.
            override fun areItemsTheSame(oldItem: FollowerAccount, newItem: FollowerAccount): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: FollowerAccount, newItem: FollowerAccount): Boolean = oldItem == newItem
        }
    }
}
