/*
 * Holds one serializable stock position: shares owned, the current price and last week's price.
 * incrementWeek saves the current price, then applies a random move measured in tenths of a
 * percent. The move's floor is fixed, and its ceiling rises when an action is completed or the
 * person has a perk in GameStateManager. Total value and the weekly percent change are derived
 * from these fields.
 */
package Managers

import Enums.CompletableAction
import Enums.Perk

import Utils.Utils

import java.math.BigInteger

import kotlinx.serialization.Serializable

@Serializable
class StockState {
    @Serializable(with = BigIntegerSerializer::class)
    var sharesOwned: BigInteger = 0.toBigInteger()
    var costPerShare = 100.0
    var previousWeekCost = 100.0

    fun getTotalValue(): BigInteger {
        // The price is truncated to whole units before multiplying, so 10 shares at 105.9 are
        // worth 1050.
        return sharesOwned * costPerShare.toInt().toBigInteger()
    }

    fun incrementWeek() {
        previousWeekCost = costPerShare
        // Random change in tenths of a percent
        val percentChange = Utils.Random.randomValueWithinRange(maxWeeklyDecrease, maxWeeklyIncrease)
        // A change of 15 multiplies by 1.015, so a price of 100 becomes 101.5.
        costPerShare *= 1 + (percentChange / 1000.0)
    }

    fun getPercentChangeSinceLastWeek(): Double {
        // Going from 100 to 101.5 gives 1.5.
        return ((costPerShare - previousWeekCost) / previousWeekCost) * 100
    }

    companion object {
        val maxWeeklyIncrease: Int
            get() {
                // Base of 22 tenths (2.2%), reaching 24 when both bonuses apply.
                var maxIncrease = 22
                if (GameStateManager.personState.completableActionState.isCompleted(CompletableAction.investmentStrategies)) {
                    maxIncrease += 1
                }

                if (GameStateManager.personState.hasPerk(Perk.lucky)) {
                    maxIncrease += 1
                }

                return maxIncrease
            }
        val maxWeeklyDecrease: Int
            get() = -20
    }
}
