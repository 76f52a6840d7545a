/*
 * Lists the rewards a watched ad can grant, each able to apply itself to a player and to build its
 * success alert.
 */
package Managers

import Utils.Constants
import Utils.Utils
import com.ralvarel.lifesimulator.R

enum class AdRewards {
    doubleIncomeForAYear;

    fun applyReward(player: Player) {
        when (this) {
            // Sets rather than adds, so watching again restarts the count at one year.
            doubleIncomeForAYear ->
                player.miscState.adRewardDoubleIncomeWeeksLeft = Constants.Time.weeksPerYear
        }
    }

    fun getRewardSuccessAlert(): AlertViewModel {
        return when (this) {
            doubleIncomeForAYear ->
                AlertViewModel(
                    Utils.getString(R.string.Alert_AdCompleteTitle),
                    Utils.getString(R.string.Alert_AdCompleteMessageDoubleIncome),
                    R.drawable.iap_money1
                )
        }
    }
}
