/*
 * Defines the three amount buttons shown for each bank action and whether each one can be pressed.
 * For the money and stock actions the amount is a percentage of a balance, and for the lottery it
 * is a ticket count. buttonText and buttonEnabled both go through amountForAction, so changing a
 * value there changes the label and the enable check together.
 */
package Enums

import Managers.GameStateManager
import Utils.Constants
import Utils.times
import java.math.BigInteger

enum class BankActionAmount {
    low,
    medium,
    high;

    fun buttonText(action: BankAction): String {
        return when (action) {
            BankAction.withdrawal,
            BankAction.deposit,
            BankAction.takeLoan,
            BankAction.buyStock,
            BankAction.sellStock -> {
                "${amountForAction(action)}%"
            }
            BankAction.buyLottery -> {
                "${amountForAction(action)}"
            }
        }
    }

    /**
     * Money and stock actions use 10, 25 or 100 percent; the lottery uses 1, 10 or 100 tickets.
     */
    fun amountForAction(action: BankAction): Int {
        return when (action) {
            BankAction.withdrawal,
            BankAction.deposit,
            BankAction.takeLoan,
            BankAction.buyStock,
            BankAction.sellStock -> {
                when (this) {
                    low -> 10
                    medium -> 25
                    high -> 100
                }
            }
            BankAction.buyLottery -> {
                when (this) {
                    low -> 1
                    medium -> 10
                    high -> 100
                }
            }
        }
    }

    fun buttonEnabled(action: BankAction): Boolean {
        val moneyState = GameStateManager.personState.moneyState
        val enabled: Boolean
        // Converts the percentage to a fraction, so medium gives 0.25; the lottery branch ignores
        // this value and uses the raw ticket count.
        val amountDecimal = amountForAction(action) / 100.0
        when (action) {
            BankAction.withdrawal -> {
                enabled = (moneyState.savings * amountDecimal) > BigInteger.ZERO
            }
            BankAction.deposit -> {
                enabled = (moneyState.cash * amountDecimal) > BigInteger.ZERO
            }
            BankAction.takeLoan -> {
                enabled = (moneyState.loanAmountRemaining * amountDecimal) > BigInteger.ZERO
            }
            BankAction.buyStock -> {
                // Integer BigInteger division truncates, so the button is enabled only if the
                // chosen share of cash buys at least one whole share; if that share is 100 and a
                // share costs 150, 100/150 becomes 0 and the button is disabled.
                enabled =
                    ((moneyState.cash * amountDecimal) / GameStateManager.personState.stockState.costPerShare.toInt()
                        .toBigInteger()) > BigInteger.ZERO
            }
            BankAction.sellStock -> {
                enabled =
                    (GameStateManager.personState.stockState.sharesOwned * amountDecimal) > BigInteger.ZERO
            }

            BankAction.buyLottery -> {
                // The lottery needs the full cost in cash, so 10 tickets require 10 times the
                // ticket price.
                val cost = amountForAction(action) * Constants.Money.lotteryTicketPrice
                enabled = moneyState.cash >= cost.toBigInteger()
            }
        }
        return enabled
    }
}
