/*
 * An action that deliberately does nothing, so the button that carries it just closes.
 */
package Managers

object ContinuePlayingAction : () -> Unit {
    override fun invoke() {
        // Do nothing!
    }
}
