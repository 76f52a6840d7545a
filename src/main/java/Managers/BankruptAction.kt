/*
 * On bankruptcy, opens the game summary list in the death tombstone mode, with the same arguments
 * DeathAction passes.
 */
package Managers

import Fragments.GenericListType
import Utils.Constants
import Utils.Utils

internal object BankruptAction : () -> Unit {
    override fun invoke() {
        Utils.navigateTo(
            GenericListType.gameSummary,
            Constants.ViewModel.tombstoneModeDeath,
            false
        )
    }
}
