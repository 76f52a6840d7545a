/*
 * Drives the bank tab in a Robolectric activity and checks how deposits, withdrawals, loans, stock
 * trades, lottery tickets, weekly interest and bankruptcy change the person's money. The helpers
 * find the low, medium or high button inside an action's RecyclerView cell, pass a week by
 * meditating, and push the person deep into debt. State is read through getters, so every read
 * sees the person of the life that is running now. Some counters and completed courses are set
 * directly to skip many weeks of play.
 */
package com.ralvarel.lifesimulator

import Enums.BankAction
import Enums.BankActionAmount
import Enums.CompletableAction
import Enums.HealthEvent
import Enums.MoneyDestination
import Enums.MoneyUpdateType
import Managers.GameStateManager
import Utils.numberDisplayString
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigInteger

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BankTabTest {
    /**
     * A getter rather than a stored value, so it follows whichever person the running life holds.
     */
    private val p get() = GameStateManager.personState
    private val money get() = p.moneyState
    /**
     * assertEquals compares BigInteger values with equals, so expected amounts must be BigInteger
     * too, not Long.
     */
    private fun n(v: Long) = BigInteger.valueOf(v)

    /** The low, medium or high button of a bank action's cell. */
    private fun GameDriver.amount(action: BankAction, amount: BankActionAmount): Button {
        // Climbs from the title label to the RecyclerView's direct child, which is the whole cell.
        var cell: View = find(action.getTitle())
        while (cell.parent !is RecyclerView) cell = cell.parent as View
        // The enum's ordinal picks the button: low maps to button1, medium to button2 and high to
        // button3.
        return cell.findViewById<Button>(listOf(R.id.button1, R.id.button2, R.id.button3)[amount.ordinal])!!
    }

    private fun GameDriver.bank(action: BankAction, amount: BankActionAmount) = tap(amount(action, amount))

    /** A week passes the free way a player can: meditating on the health tab. */
    private fun GameDriver.week() {
        tab(R.id.tab_health)
        tap(buttonBeside(find(HealthEvent.mindfulMeditation.title)))
    }


    /** Debt beyond twice the $25K loan limit, which starts the countdown to bankruptcy. */
    private fun deepDebt() = money.updateMoney(n(-60000), MoneyUpdateType.misc, destination = MoneyDestination.savings)

    @Test
    fun movesMoneyBorrowsTradesPlaysAndGoesBankrupt() {
        val game = newLife()
        // Stock trading needs the Personal Finance course, many weeks long: completed directly.
        p.completableActionState.completeAction(CompletableAction.personalFinance)
        game.tab(R.id.tab_bank)

        // A high deposit moves all $500 of cash: cash becomes 0 and savings 500. A low withdrawal
        // then brings back 50.
        game.bank(BankAction.deposit, BankActionAmount.high)
        assertEquals(listOf(n(0), n(500)), listOf(money.cash, money.savings))
        game.bank(BankAction.withdrawal, BankActionAmount.low)
        assertEquals(listOf(n(50), n(450)), listOf(money.cash, money.savings))

        // The medium and high loans together take the full $25K. Savings go from 450 to -24,550
        // and cash from 50 to 25,050.
        game.bank(BankAction.takeLoan, BankActionAmount.medium)
        game.bank(BankAction.takeLoan, BankActionAmount.high)
        assertEquals(listOf(n(25050), n(-24550)), listOf(money.cash, money.savings))
        assertTrue(game.has("\$0/\$25K"))
        // With no borrowing room left, the low loan button is disabled, and tapping it leaves cash
        // unchanged.
        val past = game.amount(BankAction.takeLoan, BankActionAmount.low)
        assertFalse(past.isEnabled)
        game.tap(past)
        assertEquals(n(25050), money.cash)

        // The share price is cut to whole dollars, the same way the checks below value the shares.
        val price = p.stockState.costPerShare.toInt().toBigInteger()
        game.bank(BankAction.buyStock, BankActionAmount.low)
        val spent = n(25050) - money.cash
        // Only whole shares are bought: any money left over from the spend is less than one
        // share's price.
        assertEquals(spent / price, p.stockState.sharesOwned)
        assertTrue(spent - p.stockState.sharesOwned * price < price)
        val shares = p.stockState.sharesOwned
        // The sale is valued at the price after a week has passed, and the high amount sells every
        // share.
        game.week()
        game.tab(R.id.tab_bank)
        val cash = money.cash
        game.bank(BankAction.sellStock, BankActionAmount.high)
        assertEquals(cash + shares * p.stockState.costPerShare.toInt().toBigInteger(), money.cash)
        assertEquals(n(0), p.stockState.sharesOwned)

        val beforeTicket = money.cash
        game.bank(BankAction.buyLottery, BankActionAmount.low)
        assertEquals(beforeTicket - n(10), money.cash)
        // The results are read while the alert is still open. Cash still shows only the $10 ticket
        // until Okay is tapped.
        val results = game.texts().joinToString()
        assertTrue(results.contains("Lottery Tickets Scratched: 1"))
        game.tap("Okay")
        // The total shown equals the cash change after Okay plus the ticket price, so it is the
        // prize alone.
        assertTrue(results, results.contains("Total: " + (money.cash - beforeTicket + n(10)).numberDisplayString()))

        // Deep in debt for weeks: the debt and five of the six weeks are set directly.
        deepDebt()
        // A countdown of 5 means the next week of debt is the last one before bankruptcy.
        money.lowMoneyCountDown = 5
        game.week()
        assertTrue(game.has("You could not pay your debts and went bankrupt."))
        game.tap("Life Summary")
        assertTrue(game.has("Ada Lovelace") && game.has("New Game"))
        assertFalse(GameStateManager.globalStateManager.saveState.hasGameStarted)
    }

    @Test
    fun loanLimitAndInterestFollowEducationAndSavingsAndDepositsRepayTheLoan() {
        newLife()
        // The limit rises with education: $25K, then $80K after high school, with bankruptcy at
        // twice that ($160K), then $250K after business college.
        assertEquals(n(25_000), money.loanLimit)
        p.completableActionState.completeAction(CompletableAction.highSchool)
        assertEquals(listOf(n(80_000), n(160_000)), listOf(money.loanLimit, money.bankruptcyLimit))
        p.completableActionState.completeAction(CompletableAction.college_business)
        assertEquals(n(250_000), money.loanLimit)

        p.bankAction(BankAction.takeLoan, BankActionAmount.high)
        // A high loan takes the whole $250K. Cash becomes 500 + 250,000 and no borrowing room
        // remains.
        assertEquals(listOf(n(250_500), n(-250_000), n(0)), listOf(money.cash, money.savings, money.loanAmountRemaining))
        // 10% a year on the debt, a 48th of it each week.
        assertEquals(n(-520), p.collectWeeklyCashFlow().toMap()["Loan interest"])
        p.bankAction(BankAction.deposit, BankActionAmount.low)
        // A low deposit of $25,050 goes against the loan and frees that much borrowing room again.
        assertEquals(listOf(n(225_450), n(25_050)), listOf(money.cash, money.loanAmountRemaining))
        // Adds enough cash to bring total assets to exactly $480,010.
        money.updateMoney(n(480_010) - money.totalAsset, MoneyUpdateType.misc)
        p.bankAction(BankAction.deposit, BankActionAmount.high)
        // The deposit clears the debt and restores the full $250K limit. The interest works out as
        // 480,010 × 5% / 48 ≈ 500.01, which gives 500.
        assertEquals(listOf(n(480_010), n(250_000)), listOf(money.savings, money.loanAmountRemaining))
        // 5% a year on savings, in whole dollars.
        assertEquals(n(500), p.collectWeeklyCashFlow().toMap()["Interest earned"])
    }

    @Test
    fun debtWarnsTwiceThenBankruptsAndAnUnpaidReviveLeavesTheLifeOver() {
        val game = newLife()
        deepDebt()
        game.week()
        // Taken after a single week of debt, when the countdown has just begun.
        assertTrue(game.has("You owe the bank \$50K. Pay it back within 5 weeks"))
        game.tap("Okay")
        money.lowMoneyCountDown = 4 // three more weeks of debt, set directly
        game.week()
        assertTrue(game.has("Pay it back within 1 weeks"))
        game.tap("Okay")
        game.week()
        // The debt is noted so the unpaid revive can be shown to leave it untouched.
        val debt = money.totalAsset
        game.tap("Get a Second Chance")
        Thread.sleep(1000) // the purchase runs in a coroutine; billing answers unpaid
        game.settle()
        assertFalse(GameStateManager.globalStateManager.saveState.hasGameStarted)
        assertFalse(game.has("Bankrupt"))
        assertEquals(debt, money.totalAsset)
    }
}
