package com.ralvarel.lifesimulator

import Enums.Country
import Enums.Leisure
import Enums.MoneyUpdateType
import Enums.Possession
import Enums.RandomEvent
import Managers.GameStateManager
import Managers.Player
import Models.ActionCellSingleViewModel
import Utils.Utils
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
class LeisureTabTest {
    /**
     * Taps the action's button and checks that its price is paid, a week passes and each attribute moves by the
     * action's modifiers plus the week's own changes (housing, diet) and those of a random event, if one was shown.
     */
    private fun GameDriver.takeLeisure(action: Leisure) {
        val p = GameStateManager.personState
        val a = p.attributeState
        val week = p.collectWeeklyAttributeDeltas()
        val before = listOf(a.health, a.happiness, a.sanity)
        val cash = p.moneyState.cash + p.totalCashFlowPerWeek
        val age = p.ageInWeeks
        tap(buttonBeside(find(action.title)))
        val shown = texts()
        val event = RandomEvent.values().firstOrNull { e -> runCatching { shown.contains(e.title) }.getOrDefault(false) }?.modifiers
        val m = action.modifiers
        assertEquals(cash - action.cost, p.moneyState.cash)
        assertEquals(age + 1, p.ageInWeeks)
        assertEquals(before[0] + m.health + week.health + (event?.health ?: 0.0), a.health, 0.001)
        assertEquals(before[1] + m.happiness + week.happiness + (event?.happiness ?: 0.0), a.happiness, 0.001)
        assertEquals(before[2] + m.sanity + week.sanity + (event?.sanity ?: 0.0), a.sanity, 0.001)
    }

    @Test
    fun twoLeisureActionsAndATripToCanada() {
        val game = GameDriver()
        game.startLife()
        val p = GameStateManager.personState
        // Precondition set directly (saving this takes years of play); the console and passport are bought in the profile tab.
        p.moneyState.updateMoney(BigInteger.valueOf(200_000), MoneyUpdateType.misc)
        game.tab(R.id.tab_vacation)
        game.tab(R.id.tab_profile)
        game.tap(game.buttonBeside(game.find("Game Console")))
        game.tap(game.buttonBeside(game.find("Passport")))
        game.tab(R.id.tab_vacation)

        // At 18 the United States refuse drinks: the button is locked and a tap changes nothing.
        assertTrue(game.has("You must be at least 21 years old."))
        val cash = p.moneyState.cash
        game.tap(game.buttonBeside(game.find("Grab Drinks")))
        assertEquals(cash, p.moneyState.cash)
        assertEquals(18 * 48, p.ageInWeeks)

        game.takeLeisure(Leisure.playGames)
        game.takeLeisure(Leisure.travelToCanada)
        assertEquals(Country.canada, p.country)
        assertTrue(game.has("You moved to Canada."))
        game.tap("Okay")
        assertFalse(game.has("Move to Canada"))
        game.takeLeisure(Leisure.ski)
    }

    @Test
    fun actionsNeedTheirItemTheirPriceAndForeignCountriesTheStore() {
        val p = Player.newPerson()
        GameStateManager.globalStateManager.saveState.currentSlot().personState = p
        val button = { action: Leisure -> ActionCellSingleViewModel.initWithActionDescriptor(action).actionButton }

        assertTrue(button(Leisure.travelToCanada).showLock)
        p.itemState.acquireItem(Possession.passport)
        assertFalse(button(Leisure.travelToCanada).showLock)
        // A trip costs $100K: refused with a dollar less, allowed with exactly that.
        p.moneyState.updateMoney(p.moneyState.cash - BigInteger.valueOf(99_999), MoneyUpdateType.directSpend)
        assertFalse(button(Leisure.travelToCanada).enabled)
        p.moneyState.updateMoney(BigInteger.ONE, MoneyUpdateType.misc)
        assertTrue(button(Leisure.travelToCanada).enabled)
        // Countries not unlocked by default stay locked while nothing is bought.
        assertEquals(Utils.getString(R.string.Perks_Unlock_InAppPurchase), Leisure.travelToUK.requirementNotMetString(p))
        assertTrue(button(Leisure.travelToUK).showLock)
    }
}
