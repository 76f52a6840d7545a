/*
 * Orders pairs by their BigInteger second value, ascending; the first value is ignored, so pairs
 * with equal seconds compare as equal.
 */
package Controllers

import java.math.BigInteger

import kotlin.Pair
import kotlin.comparisons.compareValues

class PairSecondComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as Pair<*, BigInteger>).second,
            (o2 as Pair<*, BigInteger>).second
        )
    }
}
