package Managers

import Enums.Job
import Fragments.GenericListType
import Utils.Utils_2

class DecideToWorkAction(private val child: Person,
                         private val relationshipModifier: Int): () -> Unit {
    override fun invoke() {
        // The child takes a data-entry job, and the relationship change lands before the list
        // reloads.
        AlertManager.showChildStartNewJob(child, Job.dataEntry)
        child.relationshipProgress += relationshipModifier
        Utils_2.reloadGenericList(GenericListType.childDetails)
    }
}
