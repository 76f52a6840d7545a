/*
 * Stateless callback that asks AdManager to show the double-income-for-a-year reward ad.
 */
package Managers

object DoubleIncomeAdAction : (() -> Unit) {
    override fun invoke() {
        AdManager.showAd(AdRewards.doubleIncomeForAYear, "Double Income Alert")
    }
}
