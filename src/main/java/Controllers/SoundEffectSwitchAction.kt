/*
 * Switch callback that stores the sound effect setting in the global game settings.
 */
package Controllers

import Managers.GameStateManager

internal class SoundEffectSwitchAction : (Boolean) -> Unit {
    override fun invoke(isOn: Boolean) {
        GameStateManager.globalStateManager.gameSettings.soundEffectEnabled = isOn
    }
}
