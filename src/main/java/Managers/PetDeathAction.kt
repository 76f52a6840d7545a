/*
 * Callback that applies the death modifier, marks the pet dead, removes it from the family by id
 * and refreshes the UI.
 */
package Managers

class PetDeathAction(private val deathModifier : Modifiers, private val pet : Person) : (() -> Unit) {
    override fun invoke() {
        GameStateManager.personState.attributeState.setDeltaValueImmediate(deathModifier)
        pet.die()
        GameStateManager.personState.familyState.removeWithId(pet.id)
        GameStateManager.mainGameFragment?.updateUI()
    }
}
