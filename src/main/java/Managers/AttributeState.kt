/*
 * Tracks a person's health, happiness and sanity, each stored only through a private setter that
 * passes it through keepWithinRange(0.0, maxAttributeValue). Changes are either applied at once
 * with setDeltaValueImmediate or queued as keyed entries during a week and then totalled and
 * applied together by applyThisWeeksValues. That weekly step also updates the per-attribute
 * countdowns of weeks spent at or below zero. The queues are not serialized, so only the attribute
 * values and countdowns survive a save.
 */
package Managers

import Enums.PersonAttribute
import Utils.Constants
import Utils.keepWithinRange

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class AttributeState {
    var health: Double
        private set(value) {field = value.keepWithinRange(0.0, Constants.Attribute.maxAttributeValue)}

    var happiness: Double
        private set(value) {field = value.keepWithinRange(0.0, Constants.Attribute.maxAttributeValue)}

    var sanity: Double
        private set(value) {field = value.keepWithinRange(0.0, Constants.Attribute.maxAttributeValue)}

    /**
     * The assignments go through the private setters, so even the starting values are passed
     * through the range check.
     */
    constructor(health: Double, happiness: Double, sanity: Double) {
        this.health = health
        this.happiness = happiness
        this.sanity = sanity
    }

    // Consecutive weeks the attribute has ended at or below zero
    var lowAttributeCountdown_health: Int = 0
    /**
     * Incremented in applyThisWeeksValues when the value ends at or below zero and reset to 0
     * otherwise, so it counts an unbroken run.
     */
    var lowAttributeCountdown_sanity: Int = 0
    var lowAttributeCountdown_happiness: Int = 0

    @Transient
    private val healthDeltaThisWeek = ArrayList<Pair<String?, Double>>()

    @Transient
    private val happinessDeltaThisWeek = ArrayList<Pair<String?, Double>>()

    @Transient
    private val sanityDeltaThisWeek = ArrayList<Pair<String?, Double>>()

    /**
     * Returns the live queue rather than a copy, so changes a caller makes to the list alter what
     * applyThisWeeksValues will add.
     */
    fun getDeltaThisWeek(attribute: PersonAttribute): ArrayList<Pair<String?, Double>> {
        return when (attribute) {
            PersonAttribute.health -> healthDeltaThisWeek
            PersonAttribute.happiness -> happinessDeltaThisWeek
            PersonAttribute.sanity -> sanityDeltaThisWeek
        }
    }

    fun setDeltaValue(attribute: PersonAttribute, key: String? = null, value: Double) {
        // Zero changes are dropped so the queue only lists entries that move the value.
        if (value == 0.0) {
            return
        }

        when (attribute) {
            PersonAttribute.health -> healthDeltaThisWeek.add(key to value)
            PersonAttribute.happiness -> happinessDeltaThisWeek.add(key to value)
            PersonAttribute.sanity -> sanityDeltaThisWeek.add(key to value)
        }
    }

    /**
     * Queues all three Modifiers fields under one shared key, and any zero field is skipped by the
     * overload above.
     */
    fun setDeltaValue(modifiers: Modifiers, key: String? = null) {
        setDeltaValue(PersonAttribute.health, key, modifiers.health)
        setDeltaValue(PersonAttribute.happiness, key, modifiers.happiness)
        setDeltaValue(PersonAttribute.sanity, key, modifiers.sanity)
    }

    /**
     * Bypasses the weekly queue; each attribute's setter runs right away on the new sum.
     */
    fun setDeltaValueImmediate(modifiers: Modifiers) {
        this.health = health + modifiers.health
        this.happiness = happiness + modifiers.happiness
        this.sanity = sanity + modifiers.sanity
    }

    fun clearWeeklyValues() {
        healthDeltaThisWeek.clear()
        happinessDeltaThisWeek.clear()
        sanityDeltaThisWeek.clear()
    }

    fun applyThisWeeksValues() {
        // Queued amounts are summed before one assignment, so the setter's range check sees only
        // the net weekly change, e.g. entries -30 and +25 arrive as a single -5.
        health += (healthDeltaThisWeek.sumOf { it.second })
        happiness += (happinessDeltaThisWeek.sumOf { it.second })
        sanity += (sanityDeltaThisWeek.sumOf { it.second })

        // Cleared right after applying so the same entries cannot be added again on a later call.
        clearWeeklyValues()

        if (health <= 0) {
            lowAttributeCountdown_health++
        } else {
            lowAttributeCountdown_health = 0
        }
        if (happiness <= 0) {
            lowAttributeCountdown_happiness++
        } else {
            lowAttributeCountdown_happiness = 0
        }
        if (sanity <= 0) {
            lowAttributeCountdown_sanity++
        } else {
            lowAttributeCountdown_sanity = 0
        }
    }

    fun maxOutAttribute() {
        health = Constants.Attribute.maxAttributeValue
        happiness = Constants.Attribute.maxAttributeValue
        sanity = Constants.Attribute.maxAttributeValue
    }
}
