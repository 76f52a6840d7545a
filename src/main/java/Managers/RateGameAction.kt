/*
 * Starts the rate-game intent from the main activity, and does nothing if none is set.
 */
package Managers

internal object RateGameAction : () -> Unit {
    override fun invoke() {
        GameStateManager.mainGameActivity?.startActivity(SocialBarItem.rateGame.intent)
    }
}
