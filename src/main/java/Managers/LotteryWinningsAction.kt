/*
 * Callback that books the lottery winnings as work income and refreshes the UI.
 */
package Managers

import Enums.MoneyUpdateType

import kotlin.jvm.internal.Ref

class LotteryWinningsAction(private val lotteryTotalWinnings : Ref.IntRef) : (() -> Unit) {
    override fun invoke() {
        // The IntRef is read only when invoked, so changes made to the total after construction
        // still count.
        GameStateManager.personState.moneyState.updateMoney(lotteryTotalWinnings.element.toBigInteger(), MoneyUpdateType.workIncome)
        GameStateManager.mainGameFragment?.updateUI()
    }
}
