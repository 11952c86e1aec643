/*
 * Binds one comment row of a RecyclerView. Rows that are hidden, written by the given author id,
 * equal to the selected id or from a blocked account collapse to zero size; other rows get a
 * header, an optional media image loaded through Glide, linkified text and a footer. The footer
 * drives a nested ReplyAdapter: showReplies appends pages of replies, and a tap on the replies
 * label either toggles the loaded list or asks the view model for the next page. The calls share
 * the bound post, repliesCount, nextPage and a once-only observer flag. bind must run before
 * showReplies or updatePost, because bind attaches the nested adapter that they cast and read.
 */
package app.feed.viewholder

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.jawab.chat.R
import app.jawab.chat.customview.expandtv.PostTextView
import app.jawab.chat.model.Account
import app.jawab.chat.model.PostData
import app.jawab.chat.model.PostRelated
import app.jawab.chat.network.community.PostModel
import app.jawab.chat.ui.community.post.PostDetailsViewModel
import app.feed.adapter.ReplyAdapter
import app.jawab.chat.ui.community.callback.PostCallback
import app.jawab.chat.utils.formatPostTime
import app.jawab.chat.utils.makeGone
import app.jawab.chat.utils.makeVisible
import app.text.link.LinkMode
import app.jawab.chat.coroutines.post.PostEvent
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import io.github.florent37.shapeofview.shapes.RoundRectView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.CommentObserver
import unnamed.CommentHeaderClickListener

/**
 * viewType selects layout variants: types 4 and 5 treat the post's own content as the first media
 * entry, and types 1, 2 and 3 show the text view.
 */
