/*
 * Sets the gender of the player being customized to female.
 */
package Controllers

import Enums.Gender

import Managers.Player

internal class SetGenderFemaleAction(
    val customizePlayer: Player
) : () -> Unit {

    override operator fun invoke() {
        customizePlayer.gender = Gender.female
    }
}
