/*
 * Button handler that moves to the perk selection list.
 */
package Controllers

import Fragments.GenericListType

import Utils.Utils

internal object NextButtonAction : () -> Unit {

    override operator fun invoke() {
        Utils.navigateTo(GenericListType.perkSelection)
    }
}
