package Controllers

import Utils.Utils_2

/**
 * This is a singleton object because the action holds no state of its own.
 */
internal object NewGameButtonAction : () -> Unit {

    override operator fun invoke() {
        Utils_2.triggerNewGameStart()
    }
}
