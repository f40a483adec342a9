/*
 * Runs one rewarded video from the "ads_rewarded" config list for each tap. A tap disables the
 * button and the video plays as soon as it loads; a failed load shows a message and enables the
 * button again. The reward hides every OfferRemoveAds offer through AdPolicy, and closing the
 * video finishes the screen.
 */
package xyz.gl.animevsub.ads

import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import unnamed.AdPolicy
import xyz.gl.animevsub.R
import xyz.gl.animevsub.utils.AppConfig
import xyz.gl.animevsub.view.BaseActivity

/** Offers a rewarded video; watching it to the end hides the ad blocks for a day. */
class RewardOfferHideAdActivity : BaseActivity() {
    /**
     * One RewardedAds serves every try, and each watch replaces its unit id and listener.
     */
    private val rewardedAds by lazy { RewardedAds(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward_offer)
        findViewById<Button>(R.id.watchVideo).setOnClickListener { it.isEnabled = false; watch() }
    }

    private fun watch() {
        // The list is read again on each tap, so a config change applies to the next try.
        rewardedAds.setAdUnitId(AppConfig.getString("ads_rewarded", "[]"))
        rewardedAds.setListener(object : BaseAds.Listener {
            override fun onAdLoaded() = rewardedAds.show(this@RewardOfferHideAdActivity)

            override fun onAdFailedToLoad() {
                Toast.makeText(this@RewardOfferHideAdActivity, R.string.reward_not_available, Toast.LENGTH_SHORT).show()
                findViewById<Button>(R.id.watchVideo).isEnabled = true
            }

            override fun onAdRewarded() {
                OfferRemoveAds.values().forEach { AdPolicy.hideOffer(this@RewardOfferHideAdActivity, it.name, DAY) }
                Toast.makeText(this@RewardOfferHideAdActivity, R.string.ads_hidden, Toast.LENGTH_SHORT).show()
            }

            // The screen finishes even when no reward was earned, so another try means opening it
            // again.
            override fun onAdClosed() = finish()
            override fun onAdImpression() {}
            override fun onAdClicked() {}
            override fun onAdShowed() {}
        })
        rewardedAds.load()
    }

    companion object {
        /**
         * 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms.
         */
        private const val DAY = 24 * 60 * 60 * 1000L
    }
}
