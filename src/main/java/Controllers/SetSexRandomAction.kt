package Controllers

import Enums.Sex

import Fragments.GenericListType

import Managers.Player

import Utils.Utils

import kotlin.jvm.internal.Ref

internal class SetSexRandomAction(
    val customizePlayer: Player,
    val didCustomizeFirstName: Ref.BooleanRef
) : () -> Unit {

    override operator fun invoke() {
        // The second argument stays true only until a first name has been entered by hand.
        customizePlayer.initializeSex(Sex.randomSex, !didCustomizeFirstName.element)
        // A random pick clears isSexExplicitlySet, where the male and female choices set it.
        customizePlayer.miscState.isSexExplicitlySet = false
        Utils.reloadGenericList(GenericListType.customizeGame)
    }
}
