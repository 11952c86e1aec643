/*
 * Hosts the app's main screens. It wires the bottom navigation bar to a NavController and, on each
 * destination change, adjusts the toolbar, title, drawer lock and bottom bar. It also queues
 * background work through WorkManager. Incoming links are routed two ways: data whose host is one
 * of four listed hosts goes straight to navController.navigate, and any other data starts or
 * reinitialises a Branch session whose result BranchSessionCallback turns into a navigation.
 * navController stays null until setupBottomNav runs, which happens in onCreate on a fresh start
 * and in onRestoreInstanceState after recreation; a force-update receiver lives only between
 * onResume and onPause.
 */
package app.jawab.chat.ui.base

import android.app.NotificationManager
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import app.jawab.chat.HashTagFragment
import app.jawab.chat.R
import app.jawab.chat.receivers.ForceUpdateBroadCastReceiver
import app.jawab.chat.ui.UserViewModel
import app.jawab.chat.ui.activities.ActivitiesFragment
import app.jawab.chat.ui.chat.ChatListFragment
import app.jawab.chat.ui.community.account.AccountFragment
import app.jawab.chat.ui.community.post.PostDetailsFragment
import app.jawab.chat.ui.community.search.SearchFragment
import app.jawab.chat.ui.community.trends.TrendsFragment
import app.jawab.chat.ui.plus.PlusFragment
import app.jawab.chat.workmanager.ContactsWorkManager
import app.jawab.chat.workmanager.JawabServicesWorkManager
import app.jawab.chat.workmanager.MqttConnectionWorkManager
import app.jawab.chat.workmanager.RemoteSettingsWorkManager
import app.jawab.chat.util.NetworkLiveData
import app.jawab.chat.utils.isReadContactsPermissionGranted
import app.jawab.chat.ui.coroutines.SessionState
import app.jawab.chat.di.AccountChangeObserver
import app.jawab.chat.di.ForceUpdateNavigator
import app.jawab.chat.di.InjectedActivityBase
import app.jawab.chat.di.NetworkPopupObserver
import app.jawab.chat.di.UserAnonymityObserver
import app.navigation.drawer.DrawerItems

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView

import im.ene.toro.widget.Container

import io.branch.referral.Branch
import io.branch.referral.BranchError



import org.json.JSONObject

/**
 * The activity is its own listener for bottom-bar selection, reselection and destination changes;
 * setupBottomNav registers it for all three.
 */
