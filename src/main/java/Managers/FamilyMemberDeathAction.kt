/*
 * Callback that applies the death modifier to the player's attributes at once and marks the member
 * dead. It then refreshes the UI and broadcasts a generic-list reload.
 */
package Managers

import Utils.Constants
import Utils.Utils

class FamilyMemberDeathAction(private val deathModifier: Modifiers, private val member: Person) : (() -> Unit) {
    override fun invoke() {
        GameStateManager.personState.attributeState.setDeltaValueImmediate(deathModifier)
        member.die()
        GameStateManager.mainGameFragment?.updateUI()
        Utils.broadcastIntent(Constants.Intent.reloadGenericList)
    }
}
