/*
 * Gathers the game's persistent state sections into one serializable object. Each field starts
 * from its own default instance, so a newly built manager already holds a complete default state.
 */
package Managers

import kotlinx.serialization.Serializable

@Serializable
class GlobalStateManager {
        val inappPurchaseState : GameInAppPurchaseState = GameInAppPurchaseState()
        val perkState : PerkState = PerkState()
        val achievementBadgeState : AchievementBadgeState = AchievementBadgeState()
        val lifeScenarioState : LifeScenarioState = LifeScenarioState()
        val achievementState : AchievementState = AchievementState()
        val saveState : GameSaveSlotState = GameSaveSlotState()
        val gameSettings: GameSettings = GameSettings()
        val cemetaryState : CemetaryState = CemetaryState()
        val globalGameState : GlobalGameState = GlobalGameState()
        /**
         * This is the only section declared nullable, so code reading it must handle null even
         * though it defaults to an instance.
         */
        val backgroundRewardState : BackgroundRewardState? = BackgroundRewardState()
}
