/*
 * Exercises the trends feed through AppRun and the helpers that find rows by text, tap views and
 * read the backend's recorded requests by path prefix. Most tests either launch as a guest or go
 * through signedInOnTheFeed, which waits for the seeded posts. Each then acts on a row and checks
 * the recorded request and what the screen shows afterwards. Options sheets are looked up by their
 * tags, post_bottom_dialog and report_bottom_dialog, and their rows are searched inside the
 * sheet's own view. Permissions are granted up front or answered by hand when the screen asks.
 */
package app.jawab.chat.jobs

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.jawab.chat.ImagePreviewFragment
import app.jawab.chat.VideoFullScreenFragment
import app.jawab.chat.R
import app.jawab.chat.model.PostData
import app.jawab.chat.start.AppRun
import app.jawab.chat.start.HostRunner
import app.jawab.chat.ui.base.HomeActivity
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.veinhorn.scrollgalleryview.ScrollGalleryView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The trends feed and what a user does with a post in it (jobs J11-J17, J26). */
@RunWith(HostRunner::class)
class FeedJobsTest {
    private val run = AppRun()

    @After
    fun stop() = run.stop()

    @Test
    fun j11_aGuestReadsTheTrendsFeed() {
        run.launch()

        val post = texts(run.row("Who watched the match last night? #football"))
        // containsAll lets the row show other texts besides the author and the counts.
        assertTrue(post.toString(), post.containsAll(listOf("Sara", "1 Likes", "1 Comments")))
        run.row("Good morning everyone")
        // The first feed request must ask for page 1, read from the recorded query.
        assertEquals("1", run.sent("community/post/list")[0]["query"].asJsonObject["page"].asString)
    }

    @Test
    fun j12_votingOnAPostCountsTheVote() {
        run.signedInOnTheFeed()

        // tap idles the main looper after clicking, so the vote request may already be recorded by
        // the next line.
        run.row("Good morning everyone").tap(R.id.like_layout)

        run.until("the vote at the backend") { run.sent("community/post/interaction/").isNotEmpty() }
        val body = run.sent("community/post/interaction/").single()["body"].asJsonObject
        // The vote body names its type and the signed-in account; afterwards the row must read 1
        // Likes and its like button must be selected.
        assertEquals("vote_up", body["type"].asString)
        assertEquals(run.ownAccountId().toString(), body["account_id"].asString)
        run.until("the vote on the post") { texts(run.row("Good morning everyone")).contains("1 Likes") }
        assertTrue(run.row("Good morning everyone").findViewById<android.view.View>(R.id.like_btn).isSelected)
    }

    @Test
    fun j13_openingAPostRecordsAView() {
        run.signedInOnTheFeed()

        // Tapping the comment area opens the post, and opening it is what records the viewed
        // interaction.
        run.row("Good morning everyone").tap(R.id.comment_layout)

        run.until("the view at the backend") { run.sent("community/post/interaction/").isNotEmpty() }
        // single() also proves that opening sends exactly one interaction, not a vote as well.
        assertEquals("viewed", run.sent("community/post/interaction/").single()["body"].asJsonObject["type"].asString)
    }

    @Test
    fun j14_postDetailsShowThePostAndItsComments() {
        run.signedInOnTheFeed()

        run.row("Who watched the match last night?").tap(R.id.comment_layout)

        assertEquals(R.id.postDetailsFragment, run.nav.currentDestination?.id)
        assertTrue(run.onScreen().contains("Who watched the match last night? #football"))
        assertTrue(texts(run.row("I did, what a goal!", R.id.commentsRecyclerView)).contains("Omar"))
        // Comments are fetched from the same list endpoint, told apart by a parent_post_id in the
        // query.
        assertTrue(run.sent("community/post/list").any { it["query"].asJsonObject.has("parent_post_id") })
    }

