/*
 * Starts a new game flow for the chosen scenario, then moves to the customize-game list once that
 * flow has begun.
 */
package Controllers

import Enums.LifeScenario

import Fragments.GenericListType

import Managers.GameStateManager

import Utils.Utils

internal class ChooseScenarioAction(
    val scenarioType: LifeScenario
) : () -> Unit {

    override operator fun invoke() {
        GameStateManager.startNewGameFlow(scenarioType)
        Utils.navigateTo(GenericListType.customizeGame)
    }
}
