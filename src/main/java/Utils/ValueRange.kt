/*
 * Holds a min/max pair of Doubles that acts as a single value when both are equal and as a range
 * otherwise. The display and random accessors branch on isRange, and the companion builds ranges
 * from one number, an int pair or an open-ended minimum age.
 */
package Utils

import Utils.Utils.Random

data class ValueRange(val min: Double, val max: Double) {

    fun displayString(isMoney: Boolean): String {
        // Both bounds are truncated with toInt before formatting, so 2.9 shows as 2.
        if (isRange) {
            return "${min.toInt().numberDisplayString(isMoney)}-${max.toInt().numberDisplayString(isMoney)}"
        } else {
            return min.toInt().numberDisplayString(isMoney)
        }
    }

    val stringForSalary: String
        get() {
            if (isRange) {
                return "${min.toInt().numberDisplayString()}-${max.toInt().numberDisplayString()}"
            } else {
                return min.toInt().numberDisplayString()
            }
        }

    val randomValue: Double
        get() {
            // Bounds are truncated to Int before the draw, while a single value returns min with
            // its fraction intact.
            if (isRange) {
                return Random.randomValueWithinRange(min.toInt(), max.toInt()).toDouble()
            } else {
                return min
            }
        }

    val isRange: Boolean
        get() {
            return min != max
        }

    companion object {

        fun getWithValue(double: Double): ValueRange {
            return ValueRange(double, double)
        }

        fun getWithInt(int: Int): ValueRange {
            return ValueRange(int.toDouble(), int.toDouble())
        }

        fun getWithIntRange(min: Int, max: Int): ValueRange {
            return ValueRange(min.toDouble(), max.toDouble())
        }


        // For age ranges with no upper cutoff
        fun getWithMinAge(minAge: Double): ValueRange {
            // With 999.0 as max, the result is a range unless minAge is 999, so randomValue can
            // draw up to 999.
            return ValueRange(minAge, 999.0)
        }

        fun getWithMinAge(minAge: Int): ValueRange {
            return ValueRange(minAge.toDouble(), 999.0)
        }
    }
}
