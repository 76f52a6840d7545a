/*
 * Asks for confirmation with an "are you sure" restart alert using the restart icon, and passes
 * RestartGameAction as the confirm action.
 */
package Managers

import Utils.Utils
import com.ralvarel.lifesimulator.R

object NewGameOptionAction : () -> Unit {
    override fun invoke() {
        AlertManager.showConfirmationAlert(
            AlertViewModel(
                Utils.getString(R.string.Common_AreYouSure),
                Utils.getString(R.string.AchievementComplete_RestartConfimration),
                R.drawable.menu_restart
            ), RestartGameAction
        )
    }
}
