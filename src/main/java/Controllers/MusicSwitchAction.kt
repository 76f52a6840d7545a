/*
 * Stores the music switch position in the global game settings and passes it on to the sound
 * manager.
 */
package Controllers

import Managers.GameStateManager
import Managers.SoundManager

internal object MusicSwitchAction : (Boolean) -> Unit {

    override operator fun invoke(isOn: Boolean) {
        GameStateManager.globalStateManager.gameSettings.musicEnabled = isOn
        SoundManager.toggleMusic(isOn)
    }
}
