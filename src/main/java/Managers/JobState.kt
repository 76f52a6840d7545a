/*
 * Keeps the player's employment record: one progress-and-level entry per Job, plus which job is
 * current. work() applies the job's attribute modifiers and pays a salary scaled by the work
 * action. It then advances weekly progress toward promotion, which can be held back by an
 * education requirement, shows a random event and finishes with the weekly update. Each entry
 * builds its own list-row view model, whose apply button calls switchJob and refreshes the Work
 * tab. All of this reads and writes the shared GameStateManager.personState.
 */
package Managers

import Enums.Job
import Enums.MainGameTab
import Enums.MoneyUpdateType
import Enums.RandomEvent
import Enums.WorkAction

import Models.ActionProgressViewModel
import Models.BaseViewModel
import Models.ButtonViewModel
import Models.ProgressBarViewModel
import Models.TextLabelViewModel

import Utils.appendAttributesString
import Utils.appendNewline
import Utils.appendNormal
import Utils.Utils
import Utils.ValueRange

import android.text.SpannableStringBuilder

import com.ralvarel.lifesimulator.R

import kotlin.math.max

import kotlinx.serialization.Optional
import kotlinx.serialization.Serializable

@Serializable
class JobState {
    /**
     * One entry per Job value, each starting at progress 0 and level 1; getState looks entries up
     * here.
     */
    private val states: Array<JobStateSingle> = Job.values().map { JobStateSingle(it, 0, 1) }.toTypedArray()
    @Optional var currentJob      : Job?                = null

    @Serializable
    data class JobStateSingle (val type: Job, var progress: Int, var level: Int) {
        fun updateProgress (progress: Int) {
            // Clamps negatives, so -3 is stored as 0.
            this.progress = max(0, progress)
        }

        fun isMaxLevel() : Boolean {
            // Equality check, so level is expected to stay within 1..maxLevels.
            return type.maxLevels == level
        }

        fun getJobTitle() : String {
            // Levels are 1-based, so level 1 reads jobTitles[0].
            return type.jobTitles[level-1]
        }

        fun getModifiers () : Modifiers {
            return type.modifiers(level)
        }

        fun getSalaryRange() : ValueRange {
            return type.pay(level)
        }

        fun getViewModel() : BaseViewModel {
            val playerState = GameStateManager.personState
            val imageId = type.imageId
            val title   = getJobTitle()

            var status        = ""
            val description   = SpannableStringBuilder("")
            val isActive      = type == playerState.jobState.currentJob
            val requiredEducation = type.educationRequirement(level)
            val requiredItem      = type.requiredItem
            var disableButton      = false

            if (requiredEducation != null) {
                disableButton = playerState.completableActionState.isCompleted(requiredEducation).not()
                status        = requiredEducation.title
            }

            // This check runs after the education one and overwrites disableButton and status, so
            // when a job needs both, only the item decides the lock and the requirement text.
            if (requiredItem != null) {
                disableButton = playerState.itemState.isOwned(requiredItem).not()
                status        = requiredItem.title
            }

            if (disableButton) {
                description
                    .appendNormal(Utils.Strings.getRequiresString(status))
                    .appendNewline()
            }

            var progressBarViewModel = ProgressBarViewModel.hidden

            playerState.jobState.currentJobState?.let {
                // The bar appears only on the current job's row below its top level, showing weeks
                // worked against weeksForPromotion for this level.
                if (it.type == type && it.isMaxLevel().not()) {
                    progressBarViewModel = ProgressBarViewModel(progress.toDouble(), type.weeksForPromotion(level).toDouble())

                    val nextEducation = type.educationRequirement(level+1)

                    if (nextEducation != null && playerState.completableActionState.isCompleted(nextEducation).not()) {
                        description
                            .appendNormal(Utils.getString(R.string.Job_Action_NextPromotion) + ": " + nextEducation.title)
                            .appendNewline()
                    }
                }
            }

            // Salary range and modifiers are listed only when the requirement is met.
            if (disableButton.not()) {
                description
                    .appendNormal(type.pay(level).displayString(true), R.color.flatGreen)
                    .appendNewline()
                    .appendAttributesString(type.modifiers(level))
            }

            val currentLabel = if (isActive) Utils.getString(R.string.Housing_Label_Current) else null

            return ActionProgressViewModel(
                imageId,
                title,
                TextLabelViewModel("", stringBuilder = description),
                currentLabel,
                progressBarViewModel,
                actionButton = ButtonViewModel(
                    title             = Utils.getString(R.string.Job_Action_Apply),
                    enabled           = isActive.not(),
                    showLock          = disableButton,  // Missing requirement
                    action            = {
                        GameStateManager.personState.jobState.switchJob(type)
                        GameStateManager.mainGameFragment?.updateUI(MainGameTab.Work)
                    }
                )
            )
        }
    }

