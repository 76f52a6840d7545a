/*
 * Callback that starts dating the new partner through familyState, then refreshes the UI.
 */
package Managers

class MetPartnerDateAction(private val newPartner: Person) : (() -> Unit) {
    override fun invoke() {
        GameStateManager.personState.familyState.date(newPartner)
        GameStateManager.mainGameFragment?.updateUI()
    }
}
