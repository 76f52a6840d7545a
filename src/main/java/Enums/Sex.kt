/*
 * Gives the two-valued sex enum derived values: localized titles, a matching Gender, its opposite,
 * and a partner sex chosen by Sexuality. Titles come from string resources through
 * Utils.getString, and imageId reuses the matching Gender's image.
 */
package Enums

import Utils.Utils

import com.ralvarel.lifesimulator.R

enum class Sex {
    male,
    female;

    val title get() =
        when (this) {
                male -> Utils.getString(R.string.gender_male)
                female -> Utils.getString(R.string.gender_female)
            }

    val correspondingGender get() =
        when (this) {
                male -> Gender.male
                female -> Gender.female
            }

    val opposite get() =
        when(this) {
                male -> female
                female -> male
            }

    /**
     * Straight returns the opposite value, gay returns the same value, and bisexual picks either
     * value at random, so female with straight gives male.
     */
    fun randomPartnerSex(sexuality: Sexuality) : Sex {
        return when (sexuality) {
            Sexuality.straight -> this.opposite
            Sexuality.gay -> this
            Sexuality.bisexual -> values().random()
        }
    }

    val datingTitle get() =
        when (this) {
                male -> Utils.getString(R.string.Common_Boy)
                female -> Utils.getString(R.string.Common_Girl)

            }

    val imageId get() =
        this.correspondingGender.imageId

    // Static functions
    companion object {
        /**
         * This is a getter, so each read draws a fresh random value.
         */
        val randomSex
            get() = values().random()
    }

}
