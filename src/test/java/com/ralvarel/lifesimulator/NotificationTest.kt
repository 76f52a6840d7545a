/*
 * Checks that push payloads show the matching alert and grant their reward only when its button is
 * tapped, whether they reach the running game through the messaging service or arrive as launch
 * extras when a notification opens the game. It also checks that unknown or malformed payloads
 * change nothing. Both tests read the player through GameStateManager's shared state, so a test
 * that leaves a screen up must destroy it for the next one.
 */
package com.ralvarel.lifesimulator

import Enums.Housing
import Enums.Pet
import Enums.Possession
import Managers.GameStateManager
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import service.FireMessagingServiceHandler

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NotificationTest {
    private val player get() = GameStateManager.personState
    /**
     * A getter, so each use builds and creates a new service instance under Robolectric.
     */
    private val service get() = Robolectric.buildService(FireMessagingServiceHandler::class.java).create().get()

    /** A payload, the alert text it shows, its button, and what its reward adds to. */
    private class Kind(val payload: Map<String, String>, val text: String, val button: String, val gain: Long, val measure: () -> Long)

    @Test
    fun eachKindShowsItsAlertAndRewardsOnTap() {
        var game = GameDriver()
        game.startLife()
        // The plain message grants nothing, so its gain is 0 and its measure a constant 0. The
        // others read the counter their reward raises; for example, cash rises by 700 for the
        // money payload.
        val kinds = listOf(
            Kind(mapOf("usage" to "show_message", "title" to "Hello", "body" to "See you soon"), "See you soon", "Okay", 0) { 0 },
            Kind(mapOf("usage" to "reward_money", "amount" to "700"), "You received $700!", "Awesome!", 700) { player.moneyState.cash.toLong() },
            Kind(mapOf("usage" to "reward_item", "type" to "car"), "You received a gift: Car!", "Awesome!", 1) {
                player.itemState.getState(Possession.car).level.toLong() },
            Kind(mapOf("usage" to "reward_property", "type" to "house", "amount" to "2"), "You received 2 x House!", "Awesome!", 2) {
                player.housingState.getState(Housing.house).numberOwned.toLong() },
            Kind(mapOf("usage" to "reward_pet", "type" to "dog"), "You received a new pet: Dog!", "Awesome!", 1) {
                player.familyState.pets.count { it.petType == Pet.dog }.toLong() })
        for (kind in kinds) {
            // Each kind is checked twice: first on the live game, then by relaunching with the
            // payload. The relaunched driver replaces game, so later kinds continue on it.
            for (viaService in listOf(true, false)) {
                val before = kind.measure()
                if (viaService) {
                    service.onMessageReceived(RemoteMessage(kind.payload))
                    game.settle()
                } else {
                    // A tapped notification opens the game with its data as the launch extras.
                    game.controller.pause().stop().destroy()
                    game = GameDriver(kind.payload)
                }
                assertTrue("${kind.payload} via service=$viaService", game.has(kind.text))
                // Showing the alert alone must grant nothing; the gain is checked only after the
                // tap.
                assertEquals(before, kind.measure())
                game.tap(kind.button)
                assertEquals(before + kind.gain, kind.measure())
                // A single root means the alert closed and no further one is on screen.
                assertEquals(1, game.roots().size)
            }
        }
    }

    @Test
    fun unknownUsageAndMalformedPayloadsAreDropped() {
        val game = GameDriver()
        val cash = player.moneyState.cash
        // These payloads name an unknown usage, lack a usage, lack the body, lack the amount, give
        // an amount beyond the 32-bit Int range, name an unknown pet, or give a non-numeric
        // amount.
        for (payload in listOf(mapOf("usage" to "reward_gold", "amount" to "5"), mapOf("amount" to "5"),
                mapOf("usage" to "show_message"), mapOf("usage" to "reward_money"), mapOf("usage" to "reward_money", "amount" to "5000000000"),
                mapOf("usage" to "reward_pet", "type" to "dragon"), mapOf("usage" to "reward_property", "type" to "house", "amount" to "two")))
            service.onMessageReceived(RemoteMessage(payload))
        game.settle()
        // One root means none of them raised an alert.
        assertEquals(1, game.roots().size)
        assertEquals(cash, player.moneyState.cash)
        // Tests in this class share the game's objects: leave no list on screen for the next one.
        game.controller.pause().stop().destroy()
    }
}
