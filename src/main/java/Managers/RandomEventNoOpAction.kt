/*
 * Stateless singleton callback whose invoke has no effect.
 */
package Managers

object RandomEventNoOpAction : (() -> Unit) {
    override fun invoke() {
        //no-op
    }
}
