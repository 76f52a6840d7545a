/*
 * Switch handler that marks a completable action done on the player being customized when switched
 * on, and clears it when switched off.
 */
package Controllers

import Enums.CompletableAction

import Managers.Player

internal class CompletableActionSwitchAction(
    val customizePlayer: Player,
    val education: CompletableAction
) : (Boolean) -> Unit {

    override operator fun invoke(isOn: Boolean) {
        if (isOn) {
            customizePlayer.completableActionState.completeAction(education)
        } else {
            customizePlayer.completableActionState.clearAction(education)
        }
    }
}
