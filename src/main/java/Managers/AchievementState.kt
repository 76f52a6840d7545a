/*
 * Holds one serializable completion flag per Achievement value, all starting false, and looks one
 * up by type.
 */
package Managers

import Enums.Achievement
import kotlinx.serialization.Serializable

@Serializable
class AchievementState {
    val states = Achievement.values().mapTo(ArrayList()) { SingleAchievementState(it) }

    fun isAchievementComplete(type: Achievement): Boolean {
        // Returns the first entry for the type, and throws if no entry matches.
        return states.filter { it.type == type }.first().completed
    }

    @Serializable
    data class SingleAchievementState(val type: Achievement,
                                      var completed: Boolean = false)
}
