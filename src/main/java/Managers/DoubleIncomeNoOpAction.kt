/*
 * Stateless singleton callback whose invoke has no effect.
 */
package Managers

object DoubleIncomeNoOpAction : (() -> Unit) {
    override fun invoke() {
        //no-op
    }
}
