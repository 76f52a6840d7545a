/*
 * Orders side hustle projects by quality, highest first, because the two arguments are compared in
 * swapped order.
 */
package Controllers

import Managers.SideHustleState

import kotlin.comparisons.compareValues

class QualityDescendingComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o2 as SideHustleState.SideHustleProject).quality,
            (o1 as SideHustleState.SideHustleProject).quality
        )
    }
}
