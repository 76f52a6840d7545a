/*
 * Starts a new game with the customized player, then navigates back to the main game screen.
 */
package Controllers

import Managers.GameStateManager
import Managers.Player

import Utils.Utils

internal class StartGameButtonAction(private val customizePlayer: Player) : () -> Unit {
    override fun invoke() {
        GameStateManager.startNewGame(customizePlayer)
        Utils.navigationBackToMainGame()
    }

}
