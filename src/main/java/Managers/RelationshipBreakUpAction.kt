/*
 * Stateless callback that applies the break-up modifiers to attributes and ends the relationship
 * in familyState, then refreshes the UI.
 */
package Managers

import Enums.LoveEvent

object RelationshipBreakUpAction : (() -> Unit) {
    override fun invoke() {
        GameStateManager.personState.apply {
            attributeState.setDeltaValueImmediate(LoveEvent.breakUp.modifiers)
            familyState.breakUp()
        }
        GameStateManager.mainGameFragment?.updateUI()
    }
}
