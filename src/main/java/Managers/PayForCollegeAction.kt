/*
 * Shows the alert telling the player they paid for the child's college.
 */
package Managers

internal class PayForCollegeAction(private val child: Person): () -> Unit {
    override fun invoke() {
        AlertManager.showYouPaidForChildCollegeAlert(child)
    }
}
