/*
 * Passes every typed last name, empty ones included, to the player's last-name initializer.
 */
package Controllers

import Managers.Player

internal class SetLastNameAction(
    val customizePlayer: Player
) : (String) -> Unit {

    override operator fun invoke(newName: String) {
        customizePlayer.initializeLastName(newName)
    }
}
