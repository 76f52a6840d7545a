/*
 * Tracks completion of each AchievementBadge as a serializable list of per-badge flags, looked up
 * by badge type, with completion set in place on the matching entry.
 */
package Managers

import Enums.AchievementBadge
import kotlinx.serialization.Serializable

@Serializable
class AchievementBadgeState {
    val states: ArrayList<SingleAchievementBadgeState>

    @Serializable
    data class SingleAchievementBadgeState(val type: AchievementBadge, var completed: Boolean = false)
    // Starts with one incomplete state per badge
    constructor() {
        states = arrayListOf<SingleAchievementBadgeState>().apply {
            for (value in AchievementBadge.values()) {
                add(SingleAchievementBadgeState(value))
            }
        }
    }
    fun completeBadge(badge: AchievementBadge) {
        // first() throws NoSuchElementException when no entry has this type, so the badge must be
        // in states; if several match, only the earliest is marked.
        states.filter { it.type == badge }.first().completed = true
    }
    fun isCompleted(badge: AchievementBadge): Boolean {
        return states.filter { it.type == badge }.first().completed
    }
    /**
     * Returns the list's own entry objects, so setting completed on them changes this state.
     */
    fun incompletedBadges(): Array<SingleAchievementBadgeState> {
        return states.filter { !it.completed }.toTypedArray()
    }
    /**
     * Keeps states order, which the constructor sets to the enum's declaration order.
     */
    fun completedBadges(): Array<AchievementBadge> {
        return states.filter { it.completed }.map { it.type }.toTypedArray()
    }
}