class PostViewHolder(
    private val context: FragmentActivity,
    @JvmField val view: View,
    private val imageLoader: RequestManager?,
    @JvmField val actionListener: PostCallback?,
    private val viewModel: PostDetailsViewModel,
    @JvmField val replyAdapter: ReplyAdapter,
    private val viewType: Int,
    private val currentAccount: Account,
) : RecyclerView.ViewHolder(view) {

    /**
     * The comment currently shown; bind and updatePost replace it, and showReplies and the
     * reply-page request read it.
     */
    @JvmField var post: PostData? = null
    /**
     * Replies not yet loaded. setPostFooter sets it to children_count and showReplies subtracts
     * each page's size. For example, children_count 12 with pages of 10 and 2 gives 12, then 2,
     * then 0.
     */
    private var repliesCount = 0
    /**
     * Page to request next: 1 before any load, and null once showReplies sees the last page, which
     * the footer treats as everything fetched.
     */
    private var nextPage: Int? = 1
    private val rowSize = RowSize()
    /**
     * Guards the observer registration in bind so that one set is added per holder, not one per
     * bind.
     */
    private var observersAdded = false
    /**
     * Read once from the layout because bind overwrites the image's transitionName with this base
     * plus the post id; reading it on each bind would stack ids.
     */
    private val imageTransitionName = view.findViewById<AppCompatImageView>(R.id.singleImage)?.transitionName

    /**
     * Fills the row for post. authorId hides matching rows and is set as the replies highlight,
     * selectedItem hides that id, accountUpdated replaces the post's account when the ids match
     * and is pushed to the replies, and a non-null postModel page is appended as replies after the
     * footer is set.
     */
    fun bind(
        post: PostData,
        authorId: String?,
        selectedItem: Int?,
        accountUpdated: Account?,
        parentPost: PostData?,
        postModel: PostModel?,
    ) {
        // RGB_565 stores 2 bytes per pixel without alpha instead of 4, which halves decoded image
        // memory.
        val POST_IMAGE_FORMAT = DecodeFormat.PREFER_RGB_565

        this.post = post

        // The row is collapsed rather than removed, so the adapter's item count stays unchanged.
        // Returning early leaves the other views as they were last bound.
        if (post.isHidden || authorId == post.account_id.toString() || selectedItem == post.id || post.account?.account_is_blocked == true) {
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            rowSize.keep(itemView)
            itemView.visibility = View.GONE
            params.height = 0
            params.width = 0
            return
        }
        // A recycled row that was collapsed for an earlier post is given its size back before it
        // is shown.
        if (itemView.visibility == View.GONE) {
            rowSize.restore(itemView)
            itemView.visibility = View.VISIBLE
        }

        // The null check is needed because two missing ids compare equal, and without it the
        // account could be replaced by null.
        if (post.account?.id == accountUpdated?.id && accountUpdated != null) {
            post.account = accountUpdated
        }

        val rv = itemView.findViewById<RecyclerView>(R.id.repliesCommentsRecyclerView)

        // The layout manager and adapter are attached only on the first bind of this view. Later
        // binds reuse them, while parentPost is assigned on every bind. When the adapter held the
        // replies of another comment, this comment's replies start afresh from the first page.
        val repliesOfAnotherComment = replyAdapter.parentPost?.id != post.id
        replyAdapter.parentPost = this.post
        if (repliesOfAnotherComment) {
            nextPage = 1
            replyAdapter.addReplies(emptyList())
        }
        if (rv.adapter == null) {
            rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.VERTICAL, false)
            rv.adapter = replyAdapter
        }

        // The updated account goes to the replies as well, and the full redraw lets every reply
        // row pick it up.
        if (accountUpdated != null) {
            (itemView.findViewById<RecyclerView>(R.id.repliesCommentsRecyclerView).adapter as ReplyAdapter).also { it.account = accountUpdated }
                .notifyDataSetChanged()
        }

        // The whole replies list is redrawn so that each row can compare itself with the new
        // highlight.
        if (authorId != null) {
            replyAdapter.highlightId = authorId
            replyAdapter.notifyDataSetChanged()
        }

        if (parentPost != null) {
            val postReplyID = parentPost.parent_post_id.toString()
            postReplyID == this.post?.id.toString()
        }

        // Shadows the parameter with the same object so that the code below works on a non-null
        // value.
        val post = this.post!!
        val related = mutableListOf<PostRelated>()
        // For types 4 and 5, the post's own content comes first, ahead of any related entries. For
        // example, type 4 with two related entries gives three entries, and post.content is the
        // one shown.
        if (viewType == 4 || viewType == 5) {
            val postRelated = PostRelated(content = post.content, extra_info = post.extra_info)
            related.add(postRelated)
        }
        if (post.related.isNullOrEmpty()) {

        }
        post.related?.let { related.addAll(it) }

        val params =
            view.findViewById<RoundRectView>(R.id.singleImage_container)
        // The container and the image both follow whether at least one entry exists.
        params?.visibility = if (related.size > 0) View.VISIBLE else View.GONE
        view.findViewById<AppCompatImageView>(R.id.singleImage)?.visibility =
            if (related.size > 0) View.VISIBLE else View.GONE
        if (related.size > 0) {
            view.findViewById<AppCompatImageView>(R.id.singleImage)?.visibility =
                View.VISIBLE
            // Only the first entry is drawn; the full list goes to the click listener.
            val relatedItem = related[0]

            if (relatedItem.content != null) {
                view.findViewById<AppCompatImageView>(R.id.singleImage)?.let {
                    // Makes the shared-element name unique per post. For example, a base of img
                    // and post id 42 give img42.
                    it.transitionName = imageTransitionName + post.id
                }

                val circularProgressDrawable = CircularProgressDrawable(context)
                circularProgressDrawable.setStrokeWidth(3f)
                circularProgressDrawable.setCenterRadius(70f)
                // The int-and-mode form of setColorFilter is deprecated from API 29, where
                // BlendModeColorFilter first becomes available.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    circularProgressDrawable.setColorFilter(
                        ContextCompat.getColor(context, R.color.colorAccent),
                        PorterDuff.Mode.SRC_IN
                    )
                } else {
                    circularProgressDrawable.colorFilter = BlendModeColorFilter(
                        ContextCompat.getColor(context, R.color.colorAccent),
                        BlendMode.SRC_IN
                    )
                    circularProgressDrawable.invalidateSelf()
                }
                // Alpha runs from 0 to 255, so 65 draws the spinner at about a quarter opacity.
                circularProgressDrawable.alpha = 65
                circularProgressDrawable.start()
                val options: RequestOptions =
                    RequestOptions().placeholder(circularProgressDrawable)
                        .centerCrop()
                // The full content loads while a thumbnail request shows first. That request uses
                // extra_info.thumbnail when present, otherwise the content itself.
                // DiskCacheStrategy.ALL keeps both the source and the transformed result on disk.
                imageLoader?.load(relatedItem.content)
                    ?.format(POST_IMAGE_FORMAT)?.let {
                        it.thumbnail(
                            imageLoader.asDrawable().load(
                                relatedItem.extra_info?.thumbnail ?: relatedItem.content ?: ""
                            )
                                ?.format(
                                    POST_IMAGE_FORMAT
                                )
                        )
                            ?.apply(options)
                            ?.format(POST_IMAGE_FORMAT)
                            ?.diskCacheStrategy(DiskCacheStrategy.ALL)
                            ?.skipMemoryCache(false)
                            ?.into(view.findViewById<AppCompatImageView>(R.id.singleImage))
                    }

                // The listener gets its own copy of the entry list.
                view.findViewById<AppCompatImageView>(R.id.singleImage)
                    .setOnClickListener(
                        RelatedPostsClickListener(this, post, relatedItem, ArrayList(related))
                    )
            }
        } else {
            // Clearing the listener keeps a recycled row from opening an earlier post's media.
            view.findViewById<AppCompatImageView>(R.id.singleImage)
                .setOnClickListener(null)
            view.findViewById<AppCompatImageView>(R.id.singleImage)?.visibility =
                View.GONE
        }

        // These observers use the activity as their lifecycle owner, so they stay registered until
        // the activity is destroyed. One set that refers to this holder is added on its first shown bind.
        if (!observersAdded) {
            observersAdded = true
            viewModel.deletedPostResult.observe(context, CommentObserver(2, this))
            viewModel.postDataResult.observe(context, CommentObserver(3, this))
            viewModel.userAccountIdResult.observe(context, RemovedAccountObserver<Any>(this))
            viewModel.postModelResult.observe(context, ParentPostObserver<Any>(this))
            viewModel.votedPostResult.observe(context, CommentObserver(0, this))
            viewModel.upvotedPostResult.observe(context, CommentObserver(1, this))
            viewModel.accountResult.observe(context, AccountUpdateObserver<Any>(this))
        }

        // Only types 1, 2 and 3 show the linkified text view; every other type hides it.
        val notRelated = viewType == 3 ||
                viewType == 1 ||
                viewType == 2

        val postDetailsText =
            view.findViewById<PostTextView>(R.id.post_text_tv)
        if (postDetailsText != null) {
            postDetailsText.visibility = if (notRelated) View.VISIBLE else View.GONE

            if (notRelated) {
                val linkModes = arrayOf(
                    LinkMode.MODE_HASHTAG,
                    LinkMode.MODE_MENTION,
                    LinkMode.MODE_EMAIL,
                    LinkMode.MODE_URL,
                    LinkMode.MODE_PHONE
                )
                // Hashtags, mentions, emails, URLs and phone numbers become tappable in the text.
                postDetailsText.addAutoLinkModes(
                    *linkModes
                )
                post.content?.let {
                    postDetailsText.setAutoLinkText(
                        it
                    )
                    // A fresh flag for each bind. The first link tap sets it, and a tap on the
                    // text view outside a link clears it.
                    var linkClicked = false
                    view.findViewById<PostTextView>(R.id.post_text_tv)
                        .setAutoLinkOnClickListener { linkType, matchedText ->
                            if (!linkClicked) {
                                linkClicked = true
                            }
                        }
                    postDetailsText.setOnClickListener {
                        linkClicked = false
                    }
                }
            }
        }

        // consumes clicks on the text area
        view.findViewById<ConstraintLayout>(R.id.textLayout).setOnClickListener { }

        val onBackPressed = {}
        // The back button is hidden in list rows, and its handler does nothing.
        itemView.findViewById<AppCompatImageView>(R.id.backBtn).makeGone()
        view.findViewById<AppCompatImageView>(R.id.backBtn)
            .setOnClickListener { onBackPressed() }

        val originalImage =
            post.account?.avatar?.original ?: ""

        // The avatar is circle-cropped and shows the profile placeholder until it loads.
        imageLoader?.asDrawable()?.load(originalImage)?.format(POST_IMAGE_FORMAT)
            ?.placeholder(ContextCompat.getDrawable(context, R.drawable.ic_profile_avatar))
            ?.circleCrop()
            ?.into(view.findViewById<AppCompatImageView>(R.id.account_image))
        // Combines the post id and the account id. For example, post 7 and account 3 give
        // account_image73.
        view.findViewById<AppCompatImageView>(R.id.account_image)?.setTransitionName(
            "account_image${post.id}${post.account?.id}"
        )
        view.findViewById<AppCompatTextView>(R.id.account_name)?.text =
            post.account?.nickname ?: ""

        // Shows the slug and the formatted time joined by " - "; a missing part becomes empty.
        view.findViewById<AppCompatTextView>(R.id.slug_name)?.text =
            (post.account?.slug ?: "") + " - " + (post.created_at?.formatPostTime(context) ?: "")

        // Header taps pass code 0 for the more button, 1 for the avatar and 2 for the name, each
        // with this holder and the post.
        view.findViewById<AppCompatImageView>(R.id.moreBtn)?.setOnClickListener(
            CommentHeaderClickListener(
                0,
                this,
                post
            )
        )

        view.findViewById<AppCompatImageView>(R.id.account_image)?.setOnClickListener(
            CommentHeaderClickListener(1, this, post)
        )
        view.findViewById<AppCompatTextView>(R.id.account_name)?.setOnClickListener(
            CommentHeaderClickListener(2, this, post)
        )

        // The footer resets repliesCount before any page in postModel is subtracted from it.
        setPostFooter(this.post!!)

        // A page of replies passed in with the bind is appended after the footer is set, through
        // the same path as pages loaded by the footer.
        postModel?.let {
            Log.d("ADDDDD", "2")
            showReplies(this.post!!, it)
        }
    }

    /**
     * Code 0 is wired to the follow button, 1 to the like button and 2 to the reply text. They
     * call onPostVoted, onPostUnliked and onPostPinned respectively.
     */
    inner class PostClickListener(private val i: Int, private val viewHolder: PostViewHolder, private val post: PostData) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            // Codes other than 0, 1 and 2 do nothing.
            when(i) {
                0 -> viewHolder.actionListener?.onPostVoted(post)
                1 -> viewHolder.actionListener?.onPostUnliked(post)
                2 -> viewHolder.actionListener?.onPostPinned(post)
            }
        }
    }

    /**
     * Appends one page of replies and updates the label. A page whose first reply has a
     * parent_post_id different from the bound post's id is dropped, because the page is meant for
     * another comment. An empty page passes that check.
     */
    fun showReplies(postInfo: PostData, postModel: PostModel) {
        if (postModel.data.size > 0 && (postModel.data[0] as PostData).parent_post_id != this.post?.id.toString()) {
            return
        }
        var page: Int? = null

        Log.d("Replies", "postModel= $postModel, size= ${postModel.data.size}")

        // A further page exists only when the page is non-empty and current_page is below
        // last_page. For example, current 1 and last 3 give 2, while current 3 and last 3 give
        // null, which ends the loading.
        nextPage =
            if (!postModel.data.isEmpty() && postModel.current_page != null && postModel.last_page != null && postModel.current_page!! < postModel.last_page!!) {
                postModel.current_page!! + 1
            } else {
                page
            }

        itemView.findViewById<ProgressBar>(R.id.progressLoader)?.makeGone()

        // Counts the page as loaded. It can go below zero when more replies arrive than
        // children_count reported.
        repliesCount -= postModel.data.size
        Log.d("Replies", "repliesCount= ${repliesCount}")
        // Every reply is loaded, so the label switches to hide. It uses the larger of
        // children_count and the adapter's item count; for example, 5 and 6 give 6.
        if (repliesCount <= 0 && postInfo.children_count ?: 0 > 0) {
            Log.d("Replies", "repliesCount= ${repliesCount}")
            repliesCount = 0
            itemView.findViewById<AppCompatTextView>(R.id.replies_count_tv)?.let { it ->
                it.text =
                    "${context.getString(R.string.replies_view_hide)}"
                        .format(
                            if (postInfo.children_count ?: 0 < (itemView.findViewById<RecyclerView>(R.id.repliesCommentsRecyclerView).adapter as ReplyAdapter).itemCount) {
                                (itemView.findViewById<RecyclerView>(R.id.repliesCommentsRecyclerView).adapter as ReplyAdapter).itemCount
                            } else {
                                postInfo.children_count ?: 0
                            }
                        )
            }
            Log.d("AddReply", "postModel.data ${postModel.data.size}")
            (itemView.findViewById<RecyclerView>(R.id.repliesCommentsRecyclerView).adapter as ReplyAdapter).addReplies(postModel.data)
            return
        }

        Log.d("AddReply", "postModel.data ${postModel.data.size}")
        (itemView.findViewById<RecyclerView>(R.id.repliesCommentsRecyclerView).adapter as ReplyAdapter).addReplies(postModel.data)
        Log.d("Replies", "33333 $repliesCount")
        // This point is reached with a non-positive count only when children_count is 0, so the
        // label then uses the item count. Otherwise it shows the replies still left; for example,
        // 12 minus a page of 10 shows 2.
        if (repliesCount <= 0) {
            itemView.findViewById<AppCompatTextView>(R.id.replies_count_tv)?.let {
                it.text =
                    "${context.getString(R.string.replies_view_more)}".format(
                        (itemView.findViewById<RecyclerView>(R.id.repliesCommentsRecyclerView).adapter as ReplyAdapter).itemCount
                    )
            }
        } else {
            itemView.findViewById<AppCompatTextView>(R.id.replies_count_tv)?.let {
                it.text =
                    "${context.getString(R.string.replies_view_more)}".format(
                        repliesCount
                    )
            }
        }
    }

    /**
     * Sets the replies label, its tap handling and the like and follow buttons from postInfo. The
     * label appears only when children_count is above 0.
     */
    fun setPostFooter(postInfo: PostData) {
        Log.d("sendComment", "setPostFooter")
        val childrenCount = postInfo.children_count ?: 0
        Log.d("sendComment", "childrenCount $childrenCount")
        if (childrenCount > 0) {
            Log.d("sendComment", "childrenCount $childrenCount")
            // Restarts the count from the server total on every footer set, including updatePost.
            repliesCount = childrenCount
            Log.d("Replies", "11111 $repliesCount")
            itemView.findViewById<AppCompatTextView>(R.id.replies_count_tv)?.let {
                it.text =
                    "${context.getString(R.string.replies_view_more)}".format(
                        repliesCount
                    )
            }
            itemView.findViewById<AppCompatTextView>(R.id.replies_count_tv)?.visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.repliesListLayout)?.makeVisible()
            itemView.findViewById<AppCompatTextView>(R.id.replies_count_tv)?.setOnClickListener {
                // Under 1 means all replies have been counted. A hidden list with items and no
                // further page is shown with the hide label; any other state collapses it with the
                // more label, using the larger of childrenCount and the item count.
                if (repliesCount < 1) {
                    if (itemView.findViewById<RecyclerView>(R.id.repliesCommentsRecyclerView).visibility == View.GONE && (itemView.findViewById<RecyclerView>(
                            R.id.repliesCommentsRecyclerView
                        ).adapter as ReplyAdapter).itemCount > 0 && nextPage == null
                    ) {
                        itemView.findViewById<RecyclerView>(R.id.repliesCommentsRecyclerView)
                            ?.makeVisible()
                        itemView.findViewById<ProgressBar>(R.id.progressLoader)
                            ?.makeGone()
                        itemView.findViewById<AppCompatTextView>(R.id.replies_count_tv)?.let { it1 ->
                            it1.text =
                                "${context.getString(R.string.replies_view_hide)}".format(
                                    (itemView.findViewById<RecyclerView>(R.id.repliesCommentsRecyclerView).adapter as ReplyAdapter).itemCount
                                )
                        }
                    } else {
                        itemView.findViewById<ProgressBar>(R.id.progressLoader)
                            ?.makeGone()
                        Log.d("Replies", "22222 $repliesCount")
                        itemView.findViewById<AppCompatTextView>(R.id.replies_count_tv)?.let { it ->
                            it.text =
                                "${context.getString(R.string.replies_view_more)}"
                                    .format(
                                        if (childrenCount < (itemView.findViewById<RecyclerView>(R.id.repliesCommentsRecyclerView).adapter as ReplyAdapter).itemCount) {
                                            (itemView.findViewById<RecyclerView>(R.id.repliesCommentsRecyclerView).adapter as ReplyAdapter).itemCount
                                        } else {
                                            childrenCount
                                        }
                                    )
                        }
                        itemView.findViewById<RecyclerView>(R.id.repliesCommentsRecyclerView)
                            ?.makeGone()
                    }
                } else if ((itemView.findViewById<RecyclerView>(R.id.repliesCommentsRecyclerView).adapter as ReplyAdapter).itemCount > 0 && nextPage == null &&
                    itemView.findViewById<RecyclerView>(R.id.repliesCommentsRecyclerView).visibility == View.GONE
                ) {
                    // Replies are still counted as missing, but no page is left and items exist,
                    // so the hidden list is shown.
                    itemView.findViewById<RecyclerView>(R.id.repliesCommentsRecyclerView)
                        ?.makeVisible()
                    itemView.findViewById<ProgressBar>(R.id.progressLoader)
                        ?.makeGone()
                    itemView.findViewById<AppCompatTextView>(R.id.replies_count_tv)?.let { it1 ->
                        it1.text =
                            "${context.getString(R.string.replies_view_hide)}".format(
                                (itemView.findViewById<RecyclerView>(R.id.repliesCommentsRecyclerView).adapter as ReplyAdapter).itemCount
                            )
                    }
                } else if ((itemView.findViewById<RecyclerView>(R.id.repliesCommentsRecyclerView).adapter as ReplyAdapter).itemCount > 0 && nextPage == null &&
                    itemView.findViewById<RecyclerView>(R.id.repliesCommentsRecyclerView).visibility == View.VISIBLE
                ) {
                    // In the same state with the list visible, the tap collapses it and shows the
                    // loaded count.
                    itemView.findViewById<RecyclerView>(R.id.repliesCommentsRecyclerView)
                        ?.makeGone()
                    itemView.findViewById<ProgressBar>(R.id.progressLoader)
                        ?.makeGone()
                    itemView.findViewById<AppCompatTextView>(R.id.replies_count_tv)?.let { it1 ->
                        it1.text =
                            "${context.getString(R.string.replies_view_more)}".format(
                                (itemView.findViewById<RecyclerView>(R.id.repliesCommentsRecyclerView).adapter as ReplyAdapter).itemCount
                            )
                    }
                } else {
                    // In any other state the list and loader appear and the next page is
                    // requested; showReplies hides the loader when the page arrives.
                    itemView.findViewById<RecyclerView>(R.id.repliesCommentsRecyclerView)
                        ?.makeVisible()
                    itemView.findViewById<ProgressBar>(R.id.progressLoader)?.makeVisible()
                    // Runs off the main thread. When nextPage is null, no request is sent.
                    CoroutineScope(Dispatchers.IO).launch {
                        Log.d("Replies", "page= $nextPage, id= ${postInfo.id}")
                        nextPage?.let {
                            // The shared CounterState instance receives the post id as text and
                            // the page number as count before it is passed to the view model.
                            viewModel.setStateEvent(
                                PostEvent.CounterState.INSTANCE.also { res ->
                                    Log.d("Replies", "commentId: ${post?.id.toString()}, page: $it")
                                    res.text = post?.id.toString()
                                    res.count = it
                                }
                            )
                        }
                    }
                }
            }
        } else {
            // With no replies, the section is hidden and the listener cleared, so a recycled row
            // cannot keep a handler bound to another post.
            itemView.findViewById<LinearLayout>(R.id.repliesListLayout)?.makeGone()
            itemView.findViewById<AppCompatTextView>(R.id.replies_count_tv)?.visibility =
                View.GONE
            itemView.findViewById<AppCompatTextView>(R.id.replies_count_tv)
                ?.setOnClickListener(null)
        }
        // The like button is selected only when account_interaction is exactly vote_up.
        val voted = "vote_up" == postInfo.account_interaction

        itemView.findViewById<AppCompatImageView>(R.id.like_comment_btn)
            ?.setSelected(voted)
        Log.d("post ${adapterPosition}", "interaction: ${postInfo.account_interaction}")
        itemView.findViewById<AppCompatImageView>(R.id.like_comment_btn)
            ?.setOnClickListener(
                PostClickListener(
                    1,
                    this,
                    postInfo
                )
            )
        itemView.findViewById<AppCompatTextView>(R.id.replyCommentTV)
            ?.setOnClickListener(
                PostClickListener(
                    2,
                    this,
                    postInfo
                )
            )
        // The button is visible only for another user's account that is not yet followed, so a
        // visible button is always unselected, showing the follow text in white. It is disabled
        // for the current account's own comments.
        itemView.findViewById<AppCompatButton>(R.id.followBtn)?.let {
            it.visibility =
                if (postInfo.account?.id != currentAccount.id && postInfo.account?.account_following != true) View.VISIBLE else View.GONE

            it.isEnabled = postInfo.account?.id != currentAccount.id

            it.isSelected = postInfo.account?.account_following == true

            it.text =
                it.resources.getString(if (it.isSelected) R.string.following else R.string.follow)
            it.setTextColor(
                ContextCompat.getColor(
                    it.context,
                    if (it.isSelected) R.color.grey else R.color.white
                )
            )

            it.setOnClickListener(
                PostClickListener(
                    0,
                    this,
                    postInfo
                )
            )
        }
    }

    /**
     * Partial rebind for a payload update of the same comment: keeps the bound views and redraws
     * only the footer (replies count, like state, follow button) from the new data.
     */
    fun updatePost(post: PostData) {
        this.post = post
        // Besides redrawing, this sets repliesCount again from the new children_count while the
        // replies already loaded stay in the adapter.
        setPostFooter(post)
    }
}
