/*
 * Button handler that hands new-game startup to the shared utility.
 */
package Controllers

import Utils.Utils

internal object NewGameButtonAction : () -> Unit {

    override operator fun invoke() {
        Utils.triggerNewGameStart()
    }
}
