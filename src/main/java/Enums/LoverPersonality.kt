/*
 * Defines the ten lover personalities and gives each one a fixed Modifiers triple, an integer
 * cost, a localized title and a weight for random selection through IProbableEvent. Every member
 * is an exhaustive when over this, so adding a constant requires a new branch in all four.
 */
package Enums

import Managers.Modifiers
import Utils.Utils
import com.ralvarel.lifesimulator.R

enum class LoverPersonality : IProbableEvent {
    partyAnimal, bookWorm, careerDriven, highMaintenance, soulMate, sugarMama, lazy, optimist, cheerful, abusive;


     /**
      * Every personality keeps the first Modifiers value at 0.0; only the second and third vary,
      * from -1.0 to 1.0, and lazy is zero on all three.
      */
     fun getModifiers(): Modifiers {
        return when (this) {
            partyAnimal -> Modifiers(0.0, 1.0, -1.0)
            bookWorm -> Modifiers(0.0, 0.0, 1.0)
            careerDriven -> Modifiers(0.0, 0.0, 1.0)
            highMaintenance -> Modifiers(0.0, 1.0, 0.0)
            soulMate -> Modifiers(0.0, 1.0, 1.0)
            sugarMama -> Modifiers(0.0, 0.0, -1.0)
            lazy -> Modifiers(0.0, 0.0, 0.0)
            optimist -> Modifiers(0.0, 0.0, 1.0)
            cheerful -> Modifiers(0.0, 1.0, 0.0)
            abusive -> Modifiers(0.0, -1.0, -1.0)
        }
    }

    /**
     * Signed values range from -250 (highMaintenance) to 250 (sugarMama), and five personalities
     * return 0.
     */
    fun getCost(): Int {
        return when (this) {
            partyAnimal -> -100
            bookWorm -> 0
            careerDriven -> 100
            highMaintenance -> -250
            soulMate -> 0
            sugarMama -> 250
            lazy -> -50
            optimist -> 0
            cheerful -> 0
            abusive -> 0
        }
    }

  /**
   * Each title is fetched from string resources through Utils.getString on every call rather than
   * being cached.
   */
  fun getTitle(): String {
        return when (this) {
            partyAnimal -> Utils.getString(R.string.Love_Partner_PartyAnimal)
            bookWorm -> Utils.getString(R.string.Love_Partner_Bookworm)
            careerDriven -> Utils.getString(R.string.Love_Partner_CareerDriven)
            highMaintenance -> Utils.getString(R.string.Love_Partner_HighMaintenance)
            soulMate -> Utils.getString(R.string.Love_Partner_Soulmate)
            sugarMama -> Utils.getString(R.string.Love_Partner_Sugar_mama)
            lazy -> Utils.getString(R.string.Love_Partner_Lazy)
            optimist -> Utils.getString(R.string.Love_Partner_Optimist)
            cheerful -> Utils.getString(R.string.Love_Partner_Cheerful)
            abusive -> Utils.getString(R.string.Love_Partner_Abusive)
        }
    }

    // Weight used when picking a personality at random
    override val relativeProbability: Int get() {
        // The weights total 89, so if the picker is proportional, soulMate comes up about 2 times
        // in 89 and bookWorm 15 in 89.
        return when (this) {
            partyAnimal -> 10
            bookWorm -> 15
            careerDriven -> 15
            highMaintenance -> 10
            soulMate -> 2
            sugarMama -> 7
            lazy -> 10
            optimist -> 10
            cheerful -> 5
            abusive -> 5
        }
    }
}
