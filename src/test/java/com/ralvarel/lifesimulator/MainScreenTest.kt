/*
 * Checks the main game screen through GameDriver. It covers each tab's header, button alpha,
 * haptic and work footer, and whether the HUD matches the player's state after a week passes or
 * the age is set directly. The tests share the game's singleton objects, so start only walks the
 * new-life screens when no game has started yet. hud compares the HUD's labels and bars with
 * values computed from Player, polling until the timers behind them have finished.
 */
package com.ralvarel.lifesimulator

import Components.AnimatingProgressBar
import Managers.GameStateManager
import Managers.Player
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.DateFormatSymbols

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainScreenTest {
    /**
     * Kept in insertion order so the loop below visits the tabs, and lists their alphas, in a
     * fixed order; each value is the header text shown between the diamonds.
     */
    private val tabs = linkedMapOf(R.id.tab_vacation to "Leisure", R.id.tab_love to "Love", R.id.tab_education to "Education",
            R.id.tab_work to "Work", R.id.tab_health to "Health", R.id.tab_bank to "Bank", R.id.tab_profile to "Identity")

    /** Tests in this class share the game's objects: only the first one walks the new-life screens. */
    private fun start() = GameDriver().apply { if (!GameStateManager.globalStateManager.saveState.hasGameStarted) startLife() }

    private fun GameDriver.tabButton(id: Int) = activity.findViewById<ImageButton>(id)!!

    /** What the HUD shows, once its money labels and bars have finished counting (they run on timers). */
    private fun hud(game: GameDriver, p: Player): List<Any> {
        val hud = game.activity.findViewById<View>(R.id.game_hud)!!
        fun text(id: Int) = hud.findViewById<TextView>(id)!!.text
        fun bar(id: Int) = hud.findViewById<AnimatingProgressBar>(id)!!.progress.toDouble()
        // The week dot is the bold span in the week label; its start offset halved gives the place
        // 0 to 3 that state holds as weekOfYear % 4.
        fun read() = listOf(text(R.id.money_wallet_label).toString(), text(R.id.money_bank_label).toString(),
                bar(R.id.heath_stat_progressBar), bar(R.id.happiness_stat_progressBar), bar(R.id.sanity_stat_progressBar),
                text(R.id.age_label).toString(), text(R.id.month_label).toString(),
                (text(R.id.week_label) as Spanned).let { it.getSpanStart(it.getSpans(0, it.length, StyleSpan::class.java)[0]) / 2 })
        // A year is 48 weeks of four per month: an age of 877 weeks gives week 13 of the year,
        // months[3] and dot place 1.
        val weekOfYear = p.ageInWeeks % 48
        val state = listOf("$" + p.moneyState.cash, "$" + p.moneyState.savings, p.attributeState.health,
                p.attributeState.happiness, p.attributeState.sanity, "${p.ageInYears} years",
                DateFormatSymbols().months[weekOfYear / 4], weekOfYear % 4)
        // Polls up to 40 times with a 50 ms sleep and looper idling each round, returning as soon
        // as the screen matches; the final assertEquals then reports the difference.
        repeat(40) { if (read() == state) return state; Thread.sleep(50); game.settle() }
        assertEquals(state, read())
        return state
    }

    @Test
    fun everyTabShowsItsRowsAndTheHudFollowsAWeek() {
        val game = start()
        val p = GameStateManager.personState
        val before = hud(game, p)

        for ((id, header) in tabs) {
            game.tap(game.tabButton(id))
            assertEquals("◆ $header ◆", game.texts().first { it.startsWith("◆") })
            // Only the selected tab's button is fully opaque; the other six sit at 0.6.
            assertEquals(tabs.keys.map { if (it == id) 1f else 0.6f }, tabs.keys.map { game.tabButton(it).alpha })
            assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(game.tabButton(id)).lastHapticFeedbackPerformed())
            assertEquals(if (header == "Work") View.VISIBLE else View.INVISIBLE,
                    game.activity.findViewById<View>(R.id.workContentFooter)!!.visibility)
        }

        game.tap(game.tabButton(R.id.tab_vacation))
        game.tap(game.buttonBeside(game.find("Go to the Park")))
        val after = hud(game, p)
        // One week later the dot moves one place, wrapping from 3 to 0, and the money and three
        // bars (the first five entries) must have changed.
        assertEquals((before[7] as Int + 1) % 4, after[7])
        assertNotEquals(before.take(5), after.take(5))
    }

    @Test
    fun tabTapsGiveNoHapticWhenHapticsAreOff() {
        val game = start()
        GameStateManager.globalStateManager.gameSettings.hapticsEnabled = false
        try {
            game.tap(game.tabButton(R.id.tab_love))
            assertEquals("◆ Love ◆", game.texts().first { it.startsWith("◆") })
            // -1 means no haptic feedback was recorded; the finally restores the setting because
            // the next test shares it.
            assertEquals(-1, shadowOf(game.tabButton(R.id.tab_love)).lastHapticFeedbackPerformed())
        } finally {
            GameStateManager.globalStateManager.gameSettings.hapticsEnabled = true
        }
    }

    @Test
    fun theHudCalendarRollsOverTheYear() {
        val game = start()
        val p = GameStateManager.personState
        val fragment = GameStateManager.mainGameFragment!!
        // Every week of a year and the first of the next; the week dot has only four places.
        for (week in 18 * 48..19 * 48) {
            p.ageInWeeks = week
            fragment.updateHUD()
            hud(game, p)
        }
        assertEquals("19 years", game.activity.findViewById<TextView>(R.id.age_label)!!.text.toString())
    }
}
