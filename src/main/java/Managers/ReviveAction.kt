/*
 * Requests the revive in-app purchase.
 */
package Managers

import Enums.GameInAppPurchase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal object ReviveAction : () -> Unit {
    override fun invoke() {
        // Launching in a GlobalScope coroutine lets invoke return without waiting for the purchase
        // to finish.
        GlobalScope.launch {
            InAppPurchaseManager.purchaseProduct(GameInAppPurchase.revive)
        }
    }
}
