/*
 * Pins down shared helpers: how signed big numbers are shortened for display, weighted random
 * picks, and the modifier lookup for each job level.
 */
package com.ralvarel.lifesimulator

import Enums.IProbableEvent
import Enums.Job
import Enums.PregnancyOutcome
import Utils.Utils
import Utils.numberDisplayString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules that every tab's numbers rest on. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @Test
    fun negativeAmountsKeepTheirScale() {
        // A negative value keeps the same suffix and two decimals as its positive counterpart;
        // 123,456,789 shows as 123.45M, cut off rather than rounded up.
        assertEquals("-123.45M", (-123_456_789).toBigInteger().numberDisplayString(false))
        assertEquals("123.45M", 123_456_789.toBigInteger().numberDisplayString(false))
        assertEquals("-15.50K", (-15_500).toBigInteger().numberDisplayString(false))
    }

    @Test
    fun weightedPicksFollowTheirWeights() {
        val pool = arrayOf<Pair<IProbableEvent, Double>>(Pair(PregnancyOutcome.twins, 1.0), Pair(PregnancyOutcome.triplets, 0.5))
        val picks = Utils.Random.chooseFromPoolWithProbability(pool, 3000)
        // With weights 1.0 and 0.5, triplets should take a third of 3000 picks, 1000, within a
        // tolerance of 200.
        assertEquals(1000.0, picks.count { it == PregnancyOutcome.triplets }.toDouble(), 200.0)
    }

    @Test
    fun everyJobLevelHasItsModifiers() {
        // Passes as long as no level from 1 to maxLevels throws.
        for (job in Job.values()) for (level in 1..job.maxLevels) job.modifiers(level)
    }
}
