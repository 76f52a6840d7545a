package com.ralvarel.lifesimulator

import Enums.Job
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
        assertEquals("-123.45M", (-123_456_789).toBigInteger().numberDisplayString(false))
        assertEquals("123.45M", 123_456_789.toBigInteger().numberDisplayString(false))
        assertEquals("-15.50K", (-15_500).toBigInteger().numberDisplayString(false))
    }

    @Test
    fun everyJobLevelHasItsModifiers() {
        for (job in Job.values()) for (level in 1..job.maxLevels) job.modifiers(level)
    }
}
