/*
 * Stateless singleton callback whose invoke has no effect.
 */
package Managers

object MetPartnerRejectAction : (() -> Unit) {
    override fun invoke() {
        //no-op
    }
}
