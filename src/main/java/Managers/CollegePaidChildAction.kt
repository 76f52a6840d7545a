/*
 * Callback that passes the college_science total cost to updateMoney as a direct spend. It then
 * adds the modifier to the child's relationship progress and reloads the child-details list.
 */
package Managers

import Enums.CompletableAction
import Enums.MoneyUpdateType

import Fragments.GenericListType

import Utils.Utils

class CollegePaidChildAction(private val child: Person,
                             private val relationshipModifier: Int) : (() -> Unit) {
    override fun invoke(){
        GameStateManager.personState.moneyState.updateMoney(CompletableAction.college_science.totalCost, MoneyUpdateType.directSpend)
        child.relationshipProgress = child.relationshipProgress + relationshipModifier
        // The HUD refresh is skipped while no main game fragment is set.
        GameStateManager.mainGameFragment?.updateHUD()
        Utils.reloadGenericList(GenericListType.childDetails)
    }
}
