/*
 * Orders items by ascending level; any element that is not a SingleBusinessState makes the cast
 * throw.
 */
package Enums

import Managers.BusinessState

import kotlin.comparisons.compareValues

class BusinessLevelComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        o1 as BusinessState.SingleBusinessState
        o2 as BusinessState.SingleBusinessState
        return compareValues(o1.level, o2.level)
    }

}
