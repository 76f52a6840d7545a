/*
 * Keeps a serializable list pairing each GameInAppPurchase value with a display price and a
 * purchased flag. The constructor seeds one entry per enum value, and callers look entries up by
 * enum or sku and then read or change their fields in place.
 */
package Managers

import Enums.DebugFlag
import Enums.GameInAppPurchase
import Utils.toStringWithDecimals
import kotlinx.serialization.Serializable

@Serializable
class GameInAppPurchaseState {
    @Serializable
    data class SingleInAppPurchaseState(
        val type: GameInAppPurchase,
        var localizedPrice: String,
        var purchased: Boolean
    )

    val states = arrayListOf<SingleInAppPurchaseState>()
    /**
     * Every entry starts unpurchased, priced as "$" plus the default price formatted by
     * toStringWithDecimals(2).
     */
    init {
        GameInAppPurchase.values().forEach { purchase ->
            states.add(
                SingleInAppPurchaseState(
                    type = purchase,
                    localizedPrice = "$" + purchase.getDefaultPrice().toStringWithDecimals(2),
                    purchased = false
                )
            )
        }
    }

    fun getState(type: GameInAppPurchase): SingleInAppPurchaseState {
        // Throws NoSuchElementException if no entry matches; with duplicates, the earliest entry
        // wins.
        return states.filter { it.type == type }.first()
    }

    fun getState(sku: String): SingleInAppPurchaseState {
        return states.filter { it.type.getSku() == sku }.first()
    }

    fun isPurchased(item: GameInAppPurchase): Boolean {
        if (DebugFlag.unlockAllCountries.enabled && item == GameInAppPurchase.unlockAllDestinations) {
            return true
        }

        return getState(item).purchased
    }
}
