/*
 * Serializable holder for the previous player action type, starting at none.
 */
package Managers

import Enums.PlayerActionType

import kotlinx.serialization.Serializable

@Serializable
class TempState {
    var prevActionState: PlayerActionType = PlayerActionType.none
}
