/*
 * Switches a child to the given job, creating a job state when the child has none, then reloads
 * the child details list.
 */
package Managers

import Enums.Job
import Fragments.GenericListType
import Utils.Utils

internal class StartNewJobAction(private val child: Person,
                                private val job: Job): () -> Unit {
    override fun invoke() {
        // A child without a job state gets a fresh JobState, which is stored back on the child
        // after the switch.
        val state = child.childJobState ?: JobState()
        state.switchJob(job)
        child.childJobState = state
        Utils.reloadGenericList(GenericListType.childDetails)
    }
}
