/*
 * Sets a business's morale to the chosen benefit level, then reloads the business details list so
 * the new level shows.
 */
package Controllers

import Enums.BenefitLevel

import Fragments.GenericListType

import Managers.BusinessState

import Utils.Utils

internal class SetBusinessMoraleAction(
    val businessState: BusinessState.SingleBusinessState,
    val level: BenefitLevel
) : () -> Unit {

    override operator fun invoke() {
        businessState.moraleLevel = level
        Utils.reloadGenericList(GenericListType.businessDetails)
    }
}
