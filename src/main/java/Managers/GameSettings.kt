/*
 * Holds serializable audio and haptics toggles, all on by default; hapticsEnabled may be absent
 * from serialized input.
 */
package Managers

import kotlinx.serialization.Optional
import kotlinx.serialization.Serializable

@Serializable
class GameSettings {
    var musicEnabled = true
    var soundEffectEnabled = true
    @Optional
    var hapticsEnabled = true
}
