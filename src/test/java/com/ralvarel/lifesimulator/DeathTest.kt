/*
 * Plays lives through to death in a Robolectric activity and checks the death alert, the life
 * summary, burial in the cemetery, badges, life goals, save slots and Second Chance.
 * BillingClient.purchasesForTests stands in for billing: each lambda records the requested SKU in
 * asked, then returns null for an unpaid purchase or a Purchase for a paid one. The billing flow
 * starts off the main thread, so awaitBilling polls asked before it runs the posted work. die
 * forces happiness to zero with its countdown one week from the end and then passes a week. Game
 * state lives in shared objects, so reset clears it after every test.
 */
package com.ralvarel.lifesimulator

import Enums.Achievement
import Enums.GameInAppPurchase
import Enums.PersonAttribute
import Managers.AlertManager
import Managers.GameSaveSlotState
import Managers.GameStateManager
import Managers.Modifiers
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DeathTest {
    private val state get() = GameStateManager.globalStateManager
    /**
     * JUnit makes a new test instance for each test method, so every test starts with an empty
     * list.
     */
    private val asked = mutableListOf<String>()

    private fun GameDriver.tapId(id: Int) = tap(activity.findViewById<View>(id)!!)
    /**
     * settle runs the work that the back press posted before the next check.
     */
    private fun GameDriver.back() { activity.onBackPressed(); settle() }

    /** Cemetery rows take the touch on the cell itself, where a finger lands through the label. */
    private fun GameDriver.tapCell(text: String) {
        var cell: View = find(text)
        while (cell.parent !is RecyclerView) cell = cell.parent as View
        // A synthetic down then up at (1,1), in the cell's own coordinates, counts as a tap on the
        // cell. Each obtained event is recycled after it is dispatched.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val e = MotionEvent.obtain(0, 0, action, 1f, 1f, 0)
            cell.dispatchTouchEvent(e)
            e.recycle()
        }
        settle()
    }

    /** Billing runs on coroutine threads: wait until the stand-in was asked, then run what it posted. */
    private fun GameDriver.awaitBilling() {
        // Polls for up to 100 × 50 ms = 5 s. return@repeat ends only the current pass, so once
        // asked is filled the remaining passes skip the sleep.
        repeat(100) { if (asked.isNotEmpty()) return@repeat; Thread.sleep(50) }
        assertTrue("billing flow never launched", asked.isNotEmpty())
        // Runs the callbacks that billing posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        settle()
    }

    /** Happiness at zero one week short of death (by play that takes many random weeks), then a week. */
    private fun GameDriver.die() {
        GameStateManager.personState.attributeState.setDeltaValueImmediate(Modifiers(0.0, -100.0, 0.0))
        // At 5, the next week of zero happiness ends the life.
        GameStateManager.personState.attributeState.lowAttributeCountdown_happiness = 5
        tapId(R.id.tab_health)
        tap(buttonBeside(find("Mindful Meditation")))
        // A random event of the week may come first; its buttons dismiss it.
        repeat(3) { if (!has("You Died")) tap(views().filterIsInstance<Button>().first()) }
    }

    /**
     * Full names of the buried lives, in cemetery order.
     */
    private fun buriedNames() = state.cemetaryState.pastLives.map { it.fullName }

    private fun colorOf(game: GameDriver, text: String): Int {
        val label = game.find(text).text as Spanned
        // Expects the label to be a Spanned with at least one ForegroundColorSpan and takes the
        // color of the first one.
        return label.getSpans(0, label.length, ForegroundColorSpan::class.java).first().foregroundColor
    }

    @After
    fun reset() {
        // Kotlin objects outlive a test inside this class.
        BillingClient.purchasesForTests = null
        // Clears the started flag so the next test's driver can start a new life.
        state.saveState.hasGameStarted = false
        GameStateManager.currentlyShowingGenericList = null
        state.cemetaryState.pastLives.clear()
        AlertManager.alertQueue.clear()
        AlertManager.currentlyShowing = false
    }

    @Test
    fun aLifeEndsIsBuriedAndASecondSlotHoldsAnotherLife() {
        val game = GameDriver()
        game.startLife()
        game.die()
        assertTrue(game.has("Life Summary") && game.has("Second Chance"))
        game.tap("Life Summary")
        val tombstone = game.find("Ada Lovelace").text.toString()
        // The first life dies at 18 with only its starting $500.
        listOf("Age: 18", "Gone Too Soon", "Net worth: $500").forEach { assertTrue(it, tombstone.contains(it)) }

        game.tap("New Game")
        game.startLife(first = "Bob", last = "Builder")
        assertEquals("Bob Builder", GameStateManager.personState.fullName)
        game.tapId(R.id.hud_button_settings)
        game.tap("Cemetery")
        // The cemetery row lists the earlier life's age and its badge count.
        assertTrue(game.find("Age: 18").text.contains("2 Badges"))
        game.tapCell("Ada Lovelace")
        assertTrue(game.find("Ada Lovelace").text.contains("Gone Too Soon"))

        // Second Chance is a purchase: billing answers unpaid and nothing comes back.
        BillingClient.purchasesForTests = { asked += it; null }
        game.tap("Second Chance")
        game.tap("Yes")
        game.awaitBilling()
        // The revive SKU was requested exactly once. Because it went unpaid, the current life
        // stays and Ada stays buried.
        assertEquals(listOf(GameInAppPurchase.revive.getSku()), asked)
        assertEquals("Bob Builder", GameStateManager.personState.fullName)
        assertEquals(listOf("Ada Lovelace"), buriedNames())

        game.back()
        game.back()
        game.tap("Badges")
        val grey = ContextCompat.getColor(game.activity, R.color.flatGrey)
        // An earned badge is drawn in color and an unearned one in flatGrey.
        assertTrue(colorOf(game, "Gone Too Soon") != grey)
        assertEquals(grey, colorOf(game, "Married"))
        game.back()
        game.tap("Life Goals")
        assertTrue(game.has("18/100"))
        game.back()

        game.tap("Save Slots")
        // Filling an empty slot starts a new life. Choosing Bob's slot then switches back to him
        // and marks him as current.
        game.tap(game.buttonBeside(game.find("Empty Slot")))
        game.startLife(first = "Cleo", last = "Patra")
        game.tapId(R.id.hud_button_settings)
        game.tap("Save Slots")
        game.tap(game.buttonBeside(game.find("Bob Builder")))
        assertTrue(game.has("Bob Builder (Current)"))
        game.back()
        game.back()
        game.tapId(R.id.tab_profile)
        assertTrue(game.has("Name: Bob Builder"))
    }

    @Test
    fun secondChanceOnTheDeathAlertEndsOnTheSummaryWhenUnpaid() {
        val game = GameDriver()
        game.startLife(first = "Dora", last = "Dead")
        game.die()
        BillingClient.purchasesForTests = { asked += it; null }
        // Unlike the cemetery path, no Yes confirmation comes before billing here.
        game.tap("Second Chance")
        game.awaitBilling()
        // The cancelled purchase leads to the summary of the life just ended.
        assertTrue(game.find("Dora Dead").text.contains("Age: 18"))
        assertTrue(game.has("New Game"))
        assertFalse(state.saveState.hasGameStarted)
        // A later death check in the same life neither alerts nor buries again.
        AlertManager.showDeathAlert(PersonAttribute.health)
        game.settle()
        assertFalse(game.has("You Died"))
        assertEquals(listOf("Dora Dead"), buriedNames())
    }

    @Test
    fun paidSecondChanceBringsABuriedLifeBack() {
        val game = GameDriver()
        game.startLife(first = "Eve", last = "Again")
        game.die()
        game.tap("Life Summary")
        game.tap("New Game")
        game.startLife(first = "Finn", last = "Fresh")
        game.tapId(R.id.hud_button_settings)
        game.tap("Cemetery")
        game.tapCell("Eve Again")
        // Only here does the billing stand-in complete a purchase.
        BillingClient.purchasesForTests = { asked += it; Purchase(it, "token") }
        game.tap("Second Chance")
        game.tap("Yes")
        game.awaitBilling()
        assertEquals("Eve Again", GameStateManager.personState.fullName)
        // The revived life comes back with full health and is removed from the cemetery.
        assertEquals(100.0, GameStateManager.personState.attributeState.health, 0.0)
        assertTrue(buriedNames().isEmpty())
        assertTrue(game.has("Mindful Meditation"))
    }

    @Test
    fun extraSlotsOpenByTheirAchievementOrPurchase() {
        // Creating the driver sets up the shared state that the slots read.
        GameDriver()
        val slots = GameSaveSlotState().slots
        // Two slots are open from the start and four are locked.
        assertEquals(listOf(true, true, false, false, false, false), slots.map { it.isUnlocked() })
        val highAchiever = state.achievementState.states.first { it.type == Achievement.highAchiever }
        val allContent = state.inappPurchaseState.getState(GameInAppPurchase.unlockAllContent)
        try {
            highAchiever.completed = true
            allContent.purchased = true
            // Both unlocks are set together, so this shows only that the two combined open every
            // slot.
            assertTrue(slots.all { it.isUnlocked() })
        } finally {
            // Restores the shared objects so later tests see both unlocks unset.
            highAchiever.completed = false
            allContent.purchased = false
        }
    }
}
