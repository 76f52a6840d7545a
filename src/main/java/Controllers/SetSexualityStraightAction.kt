/*
 * Sets the sexuality of the player being customized to straight through its initializer.
 */
package Controllers

import Enums.Sexuality

import Managers.Player

internal class SetSexualityStraightAction(
    val customizePlayer: Player
) : () -> Unit {

    override operator fun invoke() {
        customizePlayer.initializeSexuality(Sexuality.straight)
    }
}
