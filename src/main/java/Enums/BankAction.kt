/*
 * Describes each bank screen action for display: its title, icon, lock message, subtitle and
 * right-hand decorator text. Every text method reads the current person state from
 * GameStateManager on each call, so shown balances, rates and stock figures are only as fresh as
 * the last call. Subtitle and decorator pieces are built as SpannableStringBuilder chains, some
 * coloured by a colour resource. BankActionAmount uses these same constants to size and enable the
 * amount buttons for each action.
 */
package Enums

import Managers.GameStateManager
import Utils.Constants
import Utils.Utils
import Utils.appendBold
import Utils.displayColor
import Utils.formatWithDecimals
import Utils.numberDisplayString
import android.text.SpannableStringBuilder
import com.ralvarel.lifesimulator.R

enum class BankAction {
    withdrawal,
    deposit,
    takeLoan,
    buyStock,
    sellStock,
    buyLottery;

    fun getTitle(): String {
        return when (this) {
            withdrawal -> Utils.getString(R.string.Bank_Action_Withdrawal)
            deposit -> Utils.getString(R.string.Bank_Action_Deposit)
            takeLoan -> Utils.getString(R.string.Bank_Action_Loan)
            buyStock -> Utils.getString(R.string.Bank_Action_BuyStock)
            sellStock -> Utils.getString(R.string.Bank_Action_SellStock)
            buyLottery -> Utils.getString(R.string.Bank_Action_Lottery)
        }
    }

    /**
     * Both stock actions share the personal finance skill image rather than having their own
     * drawable.
     */
    fun getImageId(): Int {
        return when (this) {
            withdrawal -> R.drawable.bank_withdrawal
            deposit -> R.drawable.bank_deposit
            takeLoan -> R.drawable.bank_loan
            buyStock -> R.drawable.skill_personalfinance
            sellStock -> R.drawable.skill_personalfinance
            buyLottery -> R.drawable.bank_lottery
        }
    }

    /**
     * Returns null when the action is usable, otherwise a "requires" message naming the missing
     * completable action; callers can treat non-null as locked.
     */
    fun getLockedString(): String? {
        return when (this) {
            buyStock,
            sellStock -> {
                // Buying and selling stock unlock together once personalFinance is completed, and
                // every other action is never locked.
                if (GameStateManager.personState.completableActionState.isCompleted(CompletableAction.personalFinance)) {
                    null
                } else {
                    Utils.Strings.getRequiresString(CompletableAction.personalFinance.title)
                }
            }
            else -> {
                null
            }
        }
    }

    /**
     * Returns null for withdrawal, which has no subtitle line; every other action gets a bold
     * label followed by a coloured or plain value.
     */
    fun getSubtitle(): SpannableStringBuilder? {
        return when (this) {
            withdrawal -> {
                null
            }
            deposit -> {
                // The rate is truncated by toInt, so an effective rate of 3.9 is shown as 3%.
                SpannableStringBuilder()
                    .appendBold("${Utils.getString(R.string.Bank_Label_Interest)}: ")
                    .appendBold(
                        "${GameStateManager.personState.moneyState.effectiveInterestRate.toInt()}%/${Utils.getString(R.string.common_years)}",
                        R.color.flatGreen
                    )
            }
            takeLoan -> {
                // Same layout as deposit but with the loan rate in red, since it is a cost to the
                // player.
                SpannableStringBuilder()
                    .appendBold("${Utils.getString(R.string.Bank_Label_Interest)}: ")
                    .appendBold(
                        "${GameStateManager.personState.moneyState.effectiveLoanInterestRate.toInt()}%/${Utils.getString(R.string.common_years)}",
                        R.color.flatRed
                    )
            }
            buyStock -> {
                // The colour comes from the value itself via displayColor, and the text keeps two
                // decimals, so a change of -1.5 is shown as -1.50%.
                val weekVal = GameStateManager.personState.stockState.getPercentChangeSinceLastWeek()
                SpannableStringBuilder()
                    .appendBold("${Utils.getString(R.string.Stock_Label_WeekChange)}: ")
                    .appendBold(
                        "${weekVal.formatWithDecimals(2)}%",
                        weekVal.displayColor()
                    )
            }
            sellStock -> {
                val totalValue = GameStateManager.personState.stockState.getTotalValue()
                SpannableStringBuilder()
                    .appendBold("${Utils.getString(R.string.Stock_Label_TotalValue)}: ")
                    .appendBold(
                        totalValue.numberDisplayString(),
                        R.color.flatGreen
                    )
            }

            buyLottery -> {
                // Shows the fixed ticket price from Constants followed by the localised "each"
                // label, independent of the player's state.
                SpannableStringBuilder().appendBold(
                    "${Constants.Money.lotteryTicketPrice.numberDisplayString()} ${Utils.getString(R.string.Common_Each)}"
                )
            }
        }

    }

    /**
     * Shows the balance each action draws from or affects; buyLottery returns null and shows no
     * decorator.
     */
    fun getDecorator(): SpannableStringBuilder? {
        val moneyState = GameStateManager.personState.moneyState
        val stocks = GameStateManager.personState.stockState
        return when (this) {
            withdrawal -> {
                SpannableStringBuilder().appendBold(
                    moneyState.savings.numberDisplayString(),
                    R.color.flatGreen
                )
            }
            deposit -> {
                SpannableStringBuilder().appendBold(
                    moneyState.cash.numberDisplayString(),
                    R.color.flatGreen
                )
            }
            takeLoan -> {
                // Shown as remaining over limit, so the player sees how much of the loan allowance
                // is still available.
                SpannableStringBuilder().appendBold(
                    "${moneyState.loanAmountRemaining.numberDisplayString()}/${moneyState.loanLimit.numberDisplayString()}"
                )
            }
            buyStock -> {
                // Per-share cost is truncated to a whole number before formatting, so a price of
                // 12.8 is shown as 12.
                SpannableStringBuilder().appendBold(
                    "${stocks.costPerShare.toInt().numberDisplayString()}/${Utils.getString(R.string.Stock_Label_PerShare)}"
                )
            }
            sellStock -> {
                // Shares are formatted with numberDisplayString(false), unlike the money values,
                // which use the default form.
                SpannableStringBuilder().appendBold(
                    "${stocks.sharesOwned.numberDisplayString(false)} ${Utils.getString(R.string.Stock_Label_Shares)}"
                )
            }

            buyLottery -> {
                null
            }
        }
    }
}
