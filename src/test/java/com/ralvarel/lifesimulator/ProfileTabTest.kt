package com.ralvarel.lifesimulator

import Enums.Housing
import Enums.MoneyUpdateType
import Enums.Perk
import Enums.Pet
import Enums.Possession
import Fragments.GenericListType
import Managers.GameStateManager
import Managers.Player
import Utils.numberDisplayString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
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
class ProfileTabTest {
    private fun cellOf(view: View): View {
        var cell = view
        while (cell.parent !is RecyclerView) cell = cell.parent as View
        return cell
    }

    /** Summary rows act on a touch listener of their list cell: touch that cell down and up, as a finger does. */
    private fun GameDriver.touchRow(text: String) {
        val cell = cellOf(find(text))
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(0, 0, action, cell.width / 2f, cell.height / 2f, 0)
            cell.dispatchTouchEvent(event)
            event.recycle()
        }
        settle()
    }

    private fun GameDriver.back() { activity.onBackPressed(); settle() }

    /** The button titled [button] on the housing card titled [card]. */
    private fun GameDriver.cardButton(card: String, button: String): View {
        val views = mutableListOf<View>()
        fun walk(v: View) { views += v; if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        walk(cellOf(find(card)))
        return views.first { it is Button && it.visibility == View.VISIBLE && it.text.toString() == button }
    }

    private fun shownList() = GameStateManager.currentlyShowingGenericList?.listType

    @Test
    fun profileScreensShowOwnFiguresAndTradeAtTheirPrices() {
        val game = GameDriver()
        game.startLife()
        val p = GameStateManager.personState
        val cash = { p.moneyState.cash.toLong() }
        assertTrue(game.has("Name: Ada Lovelace"))
        assertTrue(game.has("Net worth: " + p.netWorth.numberDisplayString()))

        // No perks: the row is grey and a touch opens nothing.
        val perks = game.find("0 Perks")
        val grey = (perks.text as Spanned).getSpans(0, perks.length(), ForegroundColorSpan::class.java)
        assertEquals(0xFF7F8C8D.toInt(), grey.last().foregroundColor)
        game.touchRow("0 Perks")
        assertEquals(null, shownList())

        game.touchRow("${p.traitState.traits.size} Traits")
        assertEquals(GenericListType.traitList, shownList())
        p.traitState.traits.forEach { assertTrue(game.has(it.title)) }
        game.back()

        game.tap(game.cardButton("Shared Room", "Move Here"))
        game.touchRow("Weekly Cash")
        assertEquals(GenericListType.cashFlow, shownList())
        assertTrue(game.has("Rent - Shared Room"))
        assertTrue(game.texts().contains(Housing.shared_room.getRentalCost().negate().numberDisplayString()))
        game.back()
        game.touchRow("Weekly Modifiers")
        assertEquals(GenericListType.weeklyModifiers, shownList())
        assertTrue(game.has("Housing - Shared Room"))
        game.back()

        // An item at the player's whole cash is bought; then a passport and a flat cost more than is left.
        game.tap(game.buttonBeside(game.find("Game Console")))
        assertEquals(0L, cash())
        assertTrue(p.itemState.isOwned(Possession.gameConsole))
        game.tap(game.buttonBeside(game.find("Passport")))
        game.tap(game.cardButton("Small Apartment", "Buy"))
        assertFalse(p.itemState.isOwned(Possession.passport))
        assertEquals(BigInteger.ZERO, p.housingState.getState(Housing.small_apartment).numberOwned)
        assertEquals(0L, cash())

        // Precondition set directly (saving a million takes years of play): the money, and one perk from past lives.
        p.moneyState.updateMoney(BigInteger.valueOf(1_000_000), MoneyUpdateType.misc)
        p.perkState.addPerk(Perk.lucky)
        game.tap(game.activity.findViewById<View>(R.id.tab_vacation)!!)
        game.tap(game.activity.findViewById<View>(R.id.tab_profile)!!)
        game.touchRow("1 Perks")
        assertEquals(GenericListType.perkList, shownList())
        assertTrue(game.has(Perk.lucky.title))
        game.back()

        game.tap(game.cardButton("Small Apartment", "Buy"))
        assertEquals(800_000L, cash())
        assertTrue(game.has("Owned: 1"))
        game.tap(game.cardButton("Small Apartment", "Sell"))
        assertEquals(1_000_000L, cash())
        assertEquals(BigInteger.ZERO, p.housingState.getState(Housing.small_apartment).numberOwned)

        // A car is bought ($30K), upgraded to a luxury car ($250K) and sold at that level's price.
        game.tap(game.buttonBeside(game.find("Car")))
        game.tap(game.buttonBeside(game.find("Car")))
        assertEquals(720_000L, cash())
        game.tap(game.buttonBeside(game.find("Car")))
        assertEquals(970_000L, cash())
        assertFalse(p.itemState.isOwned(Possession.car))

        // Precondition: two pets. A park bench allows none, so the move is refused with an alert.
        p.familyState.adoptPet(Pet.dog)
        p.familyState.adoptPet(Pet.cat)
        game.tap(game.cardButton("Park Bench", "Move Here"))
        assertTrue(game.has("Too Many Pets"))
        assertEquals(Housing.shared_room, p.housingState.currentHousing().type)
    }

    @Test
    fun unitsNotLivedInEarnRentAndMaxTradesUseWholeUnits() {
        val p = Player.newPerson()
        GameStateManager.globalStateManager.saveState.currentSlot().personState = p
        p.moneyState.updateMoney(BigInteger.valueOf(450_000), MoneyUpdateType.misc)

        // $700K buys three $200K flats and keeps the $100K left over.
        p.housingState.purchaseMax(Housing.small_apartment)
        assertEquals(BigInteger.valueOf(3), p.housingState.getState(Housing.small_apartment).numberOwned)
        assertEquals(BigInteger.valueOf(100_000), p.moneyState.cash)

        // Living in one of them, the other two are rented out.
        p.housingState.moveHere(Housing.small_apartment)
        val income = p.collectWeeklyCashFlow().single { it.first!!.startsWith("Rental income") }
        assertEquals(BigInteger.valueOf(2 * 200), income.second)

        p.housingState.sellMax(Housing.small_apartment)
        assertEquals(BigInteger.valueOf(700_000), p.moneyState.cash)
        assertEquals(BigInteger.ZERO, p.housingState.getState(Housing.small_apartment).numberOwned)
    }
}
