package Managers

import Fragments.GenericListType
import Utils.Constants
import Utils.Utils_2

internal object BankruptAction : () -> Unit {
    override fun invoke() {
        // Bankruptcy opens the game summary in the same death tombstone mode.
        Utils_2.navigateTo(
            GenericListType.gameSummary,
            Constants.ViewModel.tombstoneModeDeath,
            false
        )
    }
}
