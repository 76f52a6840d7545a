/*
 * Starts the child in a data entry job by showing the new-job alert, adds the modifier to
 * relationship progress, then reloads the child details list.
 */
package Managers

import Enums.Job
import Fragments.GenericListType
import Utils.Utils

class DecideToWorkAction(private val child: Person,
                         private val relationshipModifier: Int): () -> Unit {
    override fun invoke() {
        AlertManager.showChildStartNewJob(child, Job.dataEntry)
        child.relationshipProgress += relationshipModifier
        Utils.reloadGenericList(GenericListType.childDetails)
    }
}
