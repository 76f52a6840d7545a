/*
 * Callback that adds the modifier to the child's relationship progress and reloads the
 * child-details list, with no money update.
 */
package Managers

import Fragments.GenericListType

import Utils.Utils

class CollegeUnpaidChildAction(private val child: Person,
                               private val relationshipModifier: Int) : (() -> Unit) {
    override fun invoke() {
        child.relationshipProgress = child.relationshipProgress + relationshipModifier
        Utils.reloadGenericList(GenericListType.childDetails)
    }
}
