/*
 * Tracks perk lock status with a serializable list that starts with every available perk locked.
 * isPerkUnlocked decides by the perk's unlock type, reading purchase and achievement state from
 * GameStateManager.globalStateManager.
 */
package Managers

import Enums.DebugFlag
import Enums.GameInAppPurchase
import Enums.Perk
import kotlinx.serialization.Serializable

@Serializable
class PerkState {
    val states: ArrayList<SinglePerkState>

    @Serializable
    data class SinglePerkState(val type: Perk, var unlocked: Boolean)

    // Every available perk starts out locked
    constructor() {
        states = ArrayList()
        for (perk in Perk.availablePerks) {
            states.add(SinglePerkState(perk, false))
        }
    }

    fun isPerkUnlocked(perk: Perk): Boolean {
        // The debug flag is checked first, so it overrides every unlock type, including purchases
        // and achievements.
        if (DebugFlag.unlockAllPerks.enabled) return true
        return when (perk.unlockType) {
            Perk.PerkUnlockType.inAppPurchase -> {
                // Either of the two purchases unlocks every purchase-type perk.
                GameStateManager.globalStateManager.inappPurchaseState.isPurchased(GameInAppPurchase.unlockAllContent)
                        || GameStateManager.globalStateManager.inappPurchaseState.isPurchased(GameInAppPurchase.unlockAllPerks)
            }
            Perk.PerkUnlockType.achievement -> {
                // An achievement-type perk with no required achievement stays locked.
                val requiredAchievement = perk.requiredAchievementToUnlock ?: return false
                return GameStateManager.globalStateManager.achievementState.isAchievementComplete(requiredAchievement)
            }
            Perk.PerkUnlockType.dailyReward -> {
                return false
            }
        }
    }
}
