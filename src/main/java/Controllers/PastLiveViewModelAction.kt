package Controllers

import Fragments.GenericListType

import Managers.Player

import Utils.Utils_2

/**
 * Opens the game summary list for this past life's id.
 */
internal class PastLiveViewModelAction(private val live: Player) : () -> Unit {
    override fun invoke() {
        Utils_2.navigateTo(GenericListType.gameSummary, live.id)
    }
}
