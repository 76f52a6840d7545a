/*
 * Shows a confirmation alert with the revive image and starts the revive in-app purchase only if
 * the user confirms.
 */
package Controllers

import Enums.GameInAppPurchase

import Managers.AlertManager
import Managers.AlertViewModel
import Managers.InAppPurchaseManager

import Utils.Utils

import com.ralvarel.lifesimulator.R

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Asks for confirmation, then starts the revive purchase
internal class ReviveButtonAction : () -> Unit {
    override fun invoke() {
        AlertManager.showConfirmationAlert(AlertViewModel(Utils.getString(R.string.Common_AreYouSure),
                Utils.getString(R.string.Revive_Confirmation_Text),
                R.drawable.iap_revive)) {
            // The purchase runs in a GlobalScope coroutine, so invoke returns at once and the
            // purchase is not tied to a screen.
            GlobalScope.launch {
                InAppPurchaseManager.purchaseProduct(GameInAppPurchase.revive)
            }
        }
    }
}
