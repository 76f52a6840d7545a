package Enums

import Managers.Player

import java.math.BigInteger

enum class GooglePlayLeaderboard {
    netWorth,
    age;

    val googlePlayId: String
        get() = when (this) {
            netWorth -> "leaderboard_net_worth"
            age -> "leaderboard_age"
        }

    /**
     * Net worth is capped at Long.MAX_VALUE, since a BigInteger beyond it would wrap around.
     */
    fun valueForLeaderboard(player: Player): Long {
        return when (this) {
            netWorth -> player.netWorth.min(BigInteger.valueOf(Long.MAX_VALUE)).toLong()
            age -> player.trueAgeInYears.toLong()
        }
    }
}
