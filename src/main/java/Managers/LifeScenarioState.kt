/*
 * Tracks, for each LifeScenario value, whether it is completed and unlocked, and works out whether
 * it counts as purchased. The no-argument constructor seeds one entry per enum value. `purchased`
 * is recomputed on every read from a debug flag and the global in-app purchase state, so it has no
 * backing field and is not serialized.
 */
package Managers

import Enums.DebugFlag
import Enums.GameInAppPurchase
import Enums.LifeScenario
import kotlinx.serialization.Serializable

@Serializable
class LifeScenarioState {
    val states: ArrayList<SingleLifeScenarioState>

    constructor() {
        // Entries follow LifeScenario.values() declaration order; each starts uncompleted, with
        // unlocked taken from the scenario's own initial setting.
        states = ArrayList(LifeScenario.values().map {
            SingleLifeScenarioState(it, false, it.getInitiallyUnlocked())
        })
    }

    @Serializable
    data class SingleLifeScenarioState(val type: LifeScenario, var completed: Boolean, var unlocked: Boolean) {
        val purchased: Boolean
            get() {
                val debugModeUnlockedAllSt = DebugFlag.unlockAllScenarios.enabled
                if (debugModeUnlockedAllSt) {
                    return true
                }

                // Only sandboxMode is gated; every other scenario reads as purchased. Sandbox
                // needs either its own purchase or the unlock-all purchase.
                return if (type == LifeScenario.sandboxMode) {
                    val gsm = GameStateManager.globalStateManager
                    if (gsm.inappPurchaseState.isPurchased(GameInAppPurchase.unlockSandboxMode) || gsm.inappPurchaseState.isPurchased(
                            GameInAppPurchase.unlockAllContent)) {
                        true
                    } else {
                        false
                    }
                } else {
                    true
                }
            }
    }
}
