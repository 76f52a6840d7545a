/*
 * Orders life scenario states by the raw value of their scenario's difficulty, ascending; an
 * element of any other type makes the cast throw.
 */
package Controllers

import Managers.LifeScenarioState

import kotlin.comparisons.compareValues

class DifficultyRawComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as LifeScenarioState.SingleLifeScenarioState).type.getDifficulty().raw,
            (o2 as LifeScenarioState.SingleLifeScenarioState).type.getDifficulty().raw
        )
    }
}
