package Controllers

import Fragments.GenericListType

import Utils.Utils_2

/**
 * This is a singleton with no state, and it always opens the perk selection screen.
 */
internal object NextButtonAction : () -> Unit {

    override operator fun invoke() {
        Utils_2.navigateTo(GenericListType.perkSelection)
    }
}
