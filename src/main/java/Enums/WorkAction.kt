/*
 * Three effort levels for working, each mapped to a localized title and to multipliers for pay,
 * side-hustle progress and happiness.
 */
package Enums

import Managers.GameStateManager

import Utils.Utils

import com.ralvarel.lifesimulator.R

enum class WorkAction {
    normal,
    hard,
    veryHard;

    val titleText : String
        get() { return when (this) {
                normal -> Utils.getString(R.string.Job_Action_Work1)
                hard -> Utils.getString(R.string.Job_Action_Work2)
                veryHard -> Utils.getString(R.string.Job_Action_Work3)
            }}

    /**
     * The veryHard case reads the current person state, so it rises from 1.5 to 1.8 once
     * timeMangement is held.
     */
    val payModifier : Double
        get() { return when (this) {
                normal -> 1.0
                hard -> 1.2
                veryHard -> if (GameStateManager.personState.hasSkill(CompletableAction.timeMangement)) 1.8 else 1.5
            }}

    /**
     * The veryHard case likewise rises from 2.0 to 3.0 with timeMangement.
     */
    val sideHustleProgressModifier : Double
        get() { return when (this) {
                normal -> 1.0
                hard -> 1.5
                veryHard -> if (GameStateManager.personState.hasSkill(CompletableAction.timeMangement)) 3.0 else 2.0
            }}

    /**
     * All values are negative, so harder effort costs more happiness: -1, -2, -3.
     */
    val happinessModifier : Double
        get() { return when (this) {
                normal -> -1.0
                hard -> -2.0
                veryHard -> -3.0
            }}
}
