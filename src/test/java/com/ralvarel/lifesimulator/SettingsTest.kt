package com.ralvarel.lifesimulator

import Enums.Job
import Managers.GameStateManager
import Managers.SoundManager
import Utils.Constants
import Utils.Utils
import android.content.Intent
import android.media.MediaPlayer
import android.media.SoundPool
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsTest {
    private val started get() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    private fun GameDriver.byId(id: Int) = views().first { it.id == id }
    private fun GameDriver.navTitle() = (byId(R.id.nav_bar_title) as TextView).text.toString()
    private fun GameDriver.back() = tap(byId(R.id.back_button))
    private fun GameDriver.openSettings() = tap(activity.findViewById<View>(R.id.hud_button_settings)!!)

    /** The settings row with this exact title, scrolled into view. */
    private fun GameDriver.row(title: String): View {
        val list = byId(R.id.contentView) as RecyclerView
        for (i in 0..list.adapter!!.itemCount) {
            views().firstOrNull { it.id == R.id.settings_title && (it as TextView).text.toString() == title }?.let { return it }
            list.scrollToPosition(i)
            settle()
        }
        throw AssertionError("no row $title")
    }

    private fun <T> field(obj: Any, name: String) = obj.javaClass.getDeclaredField(name).also { it.isAccessible = true }.get(obj) as T
    private val music get() = field<MediaPlayer>(SoundManager, "mediaPlayer")

    private fun GameDriver.tapTab(id: Int): View = activity.findViewById<View>(id)!!.also { tap(it) }
    private val pop get() = shadowOf(field<SoundPool>(SoundManager, "soundPool"))

    @Test
    fun everySettingsRowAndSwitchWorks() {
        var game = GameDriver()
        game.startLife()
        // Before any switch is touched, a tab tap plays the pop and a haptic.
        assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(game.tapTab(R.id.tab_work)).lastHapticFeedbackPerformed())
        assertTrue(pop.wasResourcePlayed(R.raw.pop))
        pop.clearPlayed()
        game.openSettings()

        // The social bar: six buttons, each starting its intent.
        val bar = listOf(R.id.option_button1, R.id.option_button2, R.id.option_button3, R.id.option_button4, R.id.option_button5, R.id.option_button6)
            .map { game.tap(game.byId(it)); started }
        assertEquals(listOf(Constants.App.instagramLink, Constants.App.twitterLink, Constants.App.redditLink, Constants.App.discordLink, Constants.App.appLink),
            bar.take(5).map { it.dataString })
        assertEquals(Intent.ACTION_SEND, bar[5].action)
        assertTrue(bar[5].getStringExtra(Intent.EXTRA_TEXT)!!.contains(Constants.App.shareGameLink))

        // The rows that open a list, and the two that start an intent through their stand-ins.
        for ((row, title) in listOf("Help" to "Help", "Life Goals" to "Life Goals", "Badges" to "Badges", "Store" to "Store",
                "Save Slots" to "Save Slots", "Cemetery" to "Cemetery", "Credits" to "Credits", "Settings" to "Game Settings")) {
            game.tap(game.row(row))
            assertEquals(title, game.navTitle())
            game.back()
        }
        // A modal's pop closes the list on top alone, however often the menu under it was shown again.
        game.tap(game.row("Help"))
        Utils.broadcastIntent(Constants.Intent.popModal)
        game.settle()
        assertEquals("Settings", game.navTitle())
        game.tap(game.row("Leaderboard"))
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", started.action)
        game.tap(game.row("Report a Bug"))
        assertEquals("mailto", started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data!!.scheme)

        // Watch ad: the ads stand-in rewards at once; income doubles for a year of weeks.
        val misc = GameStateManager.personState.miscState
        val pay = Job.barista.pay(1).min
        game.tap(game.row("Watch an Ad"))
        game.tap("Okay")
        assertEquals(Constants.Time.weeksPerYear, misc.adRewardDoubleIncomeWeeksLeft)
        assertEquals(pay * 2, Job.barista.pay(1).min, 0.0)
        // While the reward runs, the row is greyed out and a tap shows no ad.
        misc.adRewardDoubleIncomeWeeksLeft = 1
        game.tap(game.row("Watch an Ad"))
        assertEquals(1, game.roots().size)
        // The last week of the reward passes: pay is back to normal.
        GameStateManager.personState.applyWeekly()
        assertEquals(pay, Job.barista.pay(1).min, 0.0)
        while (game.roots().size > 1) game.tap(game.views().first { it is Button })

        // Restart: "No" keeps the game; "Yes" opens the scenario selection.
        game.tap(game.row("Restart Game"))
        game.tap("No")
        assertEquals(1, game.roots().size)
        assertEquals("Settings", game.navTitle())
        game.tap(game.row("Restart Game"))
        game.tap("Yes")
        assertEquals("New Game", game.navTitle())
        assertTrue(game.has("High School Dropout"))
        game.back()

        // Game settings: the three switches, all turned off, act at once.
        game.tap(game.row("Settings"))
        assertTrue(music.isPlaying)
        game.views().filterIsInstance<Switch>().forEach { game.tap(it) }
        assertFalse(music.isPlaying)
        game.back()
        game.back()
        assertEquals(-1, shadowOf(game.tapTab(R.id.tab_bank)).lastHapticFeedbackPerformed())
        assertFalse(pop.wasResourcePlayed(R.raw.pop))

        // They persist across a restart: a new process reads the save written on stop.
        game.controller.pause().stop().destroy()
        GameStateManager.globalStateManager = GameStateManager.loadData()
        game = GameDriver()
        val settings = GameStateManager.globalStateManager.gameSettings
        assertFalse(settings.musicEnabled || settings.soundEffectEnabled || settings.hapticsEnabled)
        assertFalse(music.isPlaying)
        game.openSettings()
        game.tap(game.row("Settings"))
        val switches = game.views().filterIsInstance<Switch>()
        assertEquals(listOf(false, false, false), switches.map { it.isChecked })
        game.tap(switches[0])
        assertTrue(music.isPlaying)
    }
}