    @Test
    fun j14_theCommentsShowAgainOnComingBackToThePost() {
        run.signedInOnTheFeed()
        run.row("Who watched the match last night?").tap(R.id.comment_layout)

        run.row("I did, what a goal!", R.id.commentsRecyclerView).tap(R.id.account_image)
        // Waits until the destination changes or the post's view is torn down, so back is pressed
        // only after the profile has opened.
        run.until("the next screen") { run.nav.currentDestination?.id != R.id.postDetailsFragment || run.screen.view == null }
        run.activity.onBackPressedDispatcher.onBackPressed()

        run.until("the post again") { run.nav.currentDestination?.id == R.id.postDetailsFragment && run.screen.view != null }
        // The comments must show again in the recreated view.
        assertTrue(texts(run.row("I did, what a goal!", R.id.commentsRecyclerView)).contains("Omar"))
    }

    @Test
    fun j14_aPostsLinkTappedInAnotherAppOpensThePost() {
        run.launch()
        run.row("Good morning everyone")
        // The post id is taken from the first cached trends post, so the link names a post the app
        // holds.
        val post = Gson().fromJson(run.read { run.component.getPostDataDao().getFirstPost("trends") }!!.postvalue, PostData::class.java)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://post.sample-app.example/?hash=${post.id}")).addCategory(Intent.CATEGORY_BROWSABLE)

        // Resolving the link through the package manager checks that the manifest routes it to
        // HomeActivity; the activity is then built with that same intent.
        val opens = run.app.packageManager.resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY)
        assertEquals(HomeActivity::class.java.name, opens?.activityInfo?.name)
        run.activity = Robolectric.buildActivity(HomeActivity::class.java, link.setClassName(run.app, opens!!.activityInfo.name)).setup().get()

