/*
 * Exercises saving GameStateManager's global state to the save file. A life played for a few weeks
 * and changed settings survive destroying the activity and reloading. A missing or empty file
 * yields an unstarted game, a field absent from an older save takes its default, and autosave
 * fires on a week count. Reloading replaces globalStateManager as a whole, so a GameDriver created
 * afterwards sees only what the file held.
 */
package com.ralvarel.lifesimulator

import Managers.GameStateManager
import Utils.Constants
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import misc.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SaveLoadTest {
    /**
     * A getter, so the path is resolved against the application context of the current test run.
     */
    private val saveFile get() = File(MainApplication.applicationContext().filesDir, Constants.File.saveFileName)

    /** Answers any alert (a life goal, a random event) with its last button. */

    @Test
    fun aLifePlayedAFewWeeksComesBackAfterARestart() {
        val game = GameDriver()
        game.startLife("High School Dropout", "Ada", "Lovelace")
        game.tap(game.activity.findViewById<View>(R.id.tab_work)!!)
        game.tap(game.buttonBeside(game.find("Burger Flipper")))
        // Each work tap advances one week; closeAlerts clears any alert it raises so the next tap
        // reaches the button.
        repeat(3) {
            game.tap(game.views().filterIsInstance<Button>().first { it.text.startsWith("Work\n") })
            game.closeAlerts()
        }
        // Settings menu -> Settings (its last row) -> switch vibration and music.
        game.tap(game.activity.findViewById<View>(R.id.hud_button_settings)!!)
        var menu: View = game.find("Credits")
        while (menu !is RecyclerView) menu = menu.parent as View
        // The Settings row is the menu's last, and it may not be laid out until it is scrolled to.
        menu.scrollToPosition(menu.adapter!!.itemCount - 1)
        game.settle()
        // last is used because more than one text view may carry this text.
        game.tap(game.views().filterIsInstance<TextView>().last { it.text.toString() == "Settings" })
        game.tap(game.buttonBeside(game.find("Vibration")))
        game.tap(game.buttonBeside(game.find("Music")))
        val settings = GameStateManager.globalStateManager.gameSettings
        // Captured after toggling, so the comparison checks the persisted values whatever they
        // started as.
        val expected = listOf(settings.musicEnabled, settings.hapticsEnabled)
        val before = GameStateManager.personState
        val life = listOf(before.fullName, before.ageInWeeks, before.moneyState.cash, before.jobState.currentJob)
        // An age of 18 years in weeks plus the three worked weeks.
        assertEquals(Constants.Time.weeksPerYear * 18 + 3, before.ageInWeeks)

        // The activity is torn down first, so the reload below sees what the file holds.
        game.controller.pause().stop().destroy()
        // A fresh process reads the state from the save file alone.
        GameStateManager.globalStateManager = GameStateManager.loadData()
        val again = GameDriver()
        val after = GameStateManager.personState
        // A different object shows the person was rebuilt from the file rather than kept in
        // memory.
        assertNotSame(before, after)
        assertEquals(life, listOf(after.fullName, after.ageInWeeks, after.moneyState.cash, after.jobState.currentJob))
        val loaded = GameStateManager.globalStateManager.gameSettings
        assertEquals(expected, listOf(loaded.musicEnabled, loaded.hapticsEnabled))
        assertTrue(again.has("Name: Ada Lovelace") && again.has("18 years"))
    }

    @Test
    fun missingOrEmptySaveStartsFreshAndAMissingFieldTakesItsDefault() {
        // Writes the current state first to obtain real save JSON that is altered below.
        GameStateManager.saveData()
        val json = saveFile.readText()
        saveFile.delete()
        assertFalse(GameStateManager.loadData().saveState.hasGameStarted)
        saveFile.writeText("")
        // An empty file also loads as an unstarted game.
        assertFalse(GameStateManager.loadData().saveState.hasGameStarted)

        // A save written before the vibration setting existed.
        val old = json.replace(Regex(",?\"hapticsEnabled\":(true|false)"), "")
        assertFalse(old.contains("hapticsEnabled"))
        saveFile.writeText(old)
        val loaded = GameStateManager.loadData()
        // The absent setting loads as true, while the other fields are still read from the file.
        assertTrue(loaded.gameSettings.hapticsEnabled)
        assertEquals(GameStateManager.personState.fullName, loaded.saveState.currentSlot().personState!!.fullName)
    }

    @Test
    fun autosavesOnEveryTenthWeekPlayed() {
        val game = GameDriver()
        val player = GameStateManager.personState
        saveFile.delete()
        // Applies weeks until one more would bring totalWeekInLife to a multiple of
        // saveGameEveryXWeeks. For example, with an interval of 10 and 935 weeks, it stops at 939,
        // and no save may appear on the way.
        while ((player.miscState.totalWeekInLife + 1) % Constants.App.saveGameEveryXWeeks != 0) player.applyWeekly()
        assertFalse(saveFile.exists())
        player.applyWeekly()
        // The reloaded file holds the same week count, so the save was written on that week.
        assertEquals(player.miscState.totalWeekInLife, GameStateManager.loadData().saveState.currentSlot().personState!!.miscState.totalWeekInLife)
        game.controller.pause().stop().destroy()
    }
}
