/*
 * Loads and shows a single rewarded ad, and applies its reward when the user earns it. The ad SDK
 * is initialized and the first ad is loaded the first time the object is used. After each shown ad
 * closes, a fresh ad is loaded into the same rewardAd field. showAd logs the request and does
 * nothing unless an ad is loaded. When the reward is earned, it updates the player state, shows an
 * alert and refreshes the game screen and the settings list.
 */
package Managers

import Fragments.GenericListType
import Utils.Constants
import Utils.Utils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import misc.MainApplication

object AdManager {

    /**
     * This is replaced on every load and stays null only before the first load.
     */
    var rewardAd: RewardedAd? = null

    init {
        MobileAds.initialize(MainApplication.applicationContext()) {}
        loadAd()
    }

    fun loadAd() {
        rewardAd = RewardedAd(MainApplication.applicationContext(), Constants.Ad.admobAdUnitID)

        rewardAd?.loadAd(AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onRewardedAdLoaded() {
                println("Success!")
                // Ad successfully loaded.
            }

            override fun onRewardedAdFailedToLoad(errorCode: Int) {
                println("Failed!")
                // Ad failed to load.
            }
        })
    }

    fun isReadyToShow(): Boolean {
        return rewardAd?.isLoaded ?: false
    }

    fun showAd(ad: AdRewards, source: String) {
        TelemetryManager.logEvent(
            "UserWatchAd",
            mapOf(Pair("Source", source), Pair("Ad", ad.toString()))
        )

        // The telemetry event above is logged even when no ad is ready.
        if (!isReadyToShow()) {
            return
        }
        rewardAd?.show(GameStateManager.mainGameActivity!!, object : RewardedAdCallback() {
            override fun onRewardedAdOpened() {}
            override fun onRewardedAdClosed() {
                loadAd()
            }

            override fun onUserEarnedReward(reward: RewardItem) {
                ad.applyReward(GameStateManager.personState)
                AlertManager.showAlert(ad.getRewardSuccessAlert())
                GameStateManager.mainGameFragment?.updateUI()
                Utils.reloadGenericList(GenericListType.settingsMenu)
            }

            override fun onRewardedAdFailedToShow(errorCode: Int) {}
        })
    }
}