        run.until("the post") { run.nav.currentDestination?.id == R.id.postDetailsFragment && run.onScreen().contains(post.content) }
        // Opening a post by link fetches that post by its id.
        assertTrue(run.sent("community/post/show/${post.id}").isNotEmpty())
    }

    @Test
    fun j15_aCommentIsSentAndShownUnderThePost() {
        run.signedInOnTheFeed()
        run.row("Good morning everyone").tap(R.id.comment_layout)
        // Waits for the comment bar, since the detail screen may not show it at once.
        run.until("the comment bar") { run.screen.requireView().findViewById<android.view.View>(R.id.comment_bottom_bar).isShown }

        run.view<EditText>(R.id.editMessage).setText("Morning Omar!")
        run.click(R.id.sendComment_image)

        run.until("the comment at the backend") { run.sent("community/post/create").isNotEmpty() }
        val body = run.sent("community/post/create").single()["body"].asJsonObject
        assertEquals("Morning Omar!", body["post"].asString)
        assertEquals(run.ownAccountId().toString(), body["account_id"].asString)
        assertTrue(body.has("parent_post_id"))
        run.row("Morning Omar!", R.id.commentsRecyclerView)
    }

    @Test
    fun j15_aCommentWithOnlyAPictureIsSent() {
        // The picture is added and storage reading granted before sign-in, so no permission
        // request interrupts picking.
        val photo = GalleryProvider.add(run, "goal.png", "a photo".toByteArray())
        shadowOf(run.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        run.signedInOnTheFeed()
        run.row("Good morning everyone").tap(R.id.comment_layout)
        run.until("the comment bar") { run.screen.requireView().findViewById<android.view.View>(R.id.comment_bottom_bar).isShown }

        run.click(R.id.imagePicker)
        run.pick(photo)
        run.click(R.id.sendComment_image)

        run.until("the comment at the backend") { run.sent("community/post/create").isNotEmpty() }
        val body = run.sent("community/post/create").single()["body"].asJsonObject
        assertEquals("image", body["attachment_type"].asString)
        // A picture-only comment carries one entry under attachments[] and no post field at all.
        assertEquals(1, body["attachments[]"].asJsonArray.size())
        assertFalse(body.has("post"))
    }

    @Test
    fun j15_aPictureRefusedOnceIsAskedForAgainNotSentToTheSettings() {
        run.signedInOnTheFeed()
        run.row("Good morning everyone").tap(R.id.comment_layout)
        run.until("the comment bar") { run.screen.requireView().findViewById<android.view.View>(R.id.comment_bottom_bar).isShown }

        run.click(R.id.imagePicker)
        val asked = shadowOf(run.activity).lastRequestedPermission
        // A first "Deny" leaves the system ready to explain the permission next time.
        shadowOf(run.app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true)
        run.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun j16_aNewPostIsSentAndShownInTheFeed() {
        run.signedInOnTheFeed()

        run.click(R.id.createPostImageView)
        assertEquals(R.id.createPostFragment, run.nav.currentDestination?.id)
        run.view<EditText>(R.id.textPost).setText("My first post #hello")
        run.click(R.id.createPostBtn)

        run.until("the post at the backend") { run.sent("community/post/create").isNotEmpty() }
        val body = run.sent("community/post/create").single()["body"].asJsonObject
        assertEquals("My first post #hello", body["post"].asString)
        // A top-level post has no parent_post_id, unlike a comment.
        assertFalse(body.has("parent_post_id"))
        // After posting, the app is back on the trends feed, where the new post must show.
        assertEquals(R.id.trendsFragment, run.nav.currentDestination?.id)
        run.row("My first post #hello")
    }

    @Test
    fun j16_aRemovedPictureLeavesNothingToPost() {
        val photo = GalleryProvider.add(run, "goal.png", "a photo".toByteArray())
        // All three permissions are granted up front, so picking from the gallery runs without any
        // request.
        shadowOf(run.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        run.signedInOnTheFeed()
        run.click(R.id.createPostImageView)

        run.click(R.id.pick_gallery)
        run.pick(photo)
        // Waits for both the preview and an enabled post button, so the later checks show that
        // removing the picture is what disabled posting.
        run.until("the picture") { run.view<View>(R.id.container_gif_view).isShown && run.view<View>(R.id.createPostBtn).isEnabled }
        run.click(R.id.button_remove_gif)

        assertFalse(run.view<View>(R.id.container_gif_view).isShown)
        assertFalse(run.view<View>(R.id.createPostBtn).isEnabled)
    }

    @Test
    fun j17_blockingAnAuthorFromThePostOptions() {
        run.signedInOnTheFeed()

        run.row("Good morning everyone").tap(R.id.moreBtn)
        val sheet = run.activity.supportFragmentManager.findFragmentByTag("post_bottom_dialog") as DialogFragment
        // The sheet lists the author's name along with the options; its rows are searched in the
        // sheet's view, not the screen's.
        assertTrue(texts(sheet.requireView()).containsAll(listOf("Omar", "View profile", "Copy", "Report", "Block user")))
        run.row("Block user", R.id.recyclerView) { sheet.requireView() }.performClick()
        run.idle()

        run.until("the block at the backend") { run.sent("account/block/").isNotEmpty() }
        // The block path must end with the signed-in account id, compared by the part after the
        // last slash.
        assertEquals(run.ownAccountId().toString(), run.sent("account/block/").single()["path"].asString.substringAfterLast('/'))
        // Blocking removes this author's posts, while the other author's post stays in the feed.
        run.until("Omar's post to leave the feed") { run.rowOrNull("Good morning everyone") == null }
        run.row("Who watched the match last night?")
    }

    @Test
    fun j17_aReportedPostLeavesTheFeedAndTheRowsBelowKeepTheirPosts() {
        run.signedInOnTheFeed()
        run.row("Who watched the match last night?").tap(R.id.moreBtn)
        val sheet = run.activity.supportFragmentManager.findFragmentByTag("post_bottom_dialog") as DialogFragment
        run.row("Report", R.id.recyclerView) { sheet.requireView() }.performClick()
        run.idle()
        // Report opens a second sheet of reasons; choosing one sends the report.
        run.until("the reasons") { run.activity.supportFragmentManager.findFragmentByTag("report_bottom_dialog")?.view != null }
        val reasons = run.activity.supportFragmentManager.findFragmentByTag("report_bottom_dialog")!!
        run.row("Spam", R.id.recyclerView) { reasons.requireView() }.performClick()

        run.until("the report at the backend") { run.sent("community/post/report/").isNotEmpty() }
        run.until("the post to leave the feed") { run.rowOrNull("Who watched the match last night?") == null }
        // Voting on a remaining row checks that rows shifted by the removal still carry their own
        // posts.
        run.row("Good morning everyone").tap(R.id.like_layout)
        run.until("the vote on its post") { texts(run.row("Good morning everyone")).contains("1 Likes") }
    }

    @Test
    fun j17_copyingAPostsLinkFromThePostOptions() {
        run.launch()

        run.row("Good morning everyone").tap(R.id.moreBtn)
        val clip = copyLinkFromTheSheet()
        // The copied link must start with the backend base URL followed by post/.
        assertTrue(clip, clip.startsWith(run.stubs.baseUrl() + "post/"))
    }

    @Test
    fun j17_thePostsOptionsInItsDetails() {
        run.launch()
        run.row("Good morning everyone").tap(R.id.comment_layout)
        // The detail screen places the post's own view in post_view_layout; once it holds one
        // child, that view's options button can be tapped.
        run.until("the post in its details") { run.screen.view?.findViewById<ViewGroup>(R.id.post_view_layout)?.childCount == 1 }

        run.screen.requireView().findViewById<View>(R.id.post_view_layout).tap(R.id.moreBtn)

        val clip = copyLinkFromTheSheet()
        assertTrue(clip, clip.startsWith(run.stubs.baseUrl() + "post/"))
    }

    @Test
    fun j17_copyingACommentsLinkInItsPostsDetails() {
        run.launch()
        run.row("Who watched the match last night?").tap(R.id.comment_layout)

        run.row("I did, what a goal!", R.id.commentsRecyclerView).tap(R.id.moreBtn)

        val clip = copyLinkFromTheSheet()
        assertTrue(clip, clip.startsWith(run.stubs.baseUrl() + "post/"))
    }

    @Test
    fun j26_aPostsPicturesOpenFullScreen() {
        run.launch()

        run.row("Pictures from the stadium").tap(R.id.singleImage)

        run.until("the picture viewer") { run.screen is ImagePreviewFragment }
        // The viewer's pager must hold both of this post's pictures.
        assertEquals(2, run.screen.requireView().findViewById<ScrollGalleryView>(R.id.singleImage).viewPager.adapter!!.count)
    }

    @Test
    fun j26_aPostsVideoOpensFullScreen() {
        run.launch()
        var video: android.view.View? = null
        // The video row is found by its full-screen icon rather than by text; rowOrNull scrolls
        // through every position to reach it.
        run.until("the video post") { video = run.rowOrNull { it.findViewById<android.view.View>(R.id.exo_fullscreen_icon) != null }; video != null }

        video!!.tap(R.id.exo_fullscreen_icon)

        // Checked right after the tap, which has already idled the looper.
        assertEquals(R.id.videoFullScreenFragment, run.nav.currentDestination?.id)
        assertTrue(run.screen is VideoFullScreenFragment)
        run.view<android.view.View>(R.id.fb_video_player)
    }

    /** Taps Copy link in the open options sheet; gives what the clipboard then holds. */
    private fun copyLinkFromTheSheet(): String {
        // The post options sheet must already be open; otherwise the cast fails.
        val sheet = run.activity.supportFragmentManager.findFragmentByTag("post_bottom_dialog") as DialogFragment
        run.row("Copy link", R.id.recyclerView) { sheet.requireView() }.performClick()
        run.idle()
        // The !! fails the test if the tap left nothing on the clipboard.
        return run.app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
    }
}
