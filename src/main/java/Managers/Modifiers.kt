/*
 * Holds one Double adjustment per PersonAttribute (health, happiness, sanity), which can be read,
 * overwritten or scaled by attribute. Companion factories build a modifier with a single nonzero
 * attribute. `update` mutates the instance in place, while `multiplyBy` returns a new one.
 */
package Managers

import Enums.PersonAttribute

data class Modifiers(
        var health: Double,
        var happiness: Double,
        var sanity: Double
) {
    /**
     * Leaves the receiver unchanged; for example, Modifiers(2.0, -1.0, 0.5).multiplyBy(3.0) gives
     * (6.0, -3.0, 1.5).
     */
    fun multiplyBy(multiple: Double) =
        Modifiers(this.health * multiple,
                this.happiness * multiple,
                this.sanity * multiple)

    fun update(attribute: PersonAttribute, value: Double) {
        when (attribute) {
            PersonAttribute.health -> this.health = value
            PersonAttribute.sanity -> this.sanity = value
            PersonAttribute.happiness -> this.happiness = value
        }
    }

    operator fun get(attribute: PersonAttribute): Double {
        // The expression-form `when` must cover every PersonAttribute case, so adding an enum
        // value will not compile until it is handled here.
        return when (attribute) {
            PersonAttribute.health -> health
            PersonAttribute.sanity -> sanity
            PersonAttribute.happiness -> happiness
        }
    }

    companion object {
        fun modifierWithHealth(health: Double): Modifiers {
            return Modifiers(health, 0.0, 0.0)
        }
        fun modifierWithHappiness(happiness: Double): Modifiers {
            return Modifiers(0.0, happiness, 0.0)
        }
        fun modifierWithSanity(sanity: Double): Modifiers {
            return Modifiers(0.0, 0.0, sanity)
        }

        fun modifierWithZero(): Modifiers {
            return Modifiers(0.0, 0.0, 0.0)
        }

        /**
         * Dispatches to the single-attribute factories; for example, modifier(happiness, 4.0)
         * yields (0.0, 4.0, 0.0).
         */
        fun modifier(attribute: PersonAttribute, value: Double): Modifiers {
            return when (attribute) {
                PersonAttribute.health -> modifierWithHealth(value)
                PersonAttribute.happiness -> modifierWithHappiness(value)
                PersonAttribute.sanity -> modifierWithSanity(value)
            }
        }
    }

    fun isAllZero(): Boolean {
        // Uses exact equality, so a tiny leftover such as 1e-12 from scaling counts as nonzero.
        return (health == 0.0 && sanity == 0.0 && happiness == 0.0)
    }
}
