/*
 * Keeps the single game state for the whole app. When the object is first used, it loads the saved
 * GlobalStateManager from JSON, or builds a new one, and gives the current slot a player if it has
 * none. personState reads that slot's player, so it depends on this setup. startNewGameFlow stores
 * a scenario's starting player in newGamePlayerState. startNewGame prepares the given player, puts
 * it in the current slot, marks the game as started and saves.
 */
package Managers

import Enums.DebugFlag
import Enums.Gender
import Enums.LifeScenario
import Enums.MoneyUpdateType
import Enums.Sex
import Enums.Sexuality

import Fragments.GenericListFragment
import Fragments.MainGameFragment

import Utils.Constants
import Utils.Utils

import com.ralvarel.lifesimulator.activities.MainGameActivity

import java.math.BigInteger

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonConfiguration

import misc.MainApplication

object GameStateManager {
    var globalStateManager: GlobalStateManager

    var mainGameActivity: MainGameActivity? = null

    var mainGameFragment: MainGameFragment? = null
    var currentlyShowingGenericList: GenericListFragment? = null

    var newGamePlayerState: Player? = null
    /**
     * The non-null assertion holds because init fills an empty slot; if the slot's personState is
     * set back to null, this getter throws.
     */
    val personState: Player
        get() {
            return globalStateManager.saveState.currentSlot().personState!!
        }

    init {
        // Loading must come first, because the slot check below reads the loaded state.
        globalStateManager = loadData()

        // Make sure the current slot always has a player to show
        val saveGameState = globalStateManager.saveState.currentSlot()
        if (saveGameState.personState == null) {
            saveGameState.personState = Player(
                NameGenerator.generateFirstName(Sex.male),
                "Liu",
                Gender.male,
                Sexuality.straight,
                Sex.male,
                Constants.Time.weeksPerYear * 60)
        }
    }

    fun saveData() {
        val json = Json(JsonConfiguration.Default)
        val jsonString = json.stringify(GlobalStateManager.serializer(), globalStateManager)
        Utils.Storage.writeFile(MainApplication.applicationContext(), jsonString, Constants.File.saveFileName)
    }

    fun loadData(): GlobalStateManager {
        val jsonString = Utils.Storage.readFile(MainApplication.applicationContext(), Constants.File.saveFileName)
        // A missing (null) or empty save file gives a fresh GlobalStateManager and is not parsed.
        if (jsonString != null && jsonString.isNotEmpty()) {
            val json = Json(JsonConfiguration.Default)
            return json.parse(GlobalStateManager.serializer(), jsonString)
        } else {
            return GlobalStateManager()
        }
    }

    /**
     * Turns the current player into JSON and back, printing both results.
     */
    fun testSerialization() {
        val json = Json(JsonConfiguration.Stable)
        val jsonString = json.stringify(Player.serializer(), personState)
        println(jsonString)
        val thawedPlayer = json.parse(Player.serializer(), jsonString)
        print(thawedPlayer)
    }

    fun startNewGameFlow(lifeScenario: LifeScenario) {
        TelemetryManager.logEvent("New_Game", mapOf("Scenario" to lifeScenario.getTitle()))
        newGamePlayerState = lifeScenario.getInitialState()
    }

    fun startNewGame(player: Player) {
        player.applyPerkStateEffects()
        player.applyNameEasterEgg()
        // Replaces any player already in the current slot; it is only written to disk by saveData
        // at the end.
        globalStateManager.saveState.currentSlot().personState = player

        globalStateManager.saveState.hasGameStarted = true
        // The bonus is added after the player is placed in the slot, so saveData below stores it.
        if(DebugFlag.startWithAlotOfMoney.enabled) {
            player.moneyState.updateMoney(BigInteger("5000000000000000"), MoneyUpdateType.workIncome)
        }
        saveData()
    }
}
