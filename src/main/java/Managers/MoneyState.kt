/*
 * Tracks a person's cash and savings as arbitrary-precision integers. One-off changes are applied
 * at once, while recurring income and expenses wait in two weekly lists until applyThisWeekValues
 * adds them to the balances and clears them. The loan and bankruptcy thresholds are worked out on
 * each read from the person's education in GameStateManager. Each weekly application then raises
 * or resets a low-money counter against those thresholds. The weekly lists are transient, so only
 * the balances, loan usage and counter are serialized.
 */
package Managers

import Enums.CompletableAction
import Enums.MoneyDestination
import Enums.MoneyUpdateType
import Enums.Perk

import Utils.Constants

import java.math.BigInteger

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class MoneyState {
    /**
     * Pending recurring entries for cash, each tagged with the optional name passed to
     * updateMoney; being transient, they are not part of the serialized state.
     */
    @Transient
    private val cashDeltaThisWeek = ArrayList<Pair<String?, BigInteger>>()
    @Transient
    private val savingsDeltaThisWeek = ArrayList<Pair<String?, BigInteger>>()
    /**
     * The private setter means that, after construction, balances change only through updateMoney,
     * applyThisWeekValues or initializeWithValues.
     */
    @Serializable(with = BigIntegerSerializer::class) var cash: BigInteger
        private set
    @Serializable(with = BigIntegerSerializer::class) var savings: BigInteger
        private set
    @Serializable(with = BigIntegerSerializer::class) var loanLimitUsed: BigInteger
    /**
     * Recomputed on every read, so it follows the person's current education: a college degree is
     * checked before high school, giving 250,000, then 80,000, else 25,000.
     */
    val loanLimit: BigInteger
        get() =
            GameStateManager.personState.let { personState ->
                when {
                    personState.completableActionState.getHasACollegeDegree() -> BigInteger.valueOf(250_000)
                    personState.completableActionState.isCompleted(CompletableAction.highSchool) -> BigInteger.valueOf(80_000)
                    else -> BigInteger.valueOf(25_000)
                }
            }
    var lowMoneyCountDown: Int = 0

    constructor(cash: BigInteger, savings: BigInteger) {
        this.cash = cash
        this.savings = savings
        this.loanLimitUsed = BigInteger.valueOf(0)
    }

    constructor(cash: Int, savings: Int) {
        this.cash = BigInteger.valueOf(cash.toLong())
        this.savings = BigInteger.valueOf(savings.toLong())
        this.loanLimitUsed = BigInteger.valueOf(0)
    }

    fun updateMoney(bigIntValue: BigInteger, type: MoneyUpdateType, name: String? = null, destination: MoneyDestination = Enums.MoneyDestination.cash) {
        var value = bigIntValue
        // A zero amount returns before any sign handling, so no zero entry ever reaches the weekly
        // lists.
        if(value == BigInteger.valueOf(0)) {
            return
        }
        // Spending and expenses always reduce the balance
        if(type == MoneyUpdateType.directSpend || type == MoneyUpdateType.expense) {
            // Only positive amounts are negated, so a spend passed as 300 or as -300 both become
            // -300; an expense of 500 is queued as -500.
            if(bigIntValue > BigInteger.valueOf(0)
            ) {
                value *= BigInteger.valueOf(-1)
            }
        }
        // Immediate changes are applied now; recurring ones are kept until the week is applied
        when (type) {
            MoneyUpdateType.directSpend,
            MoneyUpdateType.sell,
            MoneyUpdateType.workIncome,
            MoneyUpdateType.misc -> when (destination) {
                MoneyDestination.cash -> cash += value
                MoneyDestination.savings -> savings += value
            }
            // Queued entries are summed one by one later, so the same name may appear several
            // times in a week.
            MoneyUpdateType.passiveIncome,
            MoneyUpdateType.expense -> when (destination) {
                MoneyDestination.cash -> cashDeltaThisWeek.add(name to value)
                MoneyDestination.savings -> savingsDeltaThisWeek.add(name to value)
            }
        }
    }

    fun applyThisWeekValues() {
        cash += cashDeltaThisWeek.sumOf { it.second }
        savings += savingsDeltaThisWeek.sumOf { it.second }
        resetWeekValues()
        // The test uses balances after this week's entries: with high school completed the limit
        // is 160,000, so total assets of -160,000 or lower add one to the counter, while anything
        // higher resets it to 0.
        if (totalAsset <= bankruptcyLimit * BigInteger.valueOf(1).negate()) {
            lowMoneyCountDown += 1
        } else {
            lowMoneyCountDown = 0
        }
    }

    /**
     * Builds a fresh list, cash entries first and then savings entries, so callers cannot change
     * the pending lists through it; the result does not record which balance each entry belongs
     * to.
     */
    fun getWeeklyDelta(): ArrayList<Pair<String?, BigInteger>> {
        val deltaList = ArrayList<Pair<String?, BigInteger>>()
        deltaList.addAll(cashDeltaThisWeek)
        deltaList.addAll(savingsDeltaThisWeek)

        return deltaList
    }

    /**
     * Called at the end of applyThisWeekValues; calling it on its own throws away pending entries
     * without applying them.
     */
    fun resetWeekValues() {
        cashDeltaThisWeek.clear()
        savingsDeltaThisWeek.clear()
    }

    val bankruptcyLimit: BigInteger; get() = loanLimit * BigInteger.valueOf(2)

    /**
     * Each bonus is added independently, so a person with both the perk and the skill gets both
     * increases on top of the base rate.
     */
    val effectiveInterestRate: Double; get() {
        var rate = Constants.Money.baseInterestRate
        if(GameStateManager.personState.hasPerk(Perk.goodCreditScore)) {
            rate += Perk.goodCreditScoreExtraInterest
        }
        if(GameStateManager.personState.hasSkill(CompletableAction.financialLiteracy)) {
            rate += Constants.Skill.financialLiteracyInterestIncrease
        }
        return rate
    }
    val effectiveLoanInterestRate: Double; get() {
        return Constants.Money.baseLoanInterestRate
    }
    /**
     * Not clamped, so the result is negative whenever loanLimitUsed exceeds loanLimit.
     */
    val loanAmountRemaining: BigInteger; get() = loanLimit - loanLimitUsed
    val totalAsset: BigInteger; get() = cash + savings

    /**
     * Overwrites only the two balances; loanLimitUsed, the counter and any queued weekly entries
     * keep their values.
     */
    fun initializeWithValues(cash: Int, savings: Int) {
        this.cash = BigInteger.valueOf(cash.toLong())
        this.savings = BigInteger.valueOf(savings.toLong())
    }
}
