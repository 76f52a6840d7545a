package Managers

import Fragments.GenericListType
import Utils.Constants
import Utils.Utils_2

internal object DeathAction : () -> Unit {
    override fun invoke() {
        // Sends the player to the death tombstone summary, as bankruptcy does.
        Utils_2.navigateTo(
            GenericListType.gameSummary,
            Constants.ViewModel.tombstoneModeDeath,
            false
        )
    }
}
