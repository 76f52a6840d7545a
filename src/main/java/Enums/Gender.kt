/*
 * Maps each gender to its localized label, a head image and three pronoun forms, each looked up
 * again from string resources on every read.
 */
package Enums

import Utils.Utils

import com.ralvarel.lifesimulator.R

enum class Gender {
    male,
    female,
    nonbinary;

    /**
     * Each property here is an exhaustive when expression, so a new constant needs a branch in all
     * five before the enum compiles.
     */
    val title get() =
        when (this) {
                male -> Utils.getString(R.string.gender_male)
                female -> Utils.getString(R.string.gender_female)
                nonbinary -> Utils.getString(R.string.gender_nonbinary)
            }

    /**
     * Drawable resource ids, not loaded images.
     */
    val imageId get() =
        when (this) {
                male -> R.drawable.head_male_3
                female -> R.drawable.head_female_3
                nonbinary -> R.drawable.gender_nonbinary
            }

    /**
     * Subject pronoun, capitalized (He / She / They).
     */
    val pronoun get() =
        when (this) {
                male -> Utils.getString(R.string.Gender_Pronoun_Male)
                female -> Utils.getString(R.string.Gender_Pronoun_Female)
                nonbinary -> Utils.getString(R.string.Gender_Pronoun_Nonbinary)
            }

    /**
     * Object pronoun (him / her / them).
     */
    val pronounThirdPerson get() =
        when (this) {
                male -> Utils.getString(R.string.Gender_PronounThirdPerson_Male)
                female -> Utils.getString(R.string.Gender_PronounThirdPerson_Female)
                nonbinary -> Utils.getString(R.string.Gender_PronounThirdPerson_Nonbinary)
            }

    val possessiveHisHer get() =
        when (this) {
                male -> Utils.getString(R.string.Gender_Possessive_Male)
                female -> Utils.getString(R.string.Gender_Possessive_Female)
                nonbinary -> Utils.getString(R.string.Gender_Possessive_Nonbinary)
            }
}
