/*
 * An action that does nothing, used where a confirmation needs no effect.
 */
package Managers

object NoOpConfirmationAction : () -> Unit {
    override fun invoke() {
        // Do nothing!
    }
}
