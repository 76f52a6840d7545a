/*
 * Hosts the main game screen. On create it registers itself with GameStateManager, inflates the
 * layout, touches the global managers so they initialize, and hides the action bar. On stop it
 * mutes music, notifies the background reward manager, saves state and logs the open tab. On
 * resume it restores music from settings and passes any intent extras to the notification handler.
 */
package com.ralvarel.lifesimulator.activities

import Managers.AdManager
import Managers.BackgroundRewardManager
import Managers.GameStateManager
import Managers.GoogleLeaderboardManager
import Managers.SoundManager
import Managers.TelemetryManager

import Utils.Constants

import android.os.Bundle

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration

import com.ralvarel.lifesimulator.R

import service.RemoteNotificationType

class MainGameActivity : BaseActivity() {

    /**
     * Makes mainGameFragment the only top-level destination, with no drawer and a fallback that
     * reports navigate-up as unhandled.
     */
    private val appBarConfiguration: AppBarConfiguration = AppBarConfiguration.Builder(R.id.mainGameFragment)
        .setDrawerLayout(null)
        .setFallbackOnNavigateUpListener { false }
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies before any view is inflated.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        GameStateManager.mainGameActivity = this
        setContentView(R.layout.activity_main)
        globalSetup()
        setupNavBar()
    }

    override fun onStop() {
        super.onStop()
        SoundManager.toggleMusic(false)
        BackgroundRewardManager.appWillTerminate()
        GameStateManager.saveData()
        // Log event
        TelemetryManager.logEvent("GameBackgrounded", mapOf("CurrentTab" to GameStateManager.mainGameFragment?.selectedTab.toString()))
    }

    override fun onResume() {
        super.onResume()
        SoundManager.toggleMusic(GameStateManager.globalStateManager.gameSettings.musicEnabled)
        // In case this app was opened from a notification, handle that notification
        val args = intent?.extras

        // Turns the extras bundle into a map and drops null values. The map is null only when the
        // intent has no extras; an empty bundle still gives an empty map that gets handled.
        val data = args?.let { bundle ->
            bundle.keySet().mapNotNull { key ->
                args[key]?.let { value ->
                    key to value
                }
            }.toMap()
        }

        data?.let {
            // Only the usage extra is removed from the intent; the map was already built, so it
            // still holds that key.
            intent?.removeExtra(Constants.RemoteNotificationKey.usage)
            RemoteNotificationType.handleNotification(data)
        }
    }

    /**
     * Naming a Kotlin object forces it to initialize, which is why bare references appear here.
     */
    fun globalSetup() {
        // Ensure state manager is ready to go
        GameStateManager.globalStateManager
        // Ensure leaderboard authenticator is ready
        GoogleLeaderboardManager
        // Ensure our ad manager is initialized
        AdManager
        // Ensure sound manager is ready to go
        SoundManager.loadSounds(applicationContext)
        // Log if its first app launch
        if (GameStateManager.globalStateManager.globalGameState.isFirstLaunch) {
            TelemetryManager.logEvent("FirstAppLaunch")
            // Clearing the flag keeps later setup calls from logging the event again.
            GameStateManager.globalStateManager.globalGameState.isFirstLaunch = false
        }
    }

    /**
     * The nav host fragment is looked up on every read, so this is null until that fragment is
     * attached.
     */
    val navController: NavController? get() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment?
        return navHostFragment?.navController
    }

    private fun setupNavBar() {
        supportActionBar?.hide()
    }

}
