/*
 * Robolectric tests of the weekly clock. Each test starts a life through GameDriver, then moves
 * weeks on by tapping "Take a Week Off" or by calling applyWeekly directly. It checks what those
 * weeks leave in AlertManager's queue, in the person's state and in the save file. The tests share
 * the game's singleton state, so start() resets the started flag before each life and emptyQueue()
 * clears the queue and the showing flag after each test. Dialogs are read through Robolectric's
 * ShadowDialog, and outcomes that rest on chance, such as a random event, are raised directly.
 */
package com.ralvarel.lifesimulator

import Enums.RandomEvent
import Managers.AlertManager
import Managers.AlertViewModel
import Managers.GameStateManager
import Managers.Modifiers
import android.view.View
import android.widget.TextView
import misc.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TimeTest {
    /**
     * A fresh life in every test (the tests of a class share the game's objects), on the Leisure tab. The two
     * random starting traits are dropped: some change health every week (sickly, a strong immune system).
     */
    private fun start(): GameDriver {
        // Reset first, because the flag is global and a previous test may have left it set.
        GameStateManager.globalStateManager.saveState.hasGameStarted = false
        return GameDriver().apply {
            startLife()
            GameStateManager.personState.traitState.traits.clear()
            tap(activity.findViewById<View>(R.id.tab_vacation)!!)
        }
    }

    /**
     * True while any dialog Robolectric has recorded is still on screen; dialogs already dismissed
     * are skipped.
     */
    private fun dialogShowing() = ShadowDialog.getShownDialogs().any { it.isShowing }

    /**
     * Taps the button next to the "Take a Week Off" label, which passes one week.
     */
    private fun GameDriver.weekOff() = tap(buttonBeside(find("Take a Week Off")))

    /**
     * Runs after each test. It resets the showing flag, which zeroHealth... sets to true, and
     * drops any alerts still queued, so the next test starts with an empty queue.
     */
    @After
    fun emptyQueue() {
        AlertManager.currentlyShowing = false
        AlertManager.alertQueue.clear()
    }

    @Test
    fun weeksOfPlayPassAYearThenAWarningAndAChoiceEventFollowInTurn() {
        val game = start()
        val p = GameStateManager.personState
        val age = p.ageInYears
        // A year is 48 weeks; with a week off at a time health falls about a point a week, from 50 to zero.
        var weeks = 0
        // Loops until the first dialog appears, which is the low-health warning; the 200-week
        // assert makes the test fail instead of looping forever.
        while (!dialogShowing()) {
            game.weekOff()
            // The age label is checked exactly at week 48, the end of the year.
            if (++weeks == 48) assertEquals("${age + 1} years", game.activity.findViewById<TextView>(R.id.age_label)!!.text.toString())
            assertTrue(weeks < 200)
        }
        // The warning comes only after the birthday, so more than 48 weeks have passed.
        assertTrue(weeks > 48)
        assertEquals(age + 1, p.ageInYears)
        assertTrue(game.has("Health Is Low") && game.has("You will die in 5 weeks"))

        // The week's random roll finds a wallet (raised directly: the roll is luck); it waits behind the warning.
        AlertManager.showRandomEvent(RandomEvent.anyFoundWallet)
        // Dismissing the warning lets the queued wallet event show; that event offers choices, so
        // no Okay button is left.
        game.tap("Okay")
        assertTrue(game.has("You found a wallet") && game.has("Go Shopping") && !game.has("Okay"))
        val cash = p.moneyState.cash
        game.tap("Keep the Cash")
        assertEquals(cash + 100.toBigInteger(), p.moneyState.cash)
        assertTrue(game.has("You kept the cash"))
        assertFalse(dialogShowing())

        game.weekOff()
        // The week after leaves no dialog, no showing flag and no queued alert.
        assertFalse(dialogShowing() || AlertManager.currentlyShowing || AlertManager.alertQueue.isNotEmpty())
    }

    @Test
    fun afterEveryButtonTheNextQueuedAlertShowsAndTheChoiceLandsWithTheWeek() {
        val game = start()
        val p = GameStateManager.personState
        p.attributeState.maxOutAttribute()
        // With attributes maxed, any gain in the week is clipped at 100; the asserts below mirror
        // that with minOf.
        val weekly = p.collectWeeklyAttributeDeltas()
        AlertManager.showAlert(AlertViewModel("First", "first alert", R.drawable.skull))
        AlertManager.showRandomEvent(RandomEvent.workFreePizza)
        AlertManager.showAlert(AlertViewModel("Last", "last alert", R.drawable.skull))
        // Only two alerts are queued: the first alert shows at once, while the event and the last
        // alert wait.
        assertEquals(2, AlertManager.alertQueue.size)

        game.tap("Okay")
        assertTrue(game.has("free pizza at work"))
        // The chosen outcome jumps the queue as a banner; the alert queued before it still follows.
        game.tap("Three Whole Pizzas")
        assertTrue(game.has("You ate three whole pizzas"))
        assertTrue(game.has("last alert"))
        game.tap("Okay")
        assertFalse(dialogShowing() || AlertManager.currentlyShowing || AlertManager.alertQueue.isNotEmpty())

        p.applyWeekly()
        // The pizza choice lands on top of the clipped week. For example, weekly.health of +2
        // gives min(100, 102) - 10 = 90, and -1 gives 99 - 10 = 89.
        assertEquals(minOf(100.0, 100.0 + weekly.health) - 10.0, p.attributeState.health, 0.0)
        assertEquals(minOf(100.0, 100.0 + weekly.happiness) - 3.0, p.attributeState.happiness, 0.0)
    }

    @Test
    fun zeroHealthWarnsTwiceThenEndsTheLifeOnceAndDebtBankrupts() {
        start()
        val p = GameStateManager.personState
        AlertManager.currentlyShowing = true // holds every alert in the queue, in order
        // Each element holds one week's queued alerts as "title: message", and the queue is
        // emptied after each week, so index i holds what week i+1 raised.
        fun weeks(n: Int) = (1..n).map {
            p.applyWeekly()
            AlertManager.alertQueue.map { "${it.title}: ${it.message}" }.also { AlertManager.alertQueue.clear() }
        }

        // A -100 delta empties health in the first week. Warnings then come in weeks 1 and 5 (5
        // and 1 weeks left), death comes in week 6, and weeks 2-4 and 7 raise nothing.
        p.attributeState.setDeltaValueImmediate(Modifiers(-100.0, 0.0, 0.0))
        val died = weeks(7)
        assertTrue(died[0].single().startsWith("Health Is Low") && died[0][0].contains("die in 5 weeks"))
        assertTrue(died[4].single().startsWith("Health Is Low") && died[4][0].contains("die in 1 weeks"))
        assertTrue(died[5].single().startsWith("You Died"))
        assertTrue(listOf(1, 2, 3, 6).all { died[it].isEmpty() })
        // Death clears the started flag.
        assertFalse(GameStateManager.globalStateManager.saveState.hasGameStarted)

        p.attributeState.maxOutAttribute()
        // Health is refilled and its countdown zeroed so the debt run raises no health alert; each
        // list then holds only the bank's alerts.
        p.attributeState.lowAttributeCountdown_health = 0
        p.moneyState.initializeWithValues(-60_000, 0) // beyond the -50K limit with no degree
        val broke = weeks(6)
        // The bank follows the same shape as health: notices in weeks 1 and 5, then bankruptcy in
        // week 6.
        assertTrue(broke[0].single().startsWith("Bank Notice") && broke[0][0].contains("within 5 weeks"))
        assertTrue(broke[4].single().startsWith("Bank Notice") && broke[4][0].contains("within 1 weeks"))
        assertTrue(broke[5].single().startsWith("Bankrupt"))
    }

    @Test
    fun everyTenthWeekIsSavedAndTheSaveLoadsBack() {
        start()
        val p = GameStateManager.personState
        val save = File(MainApplication.applicationContext().filesDir, "saveFile.txt")
        // Steps forward to a week that is a multiple of 10 (no steps if already on one), then
        // deletes the file so only a save from the next ten weeks can recreate it.
        while (p.miscState.totalWeekInLife % 10 != 0) p.applyWeekly()
        save.delete()
        repeat(9) { p.applyWeekly() }
        // From week 20, for example, weeks 21 to 29 write nothing.
        assertFalse(save.exists())
        // The tenth week, week 30 in that example, writes the save.
        p.applyWeekly()
        // Loading the file back gives the same age in weeks as the live person.
        assertEquals(p.ageInWeeks, GameStateManager.loadData().saveState.currentSlot().personState!!.ageInWeeks)
    }
}
