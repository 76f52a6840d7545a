package Controllers

import Managers.Player

import kotlin.jvm.internal.Ref

internal class SetFirstNameAction(
    val customizePlayer: Player,
    val didCustomizeFirstName: Ref.BooleanRef
) : (String) -> Unit {

    override operator fun invoke(newName: String) {
        customizePlayer.firstName = newName
        // The sex actions read this flag so they don't treat a typed first name as unset.
        didCustomizeFirstName.element = true
    }
}
