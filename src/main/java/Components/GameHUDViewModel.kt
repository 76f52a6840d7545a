/*
 * Immutable bundle of HUD values: three attribute progress doubles, cash and bank totals as
 * BigInteger, age in years, a month label and a week progress count.
 */
package Components

import java.math.BigInteger

data class GameHUDViewModel(val attr_health_progress: Double,
                            val attr_happiness_progress: Double,
                            val attr_sanity_progress: Double,
                            val cashAmount: BigInteger,
                            val bankAmount: BigInteger,
                            val ageInYears: Int,
                            val monthString: String,
                            val weekProgress: Int)
