package Controllers

import Fragments.GenericListType

import Managers.Player

import Utils.Utils

/**
 * Opens the game summary list for this past life's id.
 */
internal class PastLiveViewModelAction(private val live: Player) : () -> Unit {
    override fun invoke() {
        Utils.navigateTo(GenericListType.gameSummary, live.id)
    }
}
