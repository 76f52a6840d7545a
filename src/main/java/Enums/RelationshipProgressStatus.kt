package Enums

import Models.BaseViewModel
import Models.ProgressBarCellViewModel
import Models.ProgressBarViewModel

import Utils.Utils.Companion.getString

import com.ralvarel.lifesimulator.R

/**
 * Bands of relationship (and business morale) progress, from 0 to maxValue. Each band starts at
 * its startProgressValue: 10%, 25%, 50% and 75% of maxValue, matching the bar colours.
 */
enum class RelationshipProgressStatus {
    distant,
    lacking,
    good,
    close,
    besties;

    val startProgressValue: Int
        get() = when (this) {
            distant -> 0
            lacking -> 40
            good -> 100
            close -> 200
            besties -> 300
        }

    /**
     * A lover at the top band is a soulmate rather than a bestie.
     */
    fun title(relationship: Relationship): String {
        return when (this) {
            distant -> getString(R.string.RelationshipStatus_Distant)
            lacking -> getString(R.string.RelationshipStatus_Lacking)
            good -> getString(R.string.RelationshipStatus_Good)
            close -> getString(R.string.RelationshipStatus_Close)
            besties -> if (relationship == Relationship.lover) getString(R.string.RelationshipStatus_Soulmates) else getString(R.string.RelationshipStatus_Besties)
        }
    }

    /**
     * A colour resource id.
     */
    val color: Int
        get() = when (this) {
            distant -> R.color.flatRed
            lacking -> R.color.flatOrange
            good -> R.color.flatYellowDark
            close -> R.color.flatGreen
            besties -> R.color.flatDarkGreen
        }

    /**
     * Weekly allowance from parents at this combined relationship.
     */
    val allowance: Int
        get() = when (this) {
            distant -> 0
            lacking -> 20
            good -> 50
            close -> 100
            besties -> 200
        }

    /**
     * Money left to the player when the last parent dies.
     */
    val inheritance: Int
        get() = when (this) {
            distant -> 0
            lacking -> 5_000
            good -> 25_000
            close -> 100_000
            besties -> 500_000
        }

    val deathReasonForStatus: String
        get() = when (this) {
            distant -> getString(R.string.RelationshipStatus_DeathReason_Distant)
            lacking -> getString(R.string.RelationshipStatus_DeathReason_Lacking)
            good -> getString(R.string.RelationshipStatus_DeathReason_Good)
            close -> getString(R.string.RelationshipStatus_DeathReason_Close)
            besties -> getString(R.string.RelationshipStatus_DeathReason_Besties)
        }

    companion object {
        val maxValue: Int = 400

        /**
         * Added to relationship progress every week the person is not interacted with.
         */
        val weeklyDeteriorationRate: Int = -1

        fun statusFromValue(value: Int): RelationshipProgressStatus {
            return values().lastOrNull { value >= it.startProgressValue } ?: distant
        }

        fun getProgressBarViewModel(progress: Int): BaseViewModel {
            return ProgressBarCellViewModel("RelationshipProgress",
                ProgressBarViewModel(progress.toDouble(), maxValue.toDouble(), true))
        }
    }
}
