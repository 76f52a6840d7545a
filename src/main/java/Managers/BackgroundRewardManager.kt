/*
 * Pays a one-off income for the time the app was away, based on the current job's minimum salary.
 * appWillTerminate stores the last active Unix time, and showBackgroundRewardIfRequired later
 * turns the gap into capped minutes and a reward. The money is credited only inside the alert's
 * trailing lambda, which also refreshes the main game screen.
 */
package Managers

import Enums.MoneyUpdateType
import Fragments.MainGameFragment
import Utils.Constants
import Utils.Utils
import Utils.numberDisplayString

import com.ralvarel.lifesimulator.R

import java.math.BigInteger
import kotlin.math.min

object BackgroundRewardManager {
    fun showBackgroundRewardIfRequired() {
        val currentUnixTime = Utils.Time.currentUnixTimestamp()
        // With no backgroundRewardState the gap is zero minutes, so no reward is offered.
        val lastActiveTime = GameStateManager.globalStateManager.backgroundRewardState?.lastAppActiveTimeUnix ?: Utils.Time.currentUnixTimestamp()

        // Integer division drops leftover seconds: 359 seconds away gives 5 minutes, which fails
        // the check below.
        val minutesAway = (currentUnixTime - lastActiveTime) / 60
        // The cap converts days to minutes, e.g. a one-day cap allows at most 1440 minutes.
        val reportedAwayDuration = min(minutesAway, Constants.Time.maxBackgroundIncomeRewardInDays * 24 * 60L)

        var amount = 0
        var workname = ""
        // Without a current job the amount stays 0 and no alert appears.
        GameStateManager.personState.jobState.currentJobState?.let { currentJob ->
            amount = (currentJob.getSalaryRange().min * Constants.Time.incomeMultiplePerBackgroundMinute * reportedAwayDuration).toInt()
            workname = currentJob.getJobTitle()
        }

        // The amount grows with the job's minimum salary and the capped time away.
        if (amount >= 500 && reportedAwayDuration > 5) {
            AlertManager.showAlert(
                AlertViewModel(
                    title = Utils.getString(R.string.Alert_DoubleBackgroundIncomeTitle),
                    message = String.format(Utils.getString(R.string.Alert_DoubleBackgroundIncomeMessage), amount.numberDisplayString(), workname),
                    imageId = R.drawable.iap_money1,
                ) {
                    GameStateManager.personState.moneyState.updateMoney(BigInteger.valueOf(amount.toLong()), MoneyUpdateType.workIncome)
                    GameStateManager.mainGameFragment?.updateUI()
                }
            )
        }
    }

    /**
     * Records the time used as the start of the next away period; nothing is stored when
     * backgroundRewardState is null.
     */
    fun appWillTerminate() {
        GameStateManager.globalStateManager.backgroundRewardState?.lastAppActiveTimeUnix = Utils.Time.currentUnixTimestamp()
    }
}
