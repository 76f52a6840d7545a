/*
 * Holds serializable per-life counters and flags, including a LifeTracker of action counts whose
 * sum gives total time spent, and a count of double-income reward weeks that decides whether that
 * reward is active.
 */
package Managers

import kotlinx.serialization.Serializable

@Serializable
class MiscState {
    var totalWeekInLife = 0
    var numberOfLifeElixirsBought = 0
    var tripsTaken = 0
    var currentAverageHappiness = 0.8
    var currentParentRelationship = 0.6

    val lifeTracker: LifeTracker = LifeTracker()

    var hasReceivedRelationshipWarning = false

    var adRewardDoubleIncomeWeeksLeft = 0
        set(new) {
            field = maxOf(new, 0)
        }

    var isSexExplicitlySet = false

    var hasShownDegreeMissingAlert = false

    fun isAdDoubleIncomeRewardActive(): Boolean {
        return adRewardDoubleIncomeWeeksLeft > 0
    }

    @Serializable
    data class LifeTracker(
        var familyAction: Int = 0,
        var childrenAction: Int = 0,
        var healthAction: Int = 0,
        var vacationAction: Int = 0,
        var workAction: Int = 0,
        var educationAction: Int = 0,
        var relationshipAction: Int = 0,
        var weeksInPrison: Int = 0
    ) {
        /**
         * Sums all eight counters on each read, with no backing field; work 10 plus education 5
         * gives 15.
         */
        val totalTimeSpent: Int
            get() = (familyAction + childrenAction + healthAction + vacationAction + workAction + educationAction +
                    relationshipAction + weeksInPrison)
    }
}
