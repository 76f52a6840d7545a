/*
 * Resets the player's money state to the chosen amount, with zero as its second value.
 */
package Controllers

import Managers.Player

internal class SetMoneyAction(
    val customizePlayer: Player
) : (Int) -> Unit {

    override operator fun invoke(newMoney: Int) {
        customizePlayer.moneyState.initializeWithValues(newMoney, 0)
    }
}
