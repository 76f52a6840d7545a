package Managers

import Enums.Trait

import kotlinx.serialization.Serializable

import kotlin.random.Random

@Serializable
class TraitState {
    /**
     * Returns without adding when the trait is already owned, so the list holds no duplicates.
     */
    var traits : ArrayList<Trait> = arrayListOf()

    fun hasTrait(trait: Trait): Boolean {
        return traits.any { it == trait }
    }

    fun addTrait(trait: Trait) {
        if (!this.traits.contains(trait)) {
            traits.add(trait)
        }
    }

    fun addRandomTrait(positive: Boolean, traitForNewSkill: Boolean): Trait {
        // Candidates: matching polarity, not yet owned, mental if for a new skill, and whose opposite isn't owned
        val possibleTraits = Trait.availableTraits.filter { it.isPositiveTrait ==  positive && !hasTrait(it) && (if(traitForNewSkill) it.isMentalTrait() else true) && !(it.opposite?.let { hasTrait(it) } ?: false)}
        // Throws NoSuchElementException when no candidate remains.
        val newTrait = possibleTraits.random(Random.Default)
        this.addTrait(newTrait)
        return newTrait
    }
}
