/*
 * Stateless singleton callback whose invoke has no effect.
 */
package Managers

object ProjectCompleteNoOpAction : (() -> Unit) {
    override fun invoke() {
        //no-op
    }
}
