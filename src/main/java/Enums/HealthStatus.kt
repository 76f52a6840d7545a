/*
 * Sorts an age in years into one of eight health bands and gives each band a health penalty, a
 * localized label and a color resource. getStatus picks the band; the other methods work on the
 * band found, and getHealthModifier also reads perks and traits from GameStateManager.personState.
 */
package Enums

import Managers.GameStateManager

import Utils.Utils

import com.ralvarel.lifesimulator.R

enum class HealthStatus {
    good,
    okay,
    declining,
    weak,
    veryWeak,
    failing,
    bedBound,
    deathBed;

    companion object {
        /**
         * Bands are ten years wide from 50 up: 49 gives good, 50 gives okay, 75 gives weak, 109
         * gives bedBound and 110 or more gives deathBed. Any age below 50, including zero or a
         * negative value, gives good.
         */
        fun getStatus(ageInYears: Int): HealthStatus {
            if (ageInYears < 50) {
                return HealthStatus.good
            }
            if (ageInYears < 60) {
                return HealthStatus.okay
            }
            if (ageInYears < 70) {
                return HealthStatus.declining
            }
            if (ageInYears < 80) {
                return HealthStatus.weak
            }
            if (ageInYears < 90) {
                return HealthStatus.veryWeak
            }
            if (ageInYears < 100) {
                return HealthStatus.failing
            }
            return if (ageInYears < 110) {
                HealthStatus.bedBound
            } else HealthStatus.deathBed
        }
    }

    /**
     * The base penalty grows with the band. The goodHealth perk then adds 1.0, and
     * strongImmuneSystem adds Trait.strongImmuneSystemModifier. For example, weak with the perk
     * and no trait gives -4.0 + 1.0 = -3.0.
     */
    fun getHealthModifier(): Double {
        var modifier = when (this) {
            good -> 0.0
            okay -> -1.0
            declining -> -3.0
            weak -> -4.0
            veryWeak -> -10.0
            failing -> -20.0
            bedBound -> -40.0
            deathBed -> -50.0
        }
        if (GameStateManager.personState.hasPerk(Perk.goodHealth)) {
            modifier += 1.0
        }
        if (GameStateManager.personState.hasTrait(Trait.strongImmuneSystem)) {
            modifier += Trait.strongImmuneSystemModifier
        }
        return modifier
    }

    fun getTitle(): String {
        return when (this) {
            good -> Utils.getString(R.string.Health_Status_Good)
            okay -> Utils.getString(R.string.Health_Status_Okay)
            declining -> Utils.getString(R.string.Health_Status_Declining)
            weak -> Utils.getString(R.string.Health_Status_Weak)
            veryWeak -> Utils.getString(R.string.Health_Status_VeryWeak)
            failing -> Utils.getString(R.string.Health_Status_Failing)
            bedBound -> Utils.getString(R.string.Health_Status_BedBound)
            deathBed -> Utils.getString(R.string.Health_Status_Dying)
        }
    }

    /**
     * Eight bands share three colors: green for good and okay, orange from declining through
     * veryWeak, and red from failing onward.
     */
    fun getColorId(): Int {
        return when (this) {
            good -> R.color.flatGreen
            okay -> R.color.flatGreen
            declining -> R.color.flatOrange
            weak -> R.color.flatOrange
            veryWeak -> R.color.flatOrange
            failing -> R.color.flatRed
            bedBound -> R.color.flatRed
            deathBed -> R.color.flatRed
        }
    }
}
