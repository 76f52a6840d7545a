/*
 * Passes the chosen age to the player being customized, with true as the second argument.
 */
package Controllers

import Managers.Player

internal class SetAgeAction(
    val customizePlayer: Player
) : (Int) -> Unit {

    override operator fun invoke(newAge: Int) {
        customizePlayer.initializeAge(newAge, true)
    }
}
