/*
 * Puts positive traits before others: the arguments are swapped, so for true against false,
 * compareValues(false, true) is negative.
 */
package Controllers

import Enums.Trait

import kotlin.comparisons.compareValues

class PositiveTraitDescendingComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o2 as Trait).isPositiveTrait,
            (o1 as Trait).isPositiveTrait
        )
    }
}
