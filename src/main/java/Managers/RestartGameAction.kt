/*
 * Starts a new game through the shared utility, with no confirmation step here.
 */
package Managers

import Utils.Utils

object RestartGameAction : () -> Unit {
    override fun invoke() {
        Utils.triggerNewGameStart()
    }
}
