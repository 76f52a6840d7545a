/*
 * Tracks the player's side hustles, with one state object per SideHustle value holding that
 * hustle's projects and a flag marking it current. switchSideProject clears the current job and
 * marks exactly one hustle current. work then feeds progress into that hustle's first unfinished
 * project. advanceWeek credits weekly income to completed projects. The number of completed
 * projects sets the skill level, which raises the odds of better quality when getProject rolls a
 * new project.
 */
package Managers

import Enums.RandomEvent
import Enums.SideHustle
import Utils.Utils
import kotlinx.serialization.Serializable
import kotlin.math.max
import kotlin.math.min

@Serializable
class SideHustleState {
    var states: Array<SingleSideHustleState>

    init {
        // Creates one entry per enum value, so getState can find a state for any hustle.
        states = SideHustle.values().map { SingleSideHustleState(it) }.toTypedArray()
    }

    fun getState(hustle: SideHustle): SingleSideHustleState {
        return states.first { it.type == hustle }
    }

    /**
     * The progress setter clamps the value, so an overshoot simply finishes the project. On
     * completion no hustle stays current and the player must pick again; otherwise a random event
     * for that hustle is shown. The weekly person update runs even when there is no current hustle
     * or active project.
     */
    fun work(progress: Double) {
        val state = this.currentSideHustleState()
        if (state != null) {
            val activeProject = state.activeProject
            if (activeProject != null) {
                activeProject.progressCurrent = activeProject.progressCurrent + progress
                if (activeProject.completed) {
                    this.deactivateProject()
                    AlertManager.showProjectComplete(activeProject)
                } else {
                    AlertManager.showRandomEvent(RandomEvent.randomEventForSideHustle(activeProject.type))
                }
            }
        }
        GameStateManager.personState.applyWeekly()
    }

    fun advanceWeek() {
        for (state in this.states) {
            state.progressWeek()
        }
    }

    fun deactivateProject() {
        for (state in this.states) {
            state.isCurrent = false
        }
    }

    fun switchSideProject(type: SideHustle) {
        GameStateManager.personState.jobState.currentJob = null
        for (state in this.states) {
            state.isCurrent = type == state.type
        }
    }

    fun currentSideHustleState(): SingleSideHustleState? {
        return this.states.firstOrNull { it.isCurrent }
    }

    /**
     * Each project is rolled through getProject only to get a unique name, then forced to full
     * progress with the requested quality replacing the rolled one. A number of zero or less adds
     * nothing.
     */
    fun populateProject(hustle: SideHustle, number: Int, quality: SideHustle.ProjectQuality) {
        val state = this.getState(hustle)
        repeat(number) {
            val project = state.getProject(SideHustle.ProjectEffort.light)
            project.progressCurrent = project.progressMax
            project.quality = quality
            state.projects.add(project)
        }
    }

    @Serializable
    data class SingleSideHustleState(
        val type: SideHustle,
        var isCurrent: Boolean = false,
        val projects: ArrayList<SideHustleProject> = ArrayList(),
    ) {
        val skillLevel: SideHustle.SkillLevel
            get() = SideHustle.SkillLevel.level(this.type, this.completedProjects.size)
        /**
         * Work goes to the earliest unfinished project in list order; startProject appends, so
         * older unfinished projects come first.
         */
        val activeProject: SideHustleProject?
            get() = this.projects.firstOrNull { !it.completed }
        val totalRevenue: Int
            get() = this.completedProjects.sumOf { it.totalRevenue }
        /**
         * Recomputed from current quality each time, unlike totalRevenue, which only grows in
         * progressWeek.
         */
        val weeklyRevenue: Int
            get() = this.completedProjects.sumOf { it.quality.weeklyIncome(this.type) }
        val completedProjects: Array<SideHustleProject>
            get() = this.projects.filter { it.completed }.toTypedArray()

        fun getProject(effort: SideHustle.ProjectEffort): SideHustleProject {
            val possibleQualityOutcomes = effort.possibleQualityOutcomes
            // For example, an effort boost of 1.5 and a skill boost of 2.0 give 3.0, so an outcome
            // with relative weight 10 counts as 30 in the draw.
            val probabilityBoost =
                effort.qualityProbabilityBoost * this.skillLevel.skillQualityProbabilityBoost

            val pairs = possibleQualityOutcomes.map {
                Pair<Enums.IProbableEvent, Double>(
                    it, it.relativeProbability.toDouble()
                )
            }
            val mMutableList = pairs.toMutableList()
            // The second and third outcomes get the effort and skill boost
            if (mMutableList.size > 2) {
                mMutableList[1] = Pair(mMutableList[1].first, mMutableList[1].second * probabilityBoost)
                mMutableList[2] = Pair(mMutableList[2].first, mMutableList[2].second * probabilityBoost)
            }

            val qualityWithProb = mMutableList.toTypedArray()
            // Draws one outcome weighted by the possibly boosted weights.
            val quality = Utils.Random.chooseFromPoolWithProbability(qualityWithProb, 1).first() as SideHustle.ProjectQuality
            var newName = ""
            val possibleProjectNames = quality.projectName(this.type)
            possibleProjectNames.shuffle()
            val existingNames = this.projects.map { it.name }
            // Append an increasing number until a name is found that is not taken yet
            var n = 1
            // For example, with names Blog and Blog 2 taken and Blog as the only candidate, pass
            // n=1 tries Blog, n=2 tries Blog 2, and n=3 settles on Blog 3.
            while (newName.isEmpty()) {
                for (projectName in possibleProjectNames) {
                    val nameWithSuffix = projectName + (if (n >= 2) " $n" else "")
                    if (!existingNames.contains(nameWithSuffix)) {
                        newName = nameWithSuffix
                        break
                    }
                }
                n++
            }
            return SideHustleProject(
                type, quality, newName, effort.progressRequirement(this.type).toDouble()
            )
        }

        fun startProject(effort: SideHustle.ProjectEffort) {
            val newProject = this.getProject(effort)
            this.projects.add(newProject)
        }

        /**
         * Adds one week of income to each completed project's running revenue.
         */
        fun progressWeek() {
            for (project in this.completedProjects) {
                project.totalRevenue += project.quality.weeklyIncome(this.type)
            }
        }
    }

    @Serializable
    data class SideHustleProject(
        val type: SideHustle,
        var quality: SideHustle.ProjectQuality,
        val name: String,
        val progressMax: Double,
        var totalRevenue: Int = 0,
    ) {
        var progressCurrent = 0.0
            set(value) {
                // Keeps progress within 0 to progressMax: with a maximum of 10, setting 12 stores
                // 10 and setting -3 stores 0.
                field = min(max(value, 0.0), this.progressMax)
            }
        val completed: Boolean
            get() = this.progressCurrent >= this.progressMax
        val totalUnits: Int
            get() {
                var total = this.totalRevenue * this.type.unitPerDollarRevenue
                // Only adds a random extra when more than one unit maps to a dollar, then
                // truncates the total to an integer.
                if (this.type.unitPerDollarRevenue > 1) {
                    total += Utils.Random.randomValueWithinRange(0, this.type.unitPerDollarRevenue.toInt()).toDouble()
                }
                return total.toInt()
            }
    }
}
