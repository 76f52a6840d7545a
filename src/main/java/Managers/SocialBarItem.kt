/*
 * Enumerates the buttons of the settings social bar, each giving a description string, a drawable
 * and an Intent to launch. Instagram and rateGame first try an app-specific intent and fall back
 * to a web URL intent when nothing installed can handle it. The other items always build a URL or
 * share intent.
 */
package Managers

import Utils.Constants
import Utils.Utils.Companion.getString
import Utils.Utils.IntentUtils

import android.content.Intent
import android.net.Uri

import com.ralvarel.lifesimulator.R

import misc.MainApplication.Companion.applicationContext

enum class SocialBarItem {
    instagram,
    twitter,
    reddit,
    discord,
    rateGame,
    share;

    val description get() = when(this) {
        instagram -> getString(R.string.Social_Instagram)
        twitter -> getString(R.string.Social_Twitter)
        reddit -> getString(R.string.Social_Reddit)
        discord -> getString(R.string.Social_Discord)
        rateGame -> getString(R.string.Social_Rate)
        share -> getString(R.string.Social_Share)
    }

    val imageId get() = when(this) {
        instagram -> R.drawable.hud_menu_instagram
        twitter -> R.drawable.menu_twitter
        reddit -> R.drawable.menu_reddit
        discord -> R.drawable.menu_discord
        rateGame -> R.drawable.menu_rate
        share -> R.drawable.menu_share
    }

    /**
     * Rebuilt on every read, so the availability checks reflect the apps installed at tap time.
     */
    val intent get() = when(this) {
        instagram -> {
            val instagramProfileDeepLink = Constants.Intent.getInstagramProfileDeepLink()
            // If nothing can handle the Instagram deep link, the profile URL opens instead.
            if (IntentUtils.isIntentAvailable(applicationContext(), instagramProfileDeepLink)) {
                instagramProfileDeepLink
            } else {
                IntentUtils.getOpenURLIntent(Constants.App.instagramLink)
            }
        }
        twitter -> {
            IntentUtils.getOpenURLIntent(Constants.App.twitterLink)
        }
        reddit -> {
            IntentUtils.getOpenURLIntent(Constants.App.redditLink)
        }
        discord -> {
            IntentUtils.getOpenURLIntent(Constants.App.discordLink)
        }
        rateGame -> {
            // The market scheme targets a store app for this app's own package name. NO_HISTORY
            // keeps the store page out of the back stack, NEW_TASK is needed to start it from the
            // application context, and MULTIPLE_TASK with NEW_DOCUMENT open it in its own task.
            val appStoreIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applicationContext().packageName)).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                         Intent.FLAG_ACTIVITY_NEW_TASK or
                         Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                         Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            }
            // With no store app to handle the market URI, appLink is opened as a regular URL.
            if (IntentUtils.isIntentAvailable(applicationContext(), appStoreIntent)) {
                appStoreIntent
            } else {
                IntentUtils.getOpenURLIntent(Constants.App.appLink)
            }
        }
        share -> {
            IntentUtils.getShareAppIntent()
        }
    }
}
