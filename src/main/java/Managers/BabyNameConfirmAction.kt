/*
 * Sets the baby's first name from the latest typed text, trimmed, then refreshes the main game UI
 * if one exists.
 */
package Managers

import kotlin.jvm.internal.Ref

internal class BabyNameConfirmAction(private val baby: Person, private val currentFirstName: Ref.ObjectRef<String?>): () -> Unit {
    override fun invoke() {
        // The !! throws if no text was ever stored in the reference.
        baby.firstName = currentFirstName.element!!.trim()

        GameStateManager.mainGameFragment?.updateUI()
    }
}
