/*
 * Builds the work tab's list from the current person in GameStateManager. The scrolling list holds
 * a work header with job rows, then a side hustle section and then a business section. The footer
 * holds the three work buttons. Every model is built from state read at call time, so nothing is
 * cached between calls. Side hustle taps change the person state and then call updateUI on
 * mainGameFragment, while completed-project and business rows navigate to their own lists.
 */
package Controllers

import Enums.SideHustle
import Enums.WorkAction
import Enums.WorkType

import Fragments.GenericListFragmentViewModel
import Fragments.GenericListType

import Managers.GameStateManager
import Managers.Modifiers

import Models.ActionCellMultipleOptionsViewModel
import Models.BaseViewModel
import Models.ButtonViewModel
import Models.HeaderTitleViewModel
import Models.LeftRightCellViewModel
import Models.ProgressBarCellViewModel
import Models.ProgressBarViewModel
import Models.ProgressCellTappableViewModel
import Models.TextLabelViewModel
import Models.WorkButtonsViewModel

import Utils.appendAttributesString
import Utils.appendBold
import Utils.appendNewline
import Utils.appendNormal
import Utils.Utils.Companion.getString
import Utils.Utils.Companion.navigateTo

import android.text.SpannableStringBuilder

import com.ralvarel.lifesimulator.R

class WorkModelGenerator : IViewModelGenerator {
    override fun generateViewModels(): GenericListFragmentViewModel {
        val viewModels = ArrayList<BaseViewModel>()
        val footerViewModels = ArrayList<BaseViewModel>()

        viewModels.addAll(getWorkViewModels())
        // The work buttons go in the footer list, apart from the scrolling job, side hustle and
        // business rows.
        footerViewModels.add(getWorkButtonsViewModel())

        viewModels.addAll(getSideHustleViewModels())
        viewModels.addAll(getBusinessViewModels())

        return GenericListFragmentViewModel(viewModels, footerViewModels = footerViewModels)
    }

    /**
     * Job rows come from jobState.statesForPlayer(person), each mapped to its own view model in
     * the order returned, below a single header.
     */
    fun getWorkViewModels(): List<BaseViewModel> {
        val viewModels = ArrayList<BaseViewModel>()
        viewModels.add(HeaderTitleViewModel(getString(R.string.tab_name_work)))
        val person = GameStateManager.personState

        // Add content
        viewModels.addAll(person.jobState.statesForPlayer(person).map { it.getViewModel() })

        return viewModels
    }

    /**
     * For each side hustle state this adds an action cell, then a progress bar only while that
     * hustle is current, then a completed-projects row.
     */
    fun getSideHustleViewModels(): List<BaseViewModel> {
        val viewModels = ArrayList<BaseViewModel>()
        val sideHustleSectionHeaderTitle = getString(R.string.SectionHeader_SideHustle)
        viewModels.add(HeaderTitleViewModel(sideHustleSectionHeaderTitle))
        val person = GameStateManager.personState
        val sideHustleStates = person.sideHustleState.states
        for (sideHustleState in sideHustleStates) {
            val sideHustleType = sideHustleState.type
            val sideHustleTitle = sideHustleType.title
            val sideHustleImageId = sideHustleType.imageId

            val description = SpannableStringBuilder()
            // A null result means the requirement is met. Non-null text replaces the skill line
            // and disables every effort button below.
            val requirementNotMet = sideHustleType.requirementNotMetString(person)
            if (requirementNotMet != null) {
                description.appendNormal(requirementNotMet)
            } else {
                description.appendBold("${getString(R.string.Common_Skill)}: ")
                    .appendNormal(sideHustleState.skillLevel.title, sideHustleState.skillLevel.colorId)
            }
            val options = ArrayList<ButtonViewModel>()
            val project = sideHustleState.activeProject
            // With no active project there is one button per ProjectEffort. The lock shows when
            // the requirement is unmet or when the skill raw value is below that effort's
            // skillLevelToUnlock raw value. For example, skill raw 1 against an unlock of 2 shows
            // the lock.
            if (project == null) {
                for (projectEffort in SideHustle.ProjectEffort.values()) {
                    options.add(ButtonViewModel(
                        title = projectEffort.title(sideHustleType),
                        enabled = requirementNotMet == null,
                        showLock = requirementNotMet != null || sideHustleState.skillLevel.raw < projectEffort.skillLevelToUnlock.raw) {
                        // The tap reads GameStateManager.personState again instead of the person
                        // captured while building.
                        GameStateManager.personState.startProject(sideHustleType, projectEffort)
                        GameStateManager.mainGameFragment?.updateUI()
                    })
                }
            } else if (!sideHustleState.isCurrent) {
                options.add(ButtonViewModel(
                    title = getString(R.string.SideHustle_ResumeProject)) {
                    person.sideHustleState.switchSideProject(sideHustleType)
                    GameStateManager.mainGameFragment?.updateUI()
                })
            }

            viewModels.add(ActionCellMultipleOptionsViewModel(sideHustleImageId, sideHustleTitle,
                TextLabelViewModel(description),
                TextLabelViewModel.hidden, options.toTypedArray()))

            // project is null when nothing is active, so no bar is added even for the current
            // hustle.
            if (sideHustleState.isCurrent) {
                project?.run {
                    viewModels.add(ProgressBarCellViewModel("SideHustleProjectProgress",
                        ProgressBarViewModel(progressCurrent, progressMax)))
                }
            }

            // The row is always added, for example "0 " plus the plural name. It only gets a tap
            // handler when at least one project is completed, and it passes the type's toString as
            // the list argument.
            val completedProjects = sideHustleState.completedProjects.size > 0
            val completedViewModel = LeftRightCellViewModel(
                "ProjectList.$sideHustleType",
                "${sideHustleState.completedProjects.size} ${sideHustleType.projectNamePlural}")
            if (completedProjects) {
                completedViewModel.onClick = {navigateTo(GenericListType.sideHustleProjects, sideHustleType.toString()) }
            }

            viewModels.add(completedViewModel)
        }

        return viewModels
    }

