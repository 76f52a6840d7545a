package com.ralvarel.lifesimulator

import Managers.GameStateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NewLifeTest {
    @Test
    fun startsALifeFromTheScenarioList() {
        val game = GameDriver()
        game.startLife()
        assertEquals("Ada Lovelace", GameStateManager.personState.fullName)
        assertTrue(game.has("Name: Ada Lovelace"))
    }
}
