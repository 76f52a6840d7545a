package Managers

import Utils.Utils_2

object RestartGameAction : () -> Unit {
    override fun invoke() {
        // Restarts with no prompt; NewGameOptionAction asks for confirmation first.
        Utils_2.triggerNewGameStart()
    }
}
