/*
 * Copies the haptics switch position into the shared global game settings.
 */
package Controllers

import Managers.GameStateManager

internal object HapticsSwitchAction : (Boolean) -> Unit {

    override operator fun invoke(isOn: Boolean) {
        GameStateManager.globalStateManager.gameSettings.hapticsEnabled = isOn
    }
}
