/*
 * A tabbed screen listing the accounts that one account follows and is followed by. onCreate reads
 * the start tab index and the account from the arguments. Each onViewCreated loads the account's
 * avatar and nickname, builds a FollowingPagerAdapter over tab titles taken from a string array,
 * and binds the tab strip to the pager through TabLayoutMediator with TabTitleFormatter. The start
 * tab is chosen only on the first view this instance creates. The companion getTabs hands out the
 * titles, which exist only after onViewCreated has assigned them.
 */
package app.jawab.chat.ui.community.following

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import app.jawab.chat.R
import app.jawab.chat.model.Account
import app.following.listing.FollowingPagerAdapter
import app.following.listing.TabTitleFormatter
import app.following.listing.UserListingPageFragmentBase
import com.google.android.material.tabs.TabLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.google.android.material.tabs.TabLayoutMediator
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment

/**
 * The layout resource is passed to the base class, which supplies account and jawabEventLogger.
 */
class UserListingPageFragment : UserListingPageFragmentBase(R.layout.fragment_following_followers) {

    private var pagerAdapter: FollowingPagerAdapter? = null

    /**
     * Stays 0 when there are no arguments or no "index" key.
     */
    private var startIndex: Int = 0
    /**
     * Being lateinit, reading it through getTabs before the first onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tabs: Array<String>
    /**
     * The value is taken from the account on each view and becomes 0 when the account or its count
     * is null.
     */
    @JvmField var mutualFollowerCount: Int? = null

    /**
     * This callback is registered on the pager in onViewCreated, and its onPageSelected takes no
     * action.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(i: Int) {  }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen view is logged on every view creation, including re-creation after returning
        // from the back stack.
        jawabEventLogger.logScreen("FollowersFollowingScreen")
        // Avatar and title are applied to every new view.
            requireView().findViewById<AppCompatImageView>(R.id.imgSelectedAccount)?.let { imageView ->
                Glide.with(this)
                    .asDrawable()
                    .load(account?.avatar?.original ?: "")
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_profile_avatar))
                    .circleCrop()
                    .into(imageView)
            }


            // The title is left empty when no account was passed.
            requireView().findViewById<AppCompatTextView>(R.id.screen_title_tv)?.let {
                it.text = account?.nickname ?: ""
            }

        // The start page is applied only while pagerAdapter is null, which holds only before
        // this instance's first onViewCreated; later views keep the tab the pager restores.
        if(pagerAdapter == null){
            // select the start page once the pager has been laid out
            requireView().findViewById<ViewPager2>(R.id.viewPager)?.let {
                // If the pager has not been laid out yet, or a layout is pending, selecting the
                // page is deferred to the next layout pass. The listener removes itself, so it
                // fires only once.
                if (!it.isLaidOut || it.isLayoutRequested) {
                    it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            view.removeOnLayoutChangeListener(this)
                            requireView().findViewById<ViewPager2>(R.id.viewPager)!!.setCurrentItem(startIndex)
                        }
                    })
                } else {
                    requireView().findViewById<ViewPager2>(R.id.viewPager)!!.setCurrentItem(startIndex)
                }
            }
        }
        tabs = resources.getStringArray(R.array.account_following_followers) as Array<String>
        // The account id is passed as text: id 7 gives "7", while a null account gives "null".
        pagerAdapter = FollowingPagerAdapter(this, tabs,account?.id.toString())
        requireView().findViewById<ViewPager2>(R.id.viewPager)?.adapter = pagerAdapter
        // A limit equal to the tab count keeps every page alive, so switching tabs does not
        // rebuild pages.
        requireView().findViewById<ViewPager2>(R.id.viewPager)?.offscreenPageLimit = tabs.size
        // Swiping is disabled, so pages change only through tab clicks handled by the mediator.
        requireView().findViewById<ViewPager2>(R.id.viewPager)?.setUserInputEnabled(false)
        // With a single tab title the tab strip is hidden.
        requireView().findViewById<TabLayout>(R.id.tab_layout)?.visibility = if(tabs.size > 1 ) View.VISIBLE else View.GONE
        mutualFollowerCount = account?.mutual_follower_count ?: 0
        // The mediator is attached only after the adapter is set, because TabLayoutMediator.attach
        // throws if the pager has no adapter.
        TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.tab_layout),
                requireView().findViewById<ViewPager2>(R.id.viewPager),
                TabTitleFormatter(this)).attach()
        requireView().findViewById<ViewPager2>(R.id.viewPager)?.registerOnPageChangeCallback(pageChangeCallback)
    }

    companion object {
        @JvmStatic
        fun getTabs(fragment: UserListingPageFragment): Array<String> {
            return fragment.tabs
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
           // The default of 0 selects the first tab when no index is given.
           startIndex = it.getInt("index", 0)
           // The account stays null when the key is missing.
           account = it.getParcelable("account")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        // The back button's click listener is set again on each resume, and it pops this fragment
        // off the navigation back stack.
        requireView().findViewById<AppCompatImageView>(R.id.backBtn)?.setOnClickListener {
            NavHostFragment.findNavController(this).popBackStack()
        }
    }
}
