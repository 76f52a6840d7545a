/*
 * Tracks one state per business type, each with a level, a unit count, a name and morale, and
 * derives from it the weekly revenue, salary, profit and sale value. Once a week,
 * applyWeeklyValues sends each business's profit to the player's money and moves morale by the
 * morale level's weekly modifier. The morale setter clamps every assignment, so both the weekly
 * drift and a sale's reset stay in range. Hiring limits read the player's cash through
 * GameStateManager, not through the Player passed in elsewhere.
 */
package Managers

import Enums.BenefitLevel
import Enums.Business
import Enums.MoneyUpdateType
import Enums.RelationshipProgressStatus
import Utils.Constants
import Utils.Utils
import Utils.keepWithinRange
import Utils.times

import com.ralvarel.lifesimulator.R

import java.math.BigInteger

import kotlinx.serialization.Serializable

@Serializable
class BusinessState {
    /**
     * Every business starts unincorporated: level 0, zero units, low morale level and a random
     * company name.
     */
    var states: Array<SingleBusinessState> = Business.values().map { business ->
        SingleBusinessState(business.toString(), business, 0, BigInteger.valueOf(0), business.randomCompanyName, BenefitLevel.low)
    }.toTypedArray()

    fun applyWeeklyValues(player: Player) {
        for (state in states) {
            // Any nonzero profit is applied, including a negative one when salaries exceed
            // revenue.
            if (state.totalProfit != BigInteger.valueOf(0)) {
                player.moneyState.updateMoney(state.totalProfit, MoneyUpdateType.passiveIncome, "${state.type.baseBusinessName} ${Utils.getString(R.string.Common_Revenue)}")
            }
            if (state.numberOfBusinessUnits > BigInteger.valueOf(0)) {
                // Morale drifts only while the business has units.
                state.moraleProgress += state.moraleLevel.weeklyMoraleModifier
            }
        }
    }

    @Serializable
    data class SingleBusinessState(
        val id: String,
        val type: Business,
        var level: Int,
        @Serializable(with = BigIntegerSerializer::class) var numberOfBusinessUnits: BigInteger,
        var name: String,
        var moraleLevel: BenefitLevel
    ) {
        var moraleProgress = Constants.Business.defaultBusinessMorale
            set(value) {
                // Clamping keeps moraleProgress between 0 and RelationshipProgressStatus.maxValue.
                field = value.keepWithinRange(0, RelationshipProgressStatus.maxValue)
            }

        val moraleProgressStatus: RelationshipProgressStatus
            get() { return RelationshipProgressStatus.statusFromValue(moraleProgress) }

        val hasIncorporated: Boolean
            get() = this.level > 0

        val maxEmployeeHirable: BigInteger
            get() {
                // Units still needed to reach the next level; zero at the maximum level
                val unitsLeftToHit = if (this.level < Constants.Business.maxLevel) BigInteger.valueOf(this.type.upgradeUnitRequirement(this.level + 1).toLong()).minus(this.numberOfBusinessUnits) else BigInteger.valueOf(0)
                // Integer division rounds down, so cash 1050 at a unit cost of 100 allows 10
                // units.
                var maxPlayerCanAfford = GameStateManager.personState.moneyState.cash.divide(BigInteger.valueOf(this.type.unitCostForLevel(this.level).toLong()))
                // Zero at the maximum level leaves affordability as the only limit.
                if (unitsLeftToHit == BigInteger.valueOf(0)) {
                    return maxPlayerCanAfford
                }
                return Utils.MathExtension.min(maxPlayerCanAfford, unitsLeftToHit)
            }

        val businessName: String
            get() = this.type.companyTitle(this.level)

        val moraleRevenueModifier: Double
            get() {
                // Maps morale onto 0.5 to 1.5, so progress at half of maxValue gives 1.0.
                return (this.moraleProgress.toDouble() / RelationshipProgressStatus.maxValue.toDouble()) + 0.5
            }

        val revenuePerEmployee: Int
            get() {
                // The Int conversion truncates, so fractional revenue is dropped.
                return (this.type.revenueForWeekForLevel(this.level).toDouble() * this.moraleRevenueModifier).toInt()
            }

        val profitPerEmployee: Int
            get() {
                return this.revenuePerEmployee - this.salaryPerEmployeePerWeek
            }

        val totalProfit: BigInteger
            get() {
                return BigInteger.valueOf(this.profitPerEmployee.toLong()) * (this.numberOfBusinessUnits)
            }

        val salaryPerEmployeePerWeek: Int
            get() {
                // The salary rises by the morale level's cost modifier, for example a modifier of
                // 0.2 on 100 gives 120.
                return (this.type.baseSalaryPerWeek.toDouble() * (1.0 + this.moraleLevel.costSalaryModifier)).toInt()
            }

        val totalCompanyValue: BigInteger
            get() {
                var totalCost: BigInteger = BigInteger.valueOf(0)
                if (this.hasIncorporated) {
                    // Adds the upgrade costs for levels 1 up to level minus one, so the range is
                    // empty at level 1.
                    for (i in 1..this.level - 1) {
                        totalCost += this.type.businessUpgradeCostForLevel(i)
                    }
                }

                val unitsValue = this.numberOfBusinessUnits * BigInteger.valueOf(this.type.unitCostForLevel(this.level).toLong())
                totalCost += unitsValue
                // The sale value is 80 percent of the upgrade costs plus the unit costs.
                return totalCost * 0.8
            }

        fun sell(player: Player) {
            player.moneyState.updateMoney(this.totalCompanyValue, MoneyUpdateType.sell)
            // After paying out, the business goes back to its starting state with a new random
            // name.
            this.level = 0
            this.numberOfBusinessUnits = BigInteger.valueOf(0)
            this.moraleProgress = Constants.Business.defaultBusinessMorale
            this.moraleLevel = BenefitLevel.low
            this.name = this.type.randomCompanyName
        }
    }
}
