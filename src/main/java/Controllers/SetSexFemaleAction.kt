/*
 * Sets the customized player's sex to female, marks it as explicitly set, and reloads the
 * customize-game list.
 */
package Controllers

import Enums.Sex

import Fragments.GenericListType

import Managers.Player

import Utils.Utils

import kotlin.jvm.internal.Ref

internal class SetSexFemaleAction(
    val customizePlayer: Player,
    val didCustomizeFirstName: Ref.BooleanRef
) : () -> Unit {

    override operator fun invoke() {
        // The second argument is true only while no first name has been typed.
        customizePlayer.initializeSex(Sex.female, !didCustomizeFirstName.element)
        customizePlayer.miscState.isSexExplicitlySet = true
        Utils.reloadGenericList(GenericListType.customizeGame)
    }
}