    val currentJobState : JobStateSingle?
        get() {
            return currentJob?.let {
                getState(it)
            }
        }

    val currentJobDisplayString : String
        get() {
            return currentJobState?.let {
                it.getJobTitle()
            } ?: run {
                Utils.getString(R.string.ProfileStatus_JobStateUnemployed)
            }
        }

    /**
     * Same result as currentJobState?.isMaxLevel(); false when unemployed.
     */
    fun isJobMaxedOut () : Boolean {
        return currentJobState?.let {
            it.type.maxLevels == it.level
        } ?: false
    }

    fun statesForPlayer (player: Player) = Job.jobsForPlayer(player).map { getState(it) }.toTypedArray()

    /**
     * Linear scan; first() throws NoSuchElementException if no entry matches.
     */
    fun getState (job: Job) : JobStateSingle = states.filter { it.type == job }.first()

    fun work (job: Job, workAction: WorkAction) {
        TelemetryManager.logEvent("Work",     mapOf("Type" to job.jobTitles.first(), "Action" to workAction.toString()))

        val playerState = GameStateManager.personState
        val jobState    = getState(job)

        playerState.attributeState.setDeltaValue(job.modifiers(jobState.level))

        // A random value from the level's pay range times the action's payModifier, e.g. 500 * 1.5
        // = 750.0; toInt() below truncates any fraction.
        val salary = jobState.type.pay(jobState.level).randomValue * workAction.payModifier

        playerState.moneyState.updateMoney(salary.toInt().toBigInteger(), MoneyUpdateType.workIncome)

        if (jobState.isMaxLevel().not()) {
            // Checked before incrementing: with weeksForPromotion 4, calls move progress 0→1→2→3,
            // and the fourth call sees 3 and promotes.
            if (jobState.progress >= job.weeksForPromotion(jobState.level) - 1) {
                val educationRequirement = jobState.type.educationRequirement(jobState.level+1)

                // If the degree is missing, progress stays at the threshold, so every later call
                // retries the promotion; the alert shows only once while the flag is set.
                if (educationRequirement == null || playerState.completableActionState.isCompleted(educationRequirement)) {
                    jobState.progress = 0
                    jobState.level    = jobState.level + 1

                    // Clears the flag so a missing degree at the next level can raise its alert
                    // again.
                    playerState.miscState.hasShownDegreeMissingAlert = false
                    AlertManager.showPromotionAlert(jobState)
                }
                else if (playerState.miscState.hasShownDegreeMissingAlert.not()) {
                    educationRequirement?.let {
                        AlertManager.showMissingDegreeAlert(it)
                        playerState.miscState.hasShownDegreeMissingAlert = true
                    }
                }
            } else {
                jobState.progress = jobState.progress + 1
            }
        }

        val event = RandomEvent.randomEventForJob(jobState.type)

        AlertManager.showRandomEvent(event)

        // Runs last, after the salary and attribute changes for this week are applied.
        playerState.applyWeekly()
    }

    /**
     * Only the current job changes; each job's progress and level are kept, so returning to an
     * earlier job resumes where it stopped. Any active side-hustle project is deactivated, and the
     * missing-degree alert is re-armed.
     */
    fun switchJob (job: Job) {
        currentJob = job

        GameStateManager.personState.sideHustleState.deactivateProject()
        GameStateManager.personState.miscState.hasShownDegreeMissingAlert = false
    }
}
