package com.ralvarel.lifesimulator

import Enums.Diet
import Enums.HealthEvent
import Enums.MoneyUpdateType
import Enums.RandomEvent
import Managers.GameStateManager
import Managers.Modifiers
import Utils.numberDisplayString
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigInteger

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HealthTabTest {
    private val p get() = GameStateManager.personState


    /** Taps a health action; health and money must move by its data plus the week's own changes and
     *  those of any random event it drew (a 10% chance; its banner names it). */
    private fun GameDriver.act(e: HealthEvent) {
        val health = p.attributeState.health
        val money = p.moneyState.totalAsset
        val cost = e.cost
        val weekHealth = p.collectWeeklyAttributeDeltas().health
        val weekMoney = p.totalCashFlowPerWeek
        tap(buttonBeside(find(e.title)))
        val luck = RandomEvent.values().filter { it.title in texts() }
        assertEquals(health + e.modifiers.health + weekHealth + luck.sumOf { it.modifiers.health }, p.attributeState.health, 1e-9)
        assertEquals(money - cost + weekMoney + luck.sumOf { it.moneyModifier }.toBigInteger(), p.moneyState.totalAsset)
    }

    @Test
    fun changesDietTakesHealthActionsAndRefusesWhatItCannotPay() {
        val game = newLife().also { p.traitState.traits.clear() } // random starting traits move the weekly health
        game.tab(R.id.tab_health)
        assertTrue(game.has("Age: 18") && game.has("Health: Good") && game.has("0 ♥/week"))

        val cashFlow = p.totalCashFlowPerWeek // parents may pay an allowance, by their random relationship
        game.tap(game.buttonBeside(game.find(HealthEvent.chooseMenu.title)))
        assertFalse(game.buttonBeside(game.find("Scavenge")).isEnabled) // the current diet
        assertFalse(game.buttonBeside(game.find("Basic Diet")).isEnabled) // needs Home Chef
        game.tap(game.buttonBeside(game.find("Cup Noodles")))
        assertEquals(Diet.cupnoodle, p.diet)
        assertTrue(game.has("◆ Diet ◆") && game.has("Cup Noodles") && game.has("\$25/week"))
        game.tab(R.id.tab_profile)
        assertEquals(cashFlow - 25.toBigInteger(), p.totalCashFlowPerWeek)
        assertTrue(game.has("Weekly Cash Flow  " + p.totalCashFlowPerWeek.numberDisplayString()))
        game.tab(R.id.tab_health)

        // Health is set half way first (the start is random), so that gains show below the cap and losses above zero.
        p.attributeState.setDeltaValueImmediate(Modifiers(50.0 - p.attributeState.health, 0.0, 0.0))
        game.act(HealthEvent.selfTreatment)
        game.act(HealthEvent.takeAntidepressantPills)

        // The doctor costs more than the wallet holds: the button refuses the tap and no week passes.
        val weeks = p.ageInWeeks
        val cash = p.moneyState.cash
        val doctor = game.buttonBeside(game.find(HealthEvent.doctorVisit.title))
        assertFalse(doctor.isEnabled)
        game.tap(doctor)
        assertEquals(listOf(weeks, cash), listOf(p.ageInWeeks, p.moneyState.cash))
    }

    @Test
    fun healthStatusFollowsAgeAndTheElixirTakesTenYearsAndDoublesItsPrice() {
        val game = newLife().also { p.traitState.traits.clear() } // random starting traits move the weekly health
        // Decades of play are skipped: the age and the twenty million are set directly.
        p.initializeAgeInYears(75)
        p.moneyState.updateMoney(BigInteger.valueOf(20_000_000), MoneyUpdateType.misc)
        p.attributeState.setDeltaValueImmediate(Modifiers(-100.0, 0.0, 0.0))
        game.tab(R.id.tab_health)
        assertTrue(game.has("Health: Weak") && game.has("-4 ♥/week"))

        val cash = p.moneyState.cash + p.totalCashFlowPerWeek
        game.tap(game.buttonBeside(game.find(HealthEvent.elixirOfYouth.title)))
        assertEquals(cash - BigInteger.valueOf(20_000_000), p.moneyState.cash)
        assertEquals(65, p.ageInYears)
        // +100 health, then the week at the new age (no random event follows an elixir).
        assertEquals(100.0 + p.collectWeeklyAttributeDeltas().health, p.attributeState.health, 1e-9)
        assertTrue(game.has("Age: 65") && game.has("Health: Declining") && game.has("-3 ♥/week"))
        assertEquals("\$40M", (game.buttonBeside(game.find(HealthEvent.elixirOfYouth.title)) as TextView).text.toString())
    }
}
