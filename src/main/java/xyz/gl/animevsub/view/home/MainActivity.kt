/*
 * Hosts the app's four bottom tabs and runs the startup work for each creation. onCreate reads the
 * requested start tab, sets up the VIP banner and search button, and builds a FragNavController
 * whose root fragment order defines the indexes that the tab listener switches to. It also tries a
 * launch interstitial, the rate prompt, the in-app update check and a scheduled job. Most
 * features, including search, the rank tab and interstitials, are gated on hasUID and
 * isUserHasChangedNickname together.
 */
package xyz.gl.animevsub.view.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.appbar.AppBarLayout
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.ncapdevi.fragnav.FragNavController
import com.ncapdevi.fragnav.FragNavTransactionOptions

import hotchemi.android.rate.AppRate

import unnamed.ActivityMainBinding
import unnamed.AppBarListener
import unnamed.ConfigPrefs
import unnamed.FavoriteFragment
import unnamed.RankFragment
import unnamed.SettingsFragment
import unnamed.getAppLaunchCount
import unnamed.getLastAdShownTime
import unnamed.getToolbarHeight
import unnamed.getVipType
import unnamed.hasUID
import unnamed.hasVip
import unnamed.hasVipForever
import unnamed.isActivityAvailable
import unnamed.isUserHasChangedNickname
import unnamed.saveAppLaunchCount
import unnamed.setLastAdShownTime

import xyz.gl.animevsub.R
import xyz.gl.animevsub.ads.BaseAds
import xyz.gl.animevsub.ads.InterstitialAds
import xyz.gl.animevsub.ads.InterstitialAdsManager
import xyz.gl.animevsub.job.PushNewMovieJob
import xyz.gl.animevsub.model.homeFragment
import xyz.gl.animevsub.view.BaseActivity
import xyz.gl.animevsub.view.DonateActivity
import xyz.gl.animevsub.view.SearchActivity
import xyz.gl.animevsub.view.UpgradeVipActivity

class MainActivity : BaseActivity() {

    private val tag = MainActivity::class.java.simpleName

    /**
     * Inflated on first access; every view property below reads from this one binding, so they all
     * refer to the layout passed to setContentView.
     */
    val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    private val rootView by lazy { binding.root }
    val containerLayout by lazy { binding.containerLayout }
    val bottomBar by lazy { binding.bottomBar }
    private val appBarLayout by lazy { binding.appBarLayout }
    val titleSwitch by lazy { binding.titleSwitch }
    val frameContainer by lazy { binding.frameContainer }
    val logoImage by lazy { binding.logoImage }
    val searchButton by lazy { binding.searchButton }

    private var startTab = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tab position to open first, defaulting to 0 (home); it is consumed by
        // selectTabAtPosition at the end of setupTabs.
        startTab = intent.getIntExtra("start_tab", 0)
        setContentView(binding.root)


        updateVipUi()
        setupSearchButton()
        setupTabs(savedInstanceState)

