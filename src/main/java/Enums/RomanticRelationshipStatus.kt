/*
 * Gives each romantic status a localized title and an optional breakup-warning threshold derived
 * from RelationshipProgressStatus.
 */
package Enums

import Utils.Utils

import com.ralvarel.lifesimulator.R

enum class RomanticRelationshipStatus { single, inRelationship, engaged, married, widowed;
    val title: String get() = when(this) {
        single -> Utils.getString(R.string.Love_Status_Single)
        inRelationship -> Utils.getString(R.string.Love_Status_InARelationship)
        engaged -> Utils.getString(R.string.Love_Status_Engaged)
        married -> Utils.getString(R.string.Love_Status_Married)
        widowed -> Utils.getString(R.string.Love_Status_Widowed)
    }

    /**
     * Single and widowed give null; otherwise the threshold rises with commitment, from a quarter
     * of the lacking start value when in a relationship, to half when engaged, to all of it when
     * married.
     */
    val warningForBreakupThreshold: Int? get() = when(this) {
        single -> null
        widowed -> null
        inRelationship -> RelationshipProgressStatus.lacking.startProgressValue / 4
        engaged -> RelationshipProgressStatus.lacking.startProgressValue / 2
        married -> RelationshipProgressStatus.lacking.startProgressValue
    }
}
