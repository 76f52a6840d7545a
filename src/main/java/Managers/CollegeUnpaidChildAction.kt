package Managers

import Fragments.GenericListType

import Utils.Utils_2

class CollegeUnpaidChildAction(private val child: Person,
                               private val relationshipModifier: Int) : (() -> Unit) {
    override fun invoke() {
        // The modifier is added unclamped, so a negative value lowers progress.
        child.relationshipProgress = child.relationshipProgress + relationshipModifier
        Utils_2.reloadGenericList(GenericListType.childDetails)
    }
}
