/*
 * Stores past players in a serialized list; adding a player with a new id also completes that
 * player's badges and reports to leaderboards.
 */
package Managers

import Enums.AchievementBadge
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
class CemetaryState {
    @Required
    var pastLives = ArrayList<Player>()

    fun addLife(person: Player) {
        // A player whose id is already listed is skipped entirely, so there are no repeated badge
        // or leaderboard calls.
        if(pastLives.filter { obj -> obj.id == person.id }.count() == 0) {
            pastLives.add(person)

            //Grant achievements
            person.let { AchievementBadge.getBadges(it) }.forEach {
                GameStateManager.globalStateManager.achievementBadgeState.completeBadge(it)
            }

            //Update leaderboards
            GoogleLeaderboardManager.reportLeaderboard(person)
        }
    }

    fun removeLife(personId: String) {
        pastLives = pastLives.filter { player -> player.id != personId }.toCollection(ArrayList())
    }
}
