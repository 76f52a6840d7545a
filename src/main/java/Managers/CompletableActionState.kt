/*
 * Tracks each CompletableAction's progress in weeks and its completed flag, and builds the view
 * model that shows it. The states array holds one entry per enum value, and every public mutator
 * reaches its entry through the private getState lookup. The week limit comes from
 * type.getTimeRequiredInWeeks(GameStateManager.personState), so that person state must exist
 * before ticking, setting or building views. getViewModel reads prerequisites from
 * personState.completableActionState, not from the enclosing instance.
 */
package Managers

import Enums.CompletableAction
import Enums.CompletableActionType

import Models.ActionProgressViewModel
import Models.BaseViewModel
import Models.ButtonViewModel
import Models.ProgressBarViewModel
import Models.TextLabelViewModel

import Utils.numberDisplayString
import Utils.Utils

import com.ralvarel.lifesimulator.R

import kotlinx.serialization.Serializable

@Serializable
class CompletableActionState {

    /**
     * Built in enum declaration order, one entry per value, each starting at progress 0 and not
     * completed.
     */
    val states: Array<CompletableActionStateSingle> = CompletableAction.values()
        .map {
            CompletableActionStateSingle(it, 0, false)
        }
        .toTypedArray()

    fun isCompleted(type: CompletableAction): Boolean = getState(type).completed
    fun getStates(actionType: CompletableActionType): Array<CompletableActionStateSingle> =
        states.filter { it.type.type == actionType }.toTypedArray()
    /**
     * True when at least one entry in collegeDegrees is completed; reduce needs that list to be
     * non-empty.
     */
    fun getHasACollegeDegree(): Boolean = CompletableAction.collegeDegrees.map { isCompleted(it) }.reduce({ acc, b -> acc || b })
    // Finds the education entry that has been started but not yet completed.
    fun deduceCurrentDegreeBeingWorkedOn(): CompletableActionStateSingle? = getStates(CompletableActionType.education)
        .filter { !it.completed && it.progress != 0 }
        .firstOrNull()
    /**
     * Adds one week, capped at the required time. With 10 weeks required and progress 9, progress
     * becomes 10, the entry is marked completed and actionCompletedHandler runs. Later ticks
     * return early, so the handler runs only once per completion.
     */
    fun tickCompletionProgress(type: CompletableAction) {
        if (getState(type).completed) {
            return
        }
        val timeRequiredInWeeks = type.getTimeRequiredInWeeks(GameStateManager.personState)
        getState(type).progress = minOf(getState(type).progress + 1, timeRequiredInWeeks)
        if (getState(type).progress >= timeRequiredInWeeks) {
            getState(type).completed = true
            type.actionCompletedHandler(GameStateManager.personState)
        }
    }

    /**
     * Fills the bar and marks the entry completed without calling actionCompletedHandler.
     */
    fun completeAction(type: CompletableAction) {
        getState(type).progress = type.getTimeRequiredInWeeks(GameStateManager.personState)
        getState(type).completed = true
    }

    fun clearAction(type: CompletableAction) {
        getState(type).progress = 0
        getState(type).completed = false
    }

    /**
     * Caps progress at the required time and never runs the handler. With 10 weeks required, 15
     * gives progress 10 and completed. 4 on a completed entry is pushed back up to 10. 0 clears
     * completed first, so the progress stays at 0.
     */
    fun setProgress(type: CompletableAction, progress: Int) {
        val state = getState(type)
        if (progress == 0) state.completed = false
        val timeRequiredInWeeks = type.getTimeRequiredInWeeks(GameStateManager.personState)
        state.progress = minOf(timeRequiredInWeeks, progress)
        if (state.completed && state.progress < timeRequiredInWeeks) {
            state.progress = timeRequiredInWeeks
        }
        if (state.progress >= timeRequiredInWeeks && !state.completed) {
            state.completed = true
        }
    }

    private fun getState(type: CompletableAction): CompletableActionStateSingle =
        states
            .first { it.type == type }

    @Serializable
    data class CompletableActionStateSingle(
        val type: CompletableAction,
        var progress: Int,
        var completed: Boolean
    ) {
        /**
         * Only raises negative values to 0. It sets no upper cap and leaves completed as it is.
         */
        fun updateProgress(progress: Int) {
            this.progress = maxOf(0, progress)
        }

        fun getViewModel(): BaseViewModel {
            val personState = GameStateManager.personState
            val imageId = type.imageId
            val title = type.title
            var description: String? = type.description
            // A masters needs any completed college degree; a listed prerequisite takes precedence.
            var disabled = if (type == CompletableAction.masters)
                CompletableAction.collegeDegrees.filter { personState.completableActionState.getState(it).completed }.isEmpty()
            else false
            if (type.prerequisite != null) {
                // A listed prerequisite replaces the masters check rather than adding to it.
                disabled = !personState.completableActionState.getState(type.prerequisite!!).completed
            }
            if (disabled) {
                // When disabled with no prerequisite, which is the masters case, the requirement
                // text uses the Common_None string.
                val pre = type.prerequisite?.title ?: Utils.getString(R.string.Common_None)
                description = Utils.Strings.getRequiresString(pre)
            }
            val progression = progress.toDouble()
            val completableTime = type.getTimeRequiredInWeeks(personState).toDouble()
            // A completed entry always shows a full bar, even if its stored progress differs from
            // the current required time.
            val adjustedProgression = if (completed && progression != completableTime) completableTime else progression
            // The button shows the Common_Complete text or the weekly cost. It is active only
            // while the entry is incomplete and cash covers costPerWeek. The disabled flag is
            // passed separately, and tapping calls learnSkillOrEducation.
            return ActionProgressViewModel(
                imageId,
                title,
                if (description != null)   TextLabelViewModel(title = description) else TextLabelViewModel.hidden,
                null,
                ProgressBarViewModel(
                    progressValue = adjustedProgression,
                    maxProgressValue = completableTime
                ),
                actionButton = ButtonViewModel(
                    if (completed) Utils.getString(R.string.Common_Complete) else type.costPerWeek.numberDisplayString(),
                    null,
                    !completed && personState.moneyState.cash >= type.costPerWeek,
                    false,
                    disabled,
                    action = {
                        GameStateManager.personState.learnSkillOrEducation(type)
                    }
                )
            )
        }
    }
}
