/*
 * When a child takes a college loan, a random roll picks one of two follow-up alerts.
 */
package Managers

import Utils.Utils

internal class GetLoanAction(private val child: Person): () -> Unit {
    override fun invoke() {
        // A probability of 0.5 gives each outcome an even chance.
        if (Utils.Random.rollWithProbability(0.5)) {
            AlertManager.showChildDecideToWorkInsteadOfCollege(child)
        } else {
            AlertManager.showYouDidntPayForCollegeButTheyStillAttend(child)
        }
    }
}
