/*
 * When the player dies, opens the game summary list in the death tombstone mode.
 */
package Managers

import Fragments.GenericListType
import Utils.Constants
import Utils.Utils

internal object DeathAction : () -> Unit {
    override fun invoke() {
        Utils.navigateTo(
            GenericListType.gameSummary,
            Constants.ViewModel.tombstoneModeDeath,
            false
        )
    }
}
