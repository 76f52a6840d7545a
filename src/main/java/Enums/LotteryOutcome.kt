/*
 * Lists the lottery results with their localized titles, payouts and integer weights;
 * relativeProbability fulfils IProbableEvent so the four outcomes can be weighed against one
 * another.
 */
package Enums

import Utils.Utils
import Utils.Utils.Companion.getString

import com.ralvarel.lifesimulator.R

enum class LotteryOutcome : IProbableEvent {

    noWinning,
    smallPrize,
    mediumPrize,
    jackpot;

    val reward: Int
        get() {
            when (this) {

                noWinning -> return 0
                smallPrize -> return 100
                mediumPrize -> return 10000
                // The jackpot amount is drawn anew on every read of reward, so two reads can
                // return different sums.
                jackpot -> return Utils.Random.randomValueWithinRange(1_000_000, 10_000_000)
            }
        }

    override val relativeProbability : Int
        get() = when (this) {


                // The weights sum to 1,791,510, so noWinning takes about 92.7% while jackpot gets
                // 10 of 1,791,510, roughly one in 179,151.
                noWinning -> 166*10000
                smallPrize -> 13*10000
                mediumPrize -> 15*100
                jackpot -> 1*10




    }


   val title : String
        get() = when (this) {
            noWinning -> getString(R.string.Lottery_Title_NoWinning)
            smallPrize -> getString(R.string.Lottery_Title_Small)
            mediumPrize -> getString(R.string.Lottery_Title_Medium)
            jackpot -> getString(R.string.Lottery_Title_Jackpot)
        }

}
