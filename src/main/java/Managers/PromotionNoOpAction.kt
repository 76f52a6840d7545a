/*
 * Stateless singleton callback whose invoke has no effect.
 */
package Managers

object PromotionNoOpAction : (() -> Unit) {
    override fun invoke() {
    }
}
