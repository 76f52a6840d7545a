/*
 * Drives the in-app store screen against a billing client whose purchase answer each test sets
 * through BillingClient.purchasesForTests. It covers the product list with default prices,
 * purchases answered with nothing or with a paid Purchase, prices from SKU details, and restoring
 * purchase history. The buy helper waits until the answer has been asked for a SKU, recorded in
 * asked, then drains the main looper so the result is applied before asserting. Purchase, alert
 * and list state lives in global objects that outlast a test, so reset puts it back after each
 * one.
 */
package com.ralvarel.lifesimulator

import Enums.GameInAppPurchase
import Fragments.GenericListType
import Managers.AlertManager
import Managers.GameStateManager
import Managers.InAppPurchaseManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigInteger

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StoreTest {
    /**
     * SKUs passed to the billing answer, one per buy; buy checks this list and clears it.
     */
    private val asked = mutableListOf<String>()
    /**
     * Getters, so each access reads the current global state rather than an object captured
     * earlier.
     */
    private val iap get() = GameStateManager.globalStateManager.inappPurchaseState
    private val cash get() = GameStateManager.personState.moneyState.cash

    /** Opens the store by the HUD's store button, or by the Store row of the settings menu. */
    private fun openStore(viaMenu: Boolean = false): GameDriver {
        val game = GameDriver()
        game.startLife()
        game.tap(game.activity.findViewById<View>(if (viaMenu) R.id.hud_button_settings else R.id.hud_button_store)!!)
        if (viaMenu) game.tap("Store")
        return game
    }

    /**
     * Collects the text of every TextView under v, depth first in child order.
     */
    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    /** The texts of every cell of the store list, scrolled through from top to bottom. */
    private fun GameDriver.cells(): Collection<List<String>> {
        // The store list is taken to be the RecyclerView with the most items.
        val list = views().filterIsInstance<RecyclerView>().maxByOrNull { it.adapter?.itemCount ?: 0 }!!
        val cells = sortedMapOf<Int, List<String>>()
        // Scrolls one position at a time so every cell gets bound. Cells are keyed by adapter
        // position, so a cell seen twice overwrites itself and the result comes out in list order.
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            settle()
            for (c in 0 until list.childCount) list.getChildAt(c).let { cells[list.getChildAdapterPosition(it)] = texts(it) }
        }
        return cells.values
    }

    private fun GameDriver.buy(title: String) {
        tap(buttonBeside(find(title)))
        // purchaseProduct runs on coroutine threads; the stand-in posts its answer to the main thread.
        repeat(100) { if (asked.size == 0) Thread.sleep(50) }
        // Exactly one SKU, the tapped product's, must have been requested.
        assertEquals(listOf(GameInAppPurchase.getAllStoreProducts.first { it.getTitle() == title }.getSku()), asked)
        // Runs the answer posted to the main looper, so settle lays out its result.
        shadowOf(Looper.getMainLooper()).idle()
        settle()
        asked.clear()
    }

    @After
    fun reset() {
        BillingClient.purchasesForTests = null
        GameStateManager.currentlyShowingGenericList = null
        GameStateManager.globalStateManager.saveState.hasGameStarted = false
        // Each price text goes back to its default price with a dollar sign and two decimals, for
        // example 2.99 as $2.99.
        iap.states.forEach { it.purchased = false; it.localizedPrice = "$" + "%.2f".format(it.type.getDefaultPrice()) }
        // Drops queued and showing alerts so the next test starts with none pending.
        AlertManager.alertQueue.clear()
        AlertManager.currentlyShowing = false
    }

    @Test
    fun storeListsEveryProductAtItsPriceAndNothingIsPaid() {
        val game = openStore()
        val cells = game.cells()
        for (product in GameInAppPurchase.getAllStoreProducts) {
            val cell = cells.single { product.getTitle() in it }
            // Each product appears in exactly one cell, which must also hold its description and
            // default price.
            assertTrue(cell.toString(), product.getDescription() in cell && "$%.2f".format(product.getDefaultPrice()) in cell)
        }

        // Billing answers unpaid: the flow is launched and ends with nothing granted (the store passes no
        // cancel handler, so the code shows no message here).
        BillingClient.purchasesForTests = { asked += it; null }
        val before = cash
        game.buy("Pocket Change")
        game.buy("Extra Save Slots")
        // Nothing was granted: cash is unchanged, the unlock is not purchased, and its button
        // still shows the price.
        assertEquals(before, cash)
        assertFalse(iap.isPurchased(GameInAppPurchase.unlockSaveSlots))
        assertEquals("$2.99", (game.buttonBeside(game.find("Extra Save Slots")) as TextView).text.toString())
        assertFalse(game.has("Purchased"))

        game.tap("Restore Purchases")
        assertTrue(game.has("Nothing to Restore"))
        game.tap("Okay")
        // A restore with nothing to restore marks no product purchased.
        assertTrue(iap.states.none { it.purchased })
    }

    @Test
    fun aPaidStandInGrantsConsumablesAndUnlocks() {
        val game = openStore(viaMenu = true)
        // Only this test sets the billing stand-in to paid.
        BillingClient.purchasesForTests = { asked += it; Purchase(it, "token-$it") }
        val before = cash
        game.buy("Pocket Change")
        // The money pack adds 50,000 to cash and is not kept as purchased; the unlock below is
        // kept, and its button is disabled.
        assertEquals(before + BigInteger.valueOf(50_000), cash)
        assertFalse(iap.isPurchased(GameInAppPurchase.moneyPack1))
        game.buy("Extra Save Slots")
        assertTrue(iap.isPurchased(GameInAppPurchase.unlockSaveSlots))
        val button = game.buttonBeside(game.find("Extra Save Slots")) as TextView
        assertEquals("Purchased", button.text.toString())
        assertFalse(button.isEnabled)
    }

    @Test
    fun pricesAndRestoreFollowWhatBillingAnswers() {
        val game = openStore()
        val ok = BillingResult(BillingClient.BillingResponseCode.OK)
        val failed = BillingResult(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
        val pack = GameInAppPurchase.moneyPack1.getSku()
        // A failed details query leaves the default price in place.
        InAppPurchaseManager.handleSkuDetails(failed, listOf(SkuDetails(pack, "1,09 €")))
        assertEquals("$0.99", iap.getState(pack).localizedPrice)
        InAppPurchaseManager.handleSkuDetails(ok, listOf(SkuDetails(pack, "1,09 €")))
        // The shown list is reloaded so its cells pick up the new price.
        GameStateManager.currentlyShowingGenericList!!.reloadData()
        game.settle()
        assertTrue(game.has("1,09 €"))

        // A restored history grants unlocks only; consumables were used up when bought.
        val perks = GameInAppPurchase.unlockAllPerks.getSku()
        // The pack is consumable and the perks product an unlock; only the unlock ends up
        // purchased.
        InAppPurchaseManager.handlePurchaseHistory(ok, listOf(PurchaseHistoryRecord(pack), PurchaseHistoryRecord(perks)))
        game.settle()
        assertTrue(game.has("Purchases Restored"))
        assertEquals(listOf(GameInAppPurchase.unlockAllPerks), iap.states.filter { it.purchased }.map { it.type })
        game.tap("Okay")

        // A failed history query with a null list shows a failure alert, and the store list stays
        // on screen.
        InAppPurchaseManager.handlePurchaseHistory(failed, null)
        game.settle()
        assertTrue(game.has("Restore Failed"))
        assertEquals(GenericListType.store, GameStateManager.currentlyShowingGenericList!!.listType)
    }
}
