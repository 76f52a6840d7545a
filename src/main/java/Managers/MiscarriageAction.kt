/*
 * Callback that removes the child from the family members list, then refreshes the UI.
 */
package Managers

class MiscarriageAction(private val child : Person) : (() -> Unit) {
    override fun invoke() {
        GameStateManager.personState.familyState.familyMembers.remove(child)
        GameStateManager.mainGameFragment?.updateUI()
    }
}
