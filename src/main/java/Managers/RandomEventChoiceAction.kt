/*
 * Callback that shows the chosen EventChoice's event through AlertManager, passing true.
 */
package Managers

import Enums.EventChoice

class RandomEventChoiceAction(private val choice: EventChoice) : (() -> Unit) {
    override fun invoke() {
        AlertManager.showRandomEvent(choice.event, true)
    }
}
