/*
 * Callback that sets the pet's first name to the trimmed value in the shared ref, which
 * PetNameChangeAction can fill, then refreshes the UI.
 */
package Managers

import kotlin.jvm.internal.Ref

class PetAdoptedAction(private val pet: Person, private val currentFirstName: Ref.ObjectRef<String>) : (() -> Unit) {
    override fun invoke() {
        pet.firstName = currentFirstName.element.trim()
        GameStateManager.mainGameFragment?.updateUI()
    }
}
