/*
 * Removes the given pet from the player's family by matching ids, then broadcasts an intent that
 * pops the current modal.
 */
package Managers

import Utils.Constants
import Utils.Utils

class AbandonPetAction(private val pet: Person): () -> Unit {
    override fun invoke() {
        GameStateManager.personState.familyState.familyMembers =
            ArrayList(GameStateManager.personState.familyState.familyMembers.filter { pet.id != it.id })

        Utils.broadcastIntent(Constants.Intent.popModal)
    }
}
