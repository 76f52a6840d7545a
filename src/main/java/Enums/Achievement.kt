/*
 * Defines the game's life goals, each with localized title and description strings, an image, and
 * a progress reading taken from the player. getProgressState turns player state into a value and a
 * maximum, and isAchievementConditionMet reads that pair back. Both therefore depend only on the
 * player passed in and keep no state of their own. Perk.requiredAchievementToUnlock is the other
 * side of the link from each goal to the perk it unlocks.
 */
package Enums

import Managers.Player

import Models.ProgressBarViewModel

import Utils.Utils.Companion.getString

import com.ralvarel.lifesimulator.R

/**
 * Life goals. They are checked every week and, once met, stay complete for every later life.
 * Perk.requiredAchievementToUnlock names the perk each one unlocks.
 */
enum class Achievement {
    highAchiever, // reach level 5 of a career
    millionaire, // net worth of 1,000,000 or more
    centenarian, // live to 100
    graduate, // complete a college degree
    married,
    bigFamily; // have 3 or more children

    /**
     * Each read calls getString again, so the text is never cached and always comes from the
     * application context's current resources.
     */
    val title: String
        get() { return when (this) {
            highAchiever -> getString(R.string.Achievement_HighAchiever_Title)
            millionaire -> getString(R.string.Achievement_Millionaire_Title)
            centenarian -> getString(R.string.Achievement_Centenarian_Title)
            graduate -> getString(R.string.Achievement_Graduate_Title)
            married -> getString(R.string.Achievement_Married_Title)
            bigFamily -> getString(R.string.Achievement_BigFamily_Title)
        } }

    val description: String
        get() { return when (this) {
            highAchiever -> getString(R.string.Achievement_HighAchiever_Description)
            millionaire -> getString(R.string.Achievement_Millionaire_Description)
            centenarian -> getString(R.string.Achievement_Centenarian_Description)
            graduate -> getString(R.string.Achievement_Graduate_Description)
            married -> getString(R.string.Achievement_Married_Description)
            bigFamily -> getString(R.string.Achievement_BigFamily_Description)
        } }

    val imageId: Int
        get() { return when (this) {
            highAchiever -> R.drawable.menu_achievement
            millionaire -> R.drawable.iap_money4
            centenarian -> R.drawable.health_youthelixir
            graduate -> R.drawable.education_masters
            married -> R.drawable.love_marry
            bigFamily -> R.drawable.family
        } }

    /**
     * Progress toward the goal; the goal is met once the progress reaches the maximum.
     */
    fun getProgressState(player: Player): ProgressBarViewModel {
        // As a when expression over the enum it must cover every constant, so a new goal will not
        // compile until it has a branch here, as it must in title, description and imageId.
        return when (this) {
            highAchiever -> {
                val job = player.jobState.currentJobState
                // With no current job the level counts as 0, so a player at level 3 shows 3 of 5
                // and has not met the goal.
                ProgressBarViewModel((job?.level ?: 0).toDouble(), 5.0)
            }
            millionaire -> ProgressBarViewModel(player.netWorth.toDouble(), 1_000_000.0)
            centenarian -> ProgressBarViewModel(player.ageInYears.toDouble(), 100.0)
            // Counts the completed college degrees; one is enough, and two give a progress of 2
            // against a maximum of 1, which still meets the goal.
            graduate -> ProgressBarViewModel(CompletableAction.collegeDegrees.count { player.completableActionState.isCompleted(it) }.toDouble(), 1.0)
            married -> ProgressBarViewModel(if (player.romanticRelationshipStatus == RomanticRelationshipStatus.married) 1.0 else 0.0, 1.0)
            bigFamily -> ProgressBarViewModel(player.familyState.children.size.toDouble(), 3.0)
        }
    }

    fun isAchievementConditionMet(player: Player): Boolean {
        val progress = getProgressState(player)
        // The check is >=, so overshooting still counts: a net worth of 2,500,000 against
        // 1,000,000 is met, and exactly 3 children meets bigFamily.
        return progress.progressValue >= progress.maxProgressValue
    }

    companion object {
        /**
         * values() keeps declaration order, and a new list is built on every access.
         */
        val availableAchievements: List<Achievement>
            get() = values().toList()
    }
}