class HomeActivity : InjectedActivityBase(), BottomNavigationView.OnNavigationItemSelectedListener,
    BottomNavigationView.OnNavigationItemReselectedListener,
    NavController.OnDestinationChangedListener {

    /**
     * Null until setupBottomNav runs; every use goes through ?., so a navigation requested before
     * then is silently dropped.
     */
    var navController: NavController? = null
    private lateinit var mToolbar: Toolbar
    /**
     * Read only by setDrawerLockEnabled, which runs on each destination change, so a new value
     * takes effect at the next navigation rather than at once.
     */
    var drawerEnabled: Boolean? = true
    /**
     * BranchSessionCallback ignores every Branch result unless this is exactly true; it starts
     * false.
     */
    var branchReady: Boolean? = false
    private val viewModel: UserViewModel by viewModels()
    /**
     * One instance, holding this activity, is shared by the init in onStart and the reInit in
     * onNewIntent.
     */
    private val branchCallback = BranchSessionCallback(this)
    /**
     * Looks the view up again on each read and yields null when the layout has no such view, which
     * is why the uses below go through ?. or a null check.
     */
    private val bottomNavigationView: BottomNavigationView?
        get() = findViewById(R.id.bottomNavigationView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Applies to the whole app process, so every screen stays in light mode whatever the
        // system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        Branch.getAutoInstance(applicationContext)
            .setIdentity((application as JawabApplication).appPreferences.getUUID())

        MobileAds.initialize(this,AdsInitListener)
        // Must come before the toolbar lookup and setupBottomNav, which find views in this layout.
        setContentView(R.layout.activity_home)

        enqueueRemoteSettingsWork()
        enqueueJawabServicesWork()
        mToolbar = findViewById<View>(R.id.toolbar) as Toolbar

        this.setSupportActionBar(mToolbar)
        // setSupportActionBar just above makes supportActionBar non-null here, which these !!
        // calls depend on; the built-in title is hidden because screen titles go to the
        // titleFragment text view instead.
        this.supportActionBar!!.setDisplayShowTitleEnabled(false)
        this.supportActionBar!!.setDisplayShowHomeEnabled(true)
        this.supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        this.supportActionBar!!.setHomeButtonEnabled(false)

        // On recreation this is skipped and onRestoreInstanceState calls setupBottomNav instead,
        // so the listeners are registered once per activity instance.
        if (savedInstanceState == null) {
            setupBottomNav()
        }

        // All three observers are bound to this activity's lifecycle and stop delivering once it
        // is destroyed.
        viewModel.userState.observe(this, UserAnonymityObserver(this))
        NetworkLiveData(this).observe(this, NetworkPopupObserver(this))
        viewModel.accountSuccessState.observe(this, AccountChangeObserver(this))
        DrawerItems.attach(this)
    }

    private fun setupBottomNav() {
        // Throws IllegalStateException if the layout has no navigation host with this id, so
        // setContentView must already have run.
        navController = findNavController(R.id.nav_host_fragment)
        bottomNavigationView?.let { bottomNav ->
            bottomNav.setupWithNavController(navController!!)
        }
        // The selection listeners are set after setupWithNavController, so on a tap this
        // activity's handlers run and decide the navigation.
        navController?.addOnDestinationChangedListener(this)
        bottomNavigationView?.setOnNavigationItemSelectedListener(this)
        bottomNavigationView?.setOnNavigationItemReselectedListener(this)

        if (bottomNavigationView != null) {
            // Removing the tint lets each selector drawable show its own checked and unchecked
            // colours; the five getItem calls need the menu to hold at least five items, or
            // getItem throws.
            bottomNavigationView!!.itemIconTintList = null
            bottomNavigationView!!.menu.getItem(0).icon =
                ContextCompat.getDrawable(this, R.drawable.ic_trends_selector)
            bottomNavigationView!!.menu.getItem(1).icon =
                ContextCompat.getDrawable(this, R.drawable.ic_search_selector)
            bottomNavigationView!!.menu.getItem(2).icon =
                ContextCompat.getDrawable(this, R.drawable.ic_plus)
            bottomNavigationView!!.menu.getItem(3).icon =
                ContextCompat.getDrawable(this, R.drawable.ic_activities_selector)
            bottomNavigationView!!.menu.getItem(4).icon =
                ContextCompat.getDrawable(this, R.drawable.ic_chat_selector)
        }
    }

    /**
     * An accountId of 0 queues nothing, and a null isForceUpdate is sent as false; this method
     * only reads the CONTANT_SYNC stamp and never writes it.
     */
    fun syncContacts(accountId: Int, isForceUpdate: Boolean?) {
        if (accountId != 0) {
            var isNewDay = true
            try {
                // A missing stamp counts as an earlier day, so the first sync runs. A stamp that
                // fails to parse leaves isNewDay true.
                val lastUpdatedTimeInMillis =
                    viewModel.preferences.getString(
                        "CONTANT_SYNC", "0"
                    ).toLong()
                isNewDay = !DateUtils.isToday(lastUpdatedTimeInMillis)
            } catch (ignored: Exception) {
            }
            // Work is queued only when the stamp is from an earlier day and contacts permission
            // is granted. For example, a stamp from yesterday makes isNewDay true and work is
            // queued.
            if (isNewDay && isReadContactsPermissionGranted(this)) {
                // Data.Builder only accepts simple value types; the Int and Boolean put here pass,
                // and the worker reads them back under the same two keys.
                val data: MutableMap<String, Any> = HashMap()
                data["ACCOUNT_ID"] = accountId
                data["FORCE_UPDATE"] = isForceUpdate ?: false


                // The tag lets the work be looked up or cancelled as a group; with no unique name,
                // two calls on a day before the stamp is written queue two requests.
                val workRequest =
                    OneTimeWorkRequestBuilder<ContactsWorkManager>().addTag("CONTACTS_WORK_REQUEST_TAG")
                        .apply {
                            setInputData(Data.Builder().putAll(data).build())
                        }.build();
                WorkManager.getInstance(applicationContext).enqueue(workRequest);
            }
        }
    }

    /**
     * Each branch navigates to the destination whose id matches the menu item, without NavOptions,
     * so every selection pushes that destination on the back stack. Returning true marks the
     * tapped item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val navHostFragment = supportFragmentManager.primaryNavigationFragment
        val fragmentStack = navHostFragment?.childFragmentManager?.fragments
        if (!fragmentStack.isNullOrEmpty()) {
            val fragment = fragmentStack.first()
            val previousFragment = fragmentStack[fragmentStack.size - 1]
        }
        if (item.itemId == R.id.trendsFragment) {
            navController?.navigate(R.id.trendsFragment, null)
        }
        if (item.itemId == R.id.searchFragment) {
            navController?.navigate(R.id.searchFragment, null)
        }
        if (item.itemId == R.id.plusFragment) {
            navController?.navigate(R.id.plusFragment, null)
        }
        if (item.itemId == R.id.activitiesFragment) {
            navController?.navigate(R.id.activitiesFragment, null)
        }
        if (item.itemId == R.id.chatListFragment) {
            navController?.navigate(R.id.chatListFragment, null)
        }
        return true
    }

    /**
     * Treats the first child fragment of the navigation host as the current screen. On a tab's
     * root screen a reselect does nothing, except on Trends; on any other screen it pops one level
     * with onBackPressed.
     */
    override fun onNavigationItemReselected(item: MenuItem) {
        val navHostFragment = supportFragmentManager.primaryNavigationFragment
        var currentPrimaryFragment =
            navHostFragment?.childFragmentManager?.fragments?.firstOrNull()
        if (item.itemId == R.id.trendsFragment) {
            // Example: reselecting Trends while Trends is shown scrolls its list to the first item
            // and reloads its paging data. From Account, post details or hashtag it goes back one
            // level, and from any other screen nothing happens.
            if (currentPrimaryFragment is TrendsFragment) {
                val recyclerView = currentPrimaryFragment.view?.findViewById<Container>(R.id.recyclerView)
                recyclerView?.scrollToPosition(0)
                currentPrimaryFragment.pagingAdapter?.refresh()
            } else if (currentPrimaryFragment is AccountFragment || currentPrimaryFragment is PostDetailsFragment || currentPrimaryFragment is HashTagFragment) {
                onBackPressed()
            }
        } else if (item.itemId == R.id.searchFragment) {
            if (currentPrimaryFragment !is SearchFragment) {
                onBackPressed()
            }
        } else if (item.itemId == R.id.plusFragment) {
            if (currentPrimaryFragment !is PlusFragment) {
                onBackPressed()
            }
        } else if (item.itemId == R.id.activitiesFragment) {
            if (currentPrimaryFragment !is ActivitiesFragment) {
                onBackPressed()
            }
        } else if (item.itemId == R.id.chatListFragment) {
            if (currentPrimaryFragment !is ChatListFragment) {
                onBackPressed()
            }
        }
    }

    /**
     * The request waits until a network connection is available before it runs; the tag groups it
     * for lookup or cancellation.
     */
    private fun enqueueRemoteSettingsWork() {
        val builder: Constraints.Builder =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
        val constraints: Constraints = builder.build()
        val movieWork = OneTimeWorkRequest.Builder(RemoteSettingsWorkManager::class.java)
            .setConstraints(constraints)
            .addTag("REMOTE_SETTING_TAG").build()
        WorkManager.getInstance(applicationContext).enqueue(movieWork)
    }

    /**
     * Queues the services work (the push token and device info sent to the server, the services
     * list refreshed) once a connection is up; like the remote settings, on every onCreate.
     */
    private fun enqueueJawabServicesWork() {
        // Unlike the other requests in this class, this one carries no tag.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        WorkManager.getInstance(applicationContext).enqueue(
            OneTimeWorkRequest.Builder(JawabServicesWorkManager::class.java).setConstraints(constraints).build())
    }

    /**
     * Resets everything to defaults first, then each case overrides only what it needs. Any
     * destination not listed ends with no toolbar, no back arrow, an empty title, a locked drawer,
     * the user image hidden and the bottom bar hidden.
     */
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        setBackButtonEnabled(false)
        findViewById<AppCompatTextView>(R.id.titleFragment)?.text = ""
        setToolbarVisible(false)
        setDrawerLockEnabled(false)
        findViewById<AppCompatImageView>(R.id.imgUser)?.visibility = View.GONE
        when (destination.id) {
            R.id.postDetailsFragment -> {
                setToolbarVisible(false)
                setBackButtonEnabled(false)
                hideBottomNav()
            }
            // Trends is the only destination that shows the user image and asks for the drawer to
            // unlock; every other case leaves it locked closed from the reset above.
            R.id.trendsFragment -> {
                setToolbarVisible(false)
                // Titles are set only for Trends, Activities and the chat list; other destinations
                // keep the empty title from the reset.
                setFragmentTitle(R.string.trends_screen)

                showBottomNav()
                findViewById<AppCompatImageView>(R.id.imgUser)?.visibility = View.VISIBLE
                setDrawerLockEnabled(true)
            }
            R.id.loginSelectCountryCodeFragment -> {
                setToolbarVisible(true)
                setBackButtonEnabled(true)
                hideBottomNav()
            }
            R.id.activitiesFragment -> {
                setToolbarVisible(false)
                setFragmentTitle(R.string.activities_screen)
                showBottomNav()
            }
            R.id.chatListFragment -> {
                setToolbarVisible(false)
                setFragmentTitle(R.string.chat_screen)
                showBottomNav()
            }
            R.id.hashTagFragment -> {
                setToolbarVisible(true)
                setBackButtonEnabled(true)
                showBottomNav()
            }
            R.id.askExpertFragment -> {
                setToolbarVisible(false)
                setBackButtonEnabled(true)
                showBottomNav()
            }
            R.id.accountFragment -> {
                setToolbarVisible(false)
                setBackButtonEnabled(false)
                showBottomNav()
            }
            R.id.splashFragment -> {
                setToolbarVisible(false)
                hideBottomNav()
            }
            // These three destinations share one layout: no toolbar and a visible bottom bar.
            R.id.searchFragment,
            R.id.plusFragment,
            R.id.jawabServicesFragment -> {
                setToolbarVisible(false)
                showBottomNav()
            }
            R.id.followingFollowersFragment -> {
                setToolbarVisible(false)
                setBackButtonEnabled(true)
                hideBottomNav()
            }
            else -> {
                hideBottomNav()
            }
        }
    }

    /**
     * Example: enable true with drawerEnabled false gives LOCK_MODE_UNLOCKED, while enable true
     * with drawerEnabled true or null gives LOCK_MODE_LOCKED_CLOSED. The same mode goes to both
     * drawer layouts, and either one that is missing is skipped.
     */
    private fun setDrawerLockEnabled(enable: Boolean) {
        // the drawer is only unlocked when requested and drawerEnabled is explicitly false
        val mode = when (enable && drawerEnabled == false) {
            true -> DrawerLayout.LOCK_MODE_UNLOCKED
            false -> DrawerLayout.LOCK_MODE_LOCKED_CLOSED
        }
        findViewById<DrawerLayout>(R.id.navigation_layout)?.setDrawerLockMode(mode)
        findViewById<MaterialDrawerSliderView>(R.id.slider)?.drawerLayout?.setDrawerLockMode(mode)
    }

    /**
     * Throws if called before onCreate sets the support action bar.
     */
    fun setBackButtonEnabled(back: Boolean) {
        supportActionBar!!.setDisplayHomeAsUpEnabled(back)
    }

    /**
     * A null id clears the title text instead of leaving the previous one.
     */
    fun setFragmentTitle(title: Int?) {
        findViewById<AppCompatTextView>(R.id.titleFragment)?.text =
            title?.let { this.getString(it) }
    }

    /**
     * mToolbar is lateinit, so this throws UninitializedPropertyAccessException if called before
     * onCreate assigns it.
     */
    private fun setToolbarVisible(shouldShowToolbar: Boolean) {
        mToolbar.visibility = if (shouldShowToolbar) View.VISIBLE else View.GONE
    }

    /** The view with the given id in this activity's layout, as the screens look it up. */
    fun findViewCached(id: Int): View? = findViewById(id)

    /**
     * The lookup as FrameLayout works because BottomNavigationView extends FrameLayout.
     */
    fun hideBottomNav() {
        findViewById<FrameLayout>(R.id.bottomNavigationView)?.visibility = View.GONE
    }

    fun showBottomNav() {
        findViewById<FrameLayout>(R.id.bottomNavigationView)?.visibility = View.VISIBLE
    }

    /**
     * Called only when there is saved state, so it covers exactly the case that onCreate skips.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        setupBottomNav()
    }

    /**
     * Returning false means tapping the toolbar's up arrow performs no navigation from here.
     */
    override fun onSupportNavigateUp(): Boolean {
        return false
    }

    /**
     * Comparing with the current intent's data (two nulls count as equal) decides the route. Equal
     * data is not adopted: the current data is replaced and the intent passed on. Different data
     * becomes the activity's intent.
     */
    override fun onNewIntent(intent: Intent?) {
        if (this.intent.data == intent?.data) {
            this.intent.setDataAndNormalize(Uri.parse(""))
            super.onNewIntent(intent)
        } else if (intent != null) {
            setIntent(intent)
            Log.d("BRANCH_CAMPAGIN", "N-intent = ${intent.data.toString()}")
            intent.data?.let { data ->
                if (data.host == "account.sample-app.example" || data.host == "links.sample-app.example" || data.host == "post.sample-app.example" || data.host == "hashtag.sample-app.example") {
                    super.onNewIntent(intent)
                    setIntent(intent)
                    // Throws IllegalArgumentException if no destination in the graph matches the
                    // link.
                    navController?.navigate(data)
                }
                else {
                    // This extra is what Branch reads to start a new session for this intent
                    // instead of reusing the current one.
                    intent.putExtra("branch_force_new_session",true)
                    super.onNewIntent(intent)
                    setIntent(intent)
                    Branch.sessionBuilder(this).also { branch ->
                        branch.withCallback(branchCallback)
                        branch.reInit()
                    }
                }
            }
        }
    }

    /**
     * Runs on every start, including a return from the background. Intent data with a listed host
     * is only passed to super.onNewIntent without navigating, other data starts a Branch session
     * with that data, and null data does nothing.
     */
    override fun onStart() {
        super.onStart()
        Log.d("BRANCH_CAMPAGIN", "N222-intent = ${intent.data.toString()}")
        intent.data?.let { data ->
            if (data.host == "account.sample-app.example" || data.host == "links.sample-app.example" || data.host == "post.sample-app.example" || data.host == "hashtag.sample-app.example") {
                super.onNewIntent(intent)
            }
            else {
                Log.d("BRANCH_CAMPAGIN", "N333-intent = ${intent.data.toString()}")
                Branch.sessionBuilder(this).also { branch ->
                    branch.withCallback(branchCallback)
                    intent?.putExtra("branch_force_new_session",true)
                    branch.withData(intent?.data)
                    branch.init()
                }
            }
        }
    }

    /**
     * The catch covers the case where unregisterReceiver throws because the receiver is not
     * currently registered.
     */
    override fun onPause() {
        intent.setDataAndNormalize(Uri.parse(""))
        super.onPause()
        if (forceUpdateReceiver != null) {
            try {
                unregisterReceiver(forceUpdateReceiver)
            } catch (e: Exception) {
                // ignore if the receiver is not registered
            }
        }
    }

    /**
     * A new receiver is created and registered on every resume for the update.app.received action,
     * and onPause unregisters it; its listener navigates through ForceUpdateNavigator.
     */
    override fun onResume() {
        super.onResume()

        val filter = IntentFilter("update.app.received")
        forceUpdateReceiver = ForceUpdateBroadCastReceiver()
        (forceUpdateReceiver as ForceUpdateBroadCastReceiver).forceUpdateListener = (
            ForceUpdateNavigator(
                this
            )
        )
        registerReceiver(forceUpdateReceiver, filter)

        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancelAll()

        viewModel.clearAllNotifications()
    }

    /**
     * Logs out of the Branch instance that onCreate set up and gave an identity to.
     */
    override fun onDestroy() {
        intent.setDataAndNormalize(Uri.parse(""))
        Branch.getInstance().logout()
        super.onDestroy()
    }

    /**
     * Observe Force Update
     */
    private var forceUpdateReceiver: ForceUpdateBroadCastReceiver? = null

    /**
     * Acts only when branchReady is true and there is no error. Parameters with a campaign key go
     * through a pending-session request, parameters with firebase_deeplink are navigated to
     * directly, and anything else is only logged.
     */
    private class BranchSessionCallback(private val homeActivity: HomeActivity) : Branch.BranchReferralInitListener {
        override fun onInitFinished(params: JSONObject?, error: BranchError?) {
            if (homeActivity.branchReady == true) {
                if (error == null) {
                    params?.let { referringParams ->

                        Log.d("BRANCH_CAMPAGIN", "N-referringParams = $referringParams")
                        if (referringParams.has("~campaign") || referringParams.has("app_campaign")) {
                            // Example: for params holding only app_campaign = x, optString of
                            // ~campaign returns an empty string, so campaignName becomes x.
                            var campaignName = referringParams.optString("~campaign")
                            if (campaignName.isEmpty()) {
                                campaignName = referringParams.optString("app_campaign")
                            }

                            homeActivity.viewModel.apply {
                                // The campaign is written to a field shared through the
                                // PendingSession companion, and the response handler is attached
                                // to the single INSTANCE before it is sent as a state event.
                                setStateEvent(SessionState.PendingSession.INSTANCE.apply {
                                    SessionState.PendingSession.campaign = campaignName
                                    onResponse = { response ->
                                        Log.d("BRANCH_CAMPAGIN", "##3333 firebase_deeplink = ${response?.firebase_deeplink}")
                                        if (response == null) {
                                            Log.d("BRANCH_CAMPAGIN", "1111 firebase_deeplink =")
                                            // Passing the activity's own intent makes onNewIntent
                                            // see equal data, so it takes its first branch: it
                                            // replaces the current data and calls super, with no
                                            // navigation.
                                            homeActivity.onNewIntent(homeActivity.intent)
                                        } else if (response.firebase_deeplink.isNullOrEmpty().not()) {
                                            Log.d("BRANCH_CAMPAGIN", "firebase_deeplink = ${response.firebase_deeplink}")
                                            Log.d("BRANCH_CAMPAGIN", "skip_interest = ${response.skip_interest}")

                                            (homeActivity.application as JawabApplication).appPreferences.setBoolean(
                                                "SKIP_INTERESTS",
                                                response.skip_interest
                                            )
                                            (homeActivity.application as JawabApplication).appPreferences.setString(
                                                "DEEP_LINK",
                                                response.firebase_deeplink!!.trim()
                                            )
                                            // Navigates with the untrimmed link, while the stored
                                            // copy is trimmed; the campaign event is logged after
                                            // the navigation call.
                                            homeActivity.navController?.navigate(Uri.parse(response.firebase_deeplink))
                                            (homeActivity.application as JawabApplication).jawabEventLogger.logCampaignEvent(false,campaignName)
                                        } else {
                                            homeActivity.onNewIntent(homeActivity.intent)
                                        }
                                    }
                                })
                            }
                        }
                        else if (referringParams.has("firebase_deeplink")) {
                            Log.d("BRANCH_CAMPAGIN","1B")
                            // The has check above guarantees the key exists, so this get does not
                            // throw for a missing key.
                            val deepLink = referringParams["firebase_deeplink"].toString()
                            (homeActivity.application as JawabApplication).appPreferences.setString(
                                "DEEP_LINK",
                                deepLink.trim()
                            )
                            homeActivity.navController?.navigate(Uri.parse(deepLink))
                        }
                        else {
                            Log.d("BRANCH_CAMPAGIN","Else")
                        }
                    }
                } else {
                    // Branch errors are only logged; no navigation or retry follows.
                    Log.d("BRANCH_CAMPAGIN","N-H")
                    Log.d("BRANCH_CAMPAGIN","N-error = ${error.errorCode}, message = ${error.message}")
                }
            }
        }
    }

    companion object{

        const val NO_REQUEST: Int = 0
        private object AdsInitListener : OnInitializationCompleteListener {
            override fun onInitializationComplete(p0: InitializationStatus) {

            }

        }

        /**
         * Not called from within this class; it uses only the activity's application context to
         * queue MQTT connection work that waits for a network.
         */
        fun enqueueMqttWork(activity: HomeActivity) {
            // Workmanager
            val builder: Constraints.Builder =
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
            val constraints: Constraints = builder.build()
            val movieWork = OneTimeWorkRequest.Builder(MqttConnectionWorkManager::class.java)
                .setConstraints(constraints)
                .addTag("UNIQUE_MQTT_CONNECTION_TAG").build()
            WorkManager.getInstance(activity.applicationContext).enqueue(movieWork)
        }
    }
}