    /**
     * Each business state becomes a tappable cell whose image depends on its level and whose tap
     * opens that business's details by id.
     */
    fun getBusinessViewModels(): List<BaseViewModel> {
        val viewModels = ArrayList<BaseViewModel>()

        viewModels.add(HeaderTitleViewModel(getString(R.string.Common_Business)))

        val person = GameStateManager.personState

        val businessStates = person.businessState.states
        for (businessState in businessStates) {
            val businessType = businessState.type
            val description = SpannableStringBuilder()
            var progressBarViewModel: ProgressBarViewModel = ProgressBarViewModel.hidden
            // Level 0 shows the not-started text with a hidden bar. A positive level shows the
            // level and a morale bar. A negative level leaves the subtitle empty and the bar
            // hidden.
            if (businessState.level == 0) {
                description.appendNormal(getString(R.string.Common_Business_NotStarted))
            } else if (businessState.level > 0) {
                description.appendNormal("${getString(R.string.Common_Level)} ${businessState.level}")
                progressBarViewModel = ProgressBarViewModel(businessState.moraleProgress.toDouble())
            }

            viewModels.add(ProgressCellTappableViewModel(
                businessType.imageId(businessState.level),
                businessType.baseBusinessName,
                subtitle = TextLabelViewModel(description),
                progressBar = progressBarViewModel) {
                navigateTo(GenericListType.businessDetails, businessState.id)
            })
        }

        return viewModels
    }

    /**
     * Builds one button per WorkAction. The subtitle and tap behaviour depend on workButtonType as
     * read when the model is built.
     */
    private fun getWorkButtonsViewModel(): WorkButtonsViewModel {
        val person = GameStateManager.personState
        val workButtonType = person.workButtonType

        val buttons = ArrayList<ButtonViewModel>()
        for (workAction in WorkAction.values()) {
            // Each label is the bold title, a newline, the happiness modifier, and then either the
            // pay multiplier or the side hustle progress value.
            val description = SpannableStringBuilder().append("")
                .appendBold(workAction.titleText, color = R.color.flatWhite, fontSize = 18)
                .appendNewline()
                .appendAttributesString(Modifiers.modifierWithHappiness(workAction.happinessModifier), fontSize = 13).appendNormal(" ")

            // A type of none also shows pay text, although its buttons are disabled.
            when (workButtonType) {
                WorkType.none, WorkType.job -> description.appendNormal("${workAction.payModifier}x " + getString(R.string.Common_Pay), R.color.flatGreen, 13)
                WorkType.sideHustle -> description.appendNormal("${workAction.sideHustleProgressModifier} " +  getString(R.string.Common_Progress), R.color.flatGreen, 13)
            }

            buttons.add(ButtonViewModel(
                title = "",
                titleStringBuilder = description,
                enabled = workButtonType != WorkType.none) {
                // Read at the tap: an equal model from an earlier life may still be bound to the button.
                val person = GameStateManager.personState

                // Returns before any state changes, so a tap that still fires while nothing is
                // being worked on applies neither the happiness delta nor work.
                if (workButtonType == WorkType.none) {
                    return@ButtonViewModel
                }

                // The happiness delta is applied before the work call, so for a job it is applied
                // even when currentJob is null and no work happens.
                person.attributeState.setDeltaValue(Modifiers.modifierWithHappiness(workAction.happinessModifier))

                when (workButtonType) {
                    WorkType.none -> null
                    WorkType.job -> person.jobState.currentJob?.run {
                        person.jobState.work(this, workAction)
                    }
                    WorkType.sideHustle -> {
                        person.sideHustleState.work(workAction.sideHustleProgressModifier)
                    }
                }
            })
        }

        // Only the first three buttons are used, so WorkAction must have at least three values or
        // this indexing throws.
        return WorkButtonsViewModel(buttons[0], buttons[1], buttons[2])
    }
}
