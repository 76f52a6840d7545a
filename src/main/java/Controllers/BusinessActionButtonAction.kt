/*
 * Button handler that applies one business action to one business through the shared person state,
 * then reloads the business details list to show the result.
 */
package Controllers

import Enums.BusinessAction

import Fragments.GenericListType

import Managers.BusinessState
import Managers.GameStateManager

import Utils.Utils

internal class BusinessActionButtonAction(
    val action: BusinessAction,
    val businessState: BusinessState.SingleBusinessState
) : () -> Unit {

    override operator fun invoke() {
        GameStateManager.personState.businessAction(action, businessState)
        Utils.reloadGenericList(GenericListType.businessDetails)
    }
}
