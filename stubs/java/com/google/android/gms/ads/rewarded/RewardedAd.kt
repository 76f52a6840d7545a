// Stand-in for the old rewarded-ad API of Google Mobile Ads 18-19 (com.google.android.gms.ads.rewarded):
// RewardedAd, its load/show callbacks and RewardItem, as AdManager calls them. loadAd succeeds at once;
// show() runs opened, onUserEarnedReward(RewardItem) and closed in order, on the caller's thread.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest

class RewardItem(val type: String, val amount: Int)

abstract class RewardedAdLoadCallback {
    open fun onRewardedAdLoaded() {}
    open fun onRewardedAdFailedToLoad(errorCode: Int) {}
}

abstract class RewardedAdCallback {
    open fun onRewardedAdOpened() {}
    open fun onRewardedAdClosed() {}
    abstract fun onUserEarnedReward(reward: RewardItem)
    open fun onRewardedAdFailedToShow(errorCode: Int) {}
}

class RewardedAd(context: Context, val adUnitId: String) {
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest, callback: RewardedAdLoadCallback) {
        isLoaded = true
        callback.onRewardedAdLoaded()
    }

    // An ad shows once; the caller loads a new one (AdManager does so on close).
    fun show(activity: Activity, callback: RewardedAdCallback) {
        isLoaded = false
        callback.onRewardedAdOpened()
        callback.onUserEarnedReward(RewardItem("reward", 1))
        callback.onRewardedAdClosed()
    }
}
