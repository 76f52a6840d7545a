/*
 * Callback that passes the inheritance for the given relationship status to updateMoney, converted
 * to BigInteger and booked as work income, then refreshes the UI.
 */
package Managers

import Enums.MoneyUpdateType
import Enums.RelationshipProgressStatus

class InheritanceAction(private val relationshipStatus : RelationshipProgressStatus) : (() -> Unit) {
    override fun invoke() {
        GameStateManager.personState.moneyState.updateMoney(relationshipStatus.inheritance.toBigInteger(), MoneyUpdateType.workIncome)
        GameStateManager.mainGameFragment?.updateUI()
    }
}