        // Runs on every onCreate, so each recreation of the activity also advances the stored
        // launch count.
        showInterstitialIfDue()
        showRateDialog()
        checkForAppUpdate()
        PushNewMovieJob.scheduleNextCheck(this, false)

    }

    /**
     * Re-evaluated here so the banner reflects VIP changes made in the upgrade or donate screens
     * after returning.
     */
    override fun onResume() {
        super.onResume()
        updateVipUi()
    }

    fun isPlayServicesAvailable() = GoogleApiAvailability.getInstance()
        .isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS

    fun updateVipUi() {
        // True only when all four checks pass; the result is stored through hasVip and decides
        // whether the banner container is shown.
        val vip = isPlayServicesAvailable() && hasUID() && isUserHasChangedNickname()
                && ConfigPrefs.shouldShowAds()

        hasVip(vip)
        frameContainer.visibility = if (!vip) View.GONE else View.VISIBLE
        logoImage.setImageResource(if (hasVipForever()) R.drawable.crown else R.drawable.remove_ads)
        // A stored VIP type containing "lifetime" leads to the donate screen; any other type,
        // including an empty one, leads to the upgrade screen.
        frameContainer.setOnClickListener { view ->
            if (getVipType().contains("lifetime")) {
                DonateActivity.start(this)
            } else {
                UpgradeVipActivity.start(this)
            }
        }
    }

    private fun setupSearchButton() {
        // The search word label copies the button's visibility so both appear or hide together.
        searchButton.visibility = if (hasUID() && isUserHasChangedNickname()) View.VISIBLE else View.GONE
        binding.searchWord.visibility = searchButton.visibility
        searchButton.setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java))
        }
    }

    fun setupTabs(savedInstanceState: Bundle?) {

        val homeTab = homeFragment

        val rankingTab = RankFragment()

        val favoriteTab = FavoriteFragment()

        val settingTab = SettingsFragment()

        // List order fixes the tab indexes: 0 home, 1 rank, 2 favorites, 3 settings, matching the
        // switchTab calls below.
        val tabFragments = mutableListOf<Fragment>().apply {
            add(homeTab)
            add(rankingTab)
            add(favoriteTab)
            add(settingTab)
        }

        // Passing savedInstanceState lets the controller restore its tab stacks after recreation
        // instead of starting fresh.
        val fragNavController = FragNavController.Builder(savedInstanceState, supportFragmentManager, R.id.content)
            .rootFragments(tabFragments)
            .build()

        val fadeTransaction: FragNavTransactionOptions = FragNavTransactionOptions.newBuilder()
            .customAnimations(R.anim.fade_in_replace_fragment, R.anim.fade_out_replace_fragment)
            .build()

        bottomBar.setOnTabSelectListener { tabId ->
            when (tabId) {
                R.id.tab_movie -> {
                    fragNavController.switchTab(0, fadeTransaction)
                    titleSwitch.setText(R.string.tab_home)
                    // Home and favorites let the content scroll the app bar away with snapping;
                    // rank and settings pass 0, which keeps the bar fixed.
                    expandAppBar(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP)
                    // Switching to home or rank can show the home interstitial, but only for
                    // identified, renamed users without lifetime VIP.
                    if (ConfigPrefs.showAdsInHome() && hasUID() && isUserHasChangedNickname() && !hasVipForever()) {
                        InterstitialAdsManager.getInstance(this)
                            .show(this, ConfigPrefs.getAdsInterstitialHome()) {}
                    }
                }
                R.id.tab_rank -> {
                    fragNavController.switchTab(1, fadeTransaction)
                    titleSwitch.setText(R.string.tab_rank)
                    expandAppBar(0)
                    if (ConfigPrefs.showAdsInHome() && hasUID() && isUserHasChangedNickname() && !hasVipForever()) {
                        InterstitialAdsManager.getInstance(this)
                            .show(this, ConfigPrefs.getAdsInterstitialHome()) {}
                    }
                }
                R.id.tab_favorites -> {
                    fragNavController.switchTab(2, fadeTransaction)
                    titleSwitch.setText(R.string.tab_favorite)
                    expandAppBar(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP)
                }
                R.id.tab_settings -> {
                    fragNavController.switchTab(3, fadeTransaction)
                    titleSwitch.setText(R.string.tab_settings)
                    expandAppBar(0)
                }
            }
        }

        appBarLayout.apply {
            // Tells the current tab whether the app bar is not fully collapsed.
            addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                val toolbarHeight = getToolbarHeight(this@MainActivity)
                val fragment = fragNavController.currentFrag
                if (fragment is AppBarListener) {
                    // verticalOffset equals minus the toolbar height only when fully collapsed;
                    // with a 56 px toolbar, an offset of -56 sends false and any other offset
                    // sends true.
                    fragment.onAppBarExpanded(-toolbarHeight != verticalOffset)
                }
            })
        }

        // Runs after the listener is registered, so startTab must be a valid position in the bar's
        // tab order.
        bottomBar.selectTabAtPosition(startTab)

        // Users without a UID and changed nickname cannot reach the rank tab from the bar.
        if (!(hasUID() && isUserHasChangedNickname())) {
            bottomBar.getTabWithId(R.id.tab_rank).visibility = View.GONE
        }
    }

    fun expandAppBar(scrollFlags: Int) {
        // Expands first so a tab that switches to flags 0 does not leave the bar stuck half
        // collapsed.
        appBarLayout.setExpanded(true, true)
        val params = containerLayout.layoutParams as AppBarLayout.LayoutParams
        // The layout params object is changed in place; 0 disables scrolling of the container with
        // the content.
        params.scrollFlags = scrollFlags
    }

    override fun onBackPressed() {
        // From any tab other than home, back returns to home and re-shows the bottom bar instead
        // of leaving the activity.
        if (bottomBar.getCurrentTabId() != R.id.tab_movie) {
            bottomBar.selectTabWithId(R.id.tab_movie)
            bottomBar.getShySettings().showBar()
            return
        }

        super.onBackPressed()
    }

    fun showRateDialog() {
        // Prompts from the third recorded launch with no install-day wait; monitor records this
        // launch before the condition check below.
        AppRate.with(this)
            .setInstallDays(0)
            .setLaunchTimes(3)
            .setRemindInterval(2)
            .setShowLaterButton(true)
            .setShowNeverButton(true)
            .setDebug(false)
            .setOnClickButtonListener { rating ->
                if (rating != -1) return@setOnClickButtonListener
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://play.google.com/store/apps/details?id=${packageName}")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)
                FirebaseAnalytics.getInstance(this).logEvent("Rate", Bundle.EMPTY)
            }.monitor()

        AppRate.showRateDialogIfMeetsConditions(this)
    }

    fun showInterstitialIfDue() {
        val appLaunchCount = getAppLaunchCount()
        val lastAdShownTime = getLastAdShownTime()
        // Milliseconds since the last interstitial was recorded.
        val elapsedSinceLastAd = System.currentTimeMillis() - lastAdShownTime

        val minHoursBetweenAds = 1

        // One hour is 1 * 60 * 60_000 = 3,600,000 ms, so an ad needs more than an hour since the
        // last one and a launch count strictly above the configured minimum.
        val shouldShowAd = ConfigPrefs.showAdsOnStart() &&
                elapsedSinceLastAd > minHoursBetweenAds * 60 * 60_000 &&
                appLaunchCount > ConfigPrefs.getMinLaunchCount() &&
                !hasVipForever() && hasUID() && isUserHasChangedNickname()

        if (shouldShowAd) {
            val interstitialAds = InterstitialAds(this)
            interstitialAds.setAdUnitId(ConfigPrefs.getAdsInterstitialStart())
            interstitialAds.setListener(object : BaseAds.Listener {
                override fun onAdFailedToLoad() {}

                override fun onAdImpression() {}

                override fun onAdClicked() {}

                override fun onAdClosed() {}

                // The timestamp is saved once the ad loads, even when the activity is gone and
                // nothing is shown, which still starts the one-hour gap.
                override fun onAdLoaded() {
                    if (isActivityAvailable()) interstitialAds.show(this@MainActivity)
                    setLastAdShownTime()
                }

                override fun onAdRewarded() {}

                override fun onAdShowed() {}
            })
            interstitialAds.load()
        }

        // Incremented after the check, so the count compared above covers only earlier launches,
        // and it grows whether or not an ad was shown.
        saveAppLaunchCount(appLaunchCount + 1)
    }

    private fun checkForAppUpdate() {
        // Creates instance of the manager.
        val appUpdateManager = AppUpdateManagerFactory.create(this)

        // Returns a task used to check for an update.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                // Any exception from starting the flow is caught and ignored, so startup continues
                // without the update.
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 1000)
                } catch (e: Exception) {
                }
            }

        }
    }

    companion object
}
