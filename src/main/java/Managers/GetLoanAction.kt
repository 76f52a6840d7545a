package Managers

import Utils.Utils_2

internal class GetLoanAction(private val child: Person): () -> Unit {
    override fun invoke() {
        // Even odds: the child either works instead or attends college anyway.
        if (Utils_2.Random.rollWithProbability(0.5)) {
            AlertManager.showChildDecideToWorkInsteadOfCollege(child)
        } else {
            AlertManager.showYouDidntPayForCollegeButTheyStillAttend(child)
        }
    }
}
