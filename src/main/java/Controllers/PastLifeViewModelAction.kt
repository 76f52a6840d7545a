/*
 * Opens the game summary list for the stored past player's id when invoked.
 */
package Controllers

import Fragments.GenericListType

import Managers.Player

import Utils.Utils

internal class PastLifeViewModelAction(private val pastLife: Player) : () -> Unit {
    override fun invoke() {
        Utils.navigateTo(GenericListType.gameSummary, pastLife.id)
    }
}
