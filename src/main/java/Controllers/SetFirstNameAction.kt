/*
 * Writes a typed first name onto the player being customized and raises the shared flag that the
 * sex choices read when they reset the player's sex.
 */
package Controllers

import Managers.Player

import kotlin.jvm.internal.Ref

internal class SetFirstNameAction(
    val customizePlayer: Player,
    val didCustomizeFirstName: Ref.BooleanRef
) : (String) -> Unit {

    override operator fun invoke(newName: String) {
        // An empty field keeps the generated first name.
        if (newName.isEmpty()) return
        customizePlayer.firstName = newName
        didCustomizeFirstName.element = true
    }
}
