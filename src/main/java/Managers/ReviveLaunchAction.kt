/*
 * Callback that launches the revive purchase in a GlobalScope coroutine, so invoke returns at
 * once.
 */
package Managers

import Enums.GameInAppPurchase
import Fragments.GenericListType
import Utils.Constants
import Utils.Utils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ReviveLaunchAction : (() -> Unit) {
    override fun invoke() {
        GlobalScope.launch {
            InAppPurchaseManager.purchaseProduct(GameInAppPurchase.revive, {
                // When purchaseProduct invokes this lambda, it navigates to the game summary in
                // tombstone death mode.
                Utils.navigateTo(GenericListType.gameSummary, Constants.ViewModel.tombstoneModeDeath, false)
            })
        }
    }
}
