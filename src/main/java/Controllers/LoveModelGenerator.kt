/*
 * Builds the flat list of row view models for the love and family screen from the global game
 * state in GameStateManager. generateViewModels joins four sections in a fixed order: romance,
 * parents, children, then pets. Each section helper reads GameStateManager.personState again and
 * starts with its own header row. Apart from the parents section when there are no parents, each
 * section ends with action rows built from interaction descriptors. Rows for living relatives get
 * onClick closures that open a detail list keyed by that person's id, and no state is kept between
 * calls.
 */
package Controllers

import Enums.LoveEvent
import Enums.PersonInteraction

import Fragments.GenericListFragmentViewModel
import Fragments.GenericListType

import Managers.GameStateManager

import Models.ActionCellSingleViewModel
import Models.BaseViewModel
import Models.HeaderTitleViewModel
import Models.LeftRightCellViewModel
import Models.SingleLabelCellViewModel
import Models.TextLabelViewModel

import Utils.Utils
import Utils.appendAttributesString
import Utils.appendBold
import Utils.appendMoney
import Utils.appendNormal
import Utils.numberDisplayString

import android.text.SpannableStringBuilder

import com.ralvarel.lifesimulator.R

import java.math.BigInteger

public class LoveModelGenerator() : IViewModelGenerator {
    /**
     * The call order here is the display order, and each helper adds its own header, so moving a
     * call moves a whole section.
     */
    override fun generateViewModels(): GenericListFragmentViewModel {
        var viewModels = ArrayList<BaseViewModel>()

        viewModels.addAll(getRomanceViewModels())
        viewModels.addAll(getParentsViewModels())
        viewModels.addAll(getChildrenViewModels())
        viewModels.addAll(getPetsViewModels())

        return GenericListFragmentViewModel(viewModels)
    }

    private fun getPetsViewModels(): List<BaseViewModel> {
        var viewModels = ArrayList<BaseViewModel>()

        viewModels.add(HeaderTitleViewModel(Utils.getString(R.string.Common_Pets)))

        // Dead pets are left out entirely, and the rest keep their stored order, unlike children,
        // which are sorted.
        val pets = GameStateManager.personState.familyState.pets.filter {
            it.isAlive
        }
        // Each living pet adds two rows, a name/age cell and then a progress bar, so 3 pets give 6
        // rows; with none, a single placeholder message row takes their place.
        if (pets.size > 0) {
            for (pet in pets) {
                val cell = pet.getPersonNameAndAgeInfoViewModel()
                // The closure captures this loop's pet, so tapping opens the pet detail list for
                // that pet's id.
                cell.onClick = {
                    Utils.navigateTo(
                        GenericListType.petDetails,
                        pet.id
                    )
                }
                viewModels.add(cell)

                viewModels.add(pet.getProgressBarViewModel())
            }
        } else {
            viewModels.add(
                SingleLabelCellViewModel(
                    "NoPetsMessage",
                    Utils.getString(R.string.YouHaveNoPetsMessage))
            )
        }

        // The adopt action is added whether or not the player has pets.
        viewModels.add(
            ActionCellSingleViewModel
                .initWithActionDescriptor(
                    PersonInteraction.adoptPet
                )
        )

        return viewModels
    }

    private fun getChildrenViewModels(): List<BaseViewModel> {
        var viewModels = ArrayList<BaseViewModel>()

        viewModels.add(HeaderTitleViewModel(Utils.getString(R.string.Common_Children)))

        // Ascending ageInWeeks puts the youngest first; for example, children aged 200 and 10
        // weeks are listed as 10, then 200.
        val children = GameStateManager
            .personState
            .familyState
            .children
            .filter {
                it.isAlive
            }
            .sortedBy {
                it.ageInWeeks
            }

        if (!children.isEmpty()) {
            for (child in children) {
                val cell = child.getPersonNameAndAgeInfoViewModel()
                // Unborn children get only the name cell, with no click handler and no progress
                // bar; born children get both rows and open their detail list when tapped.
                if (!child.notYetBorn) {
                    cell.onClick = {
                        Utils.navigateTo(
                            GenericListType.childDetails,
                            child.id
                        )
                    }
                    viewModels.add(cell)
                    viewModels.add(child.getProgressBarViewModel())
                } else {
                    viewModels.add(cell)
                }
            }
        } else {
            viewModels.add(
                SingleLabelCellViewModel(
                    "NoChildrenMessage",
                    Utils.getString(R.string.YouHaveNoChildrenMessage)
                )
            )
        }

        // Every group child action is added whether or not the player has any children.
        val childActions = PersonInteraction.getGroupChildAction()
        for (childAction in childActions) {
            viewModels.add(
                ActionCellSingleViewModel.initWithActionDescriptor(
                    childAction
                )
            )
        }

        return viewModels
    }

    private fun getRomanceViewModels(): List<BaseViewModel> {
        var viewModels = ArrayList<BaseViewModel>()

        viewModels.add(
            HeaderTitleViewModel(
                Utils.getString(R.string.SectionHeader_Love)
            )
        )

        val player = GameStateManager.personState

        // The status line is a bold localized label followed by the relationship status title in
        // sky blue.
        val status = SpannableStringBuilder()
        status.appendBold(
            Utils.getString(R.string.Common_Status).plus(": ")
        )
        status.appendNormal(
            player.romanticRelationshipStatus.title,
            R.color.flatSkyBlue
        )

        viewModels.add(
            SingleLabelCellViewModel(
                "RelationshipStatus",
                TextLabelViewModel(status)
            )
        )

        val partner = player.familyState.partner
        // Partner rows appear only when a partner exists; otherwise the section goes straight from
        // the status line to the love events.
        if (partner != null) {
            // Code that reaches here requires a partner to have a loverPersonality; the !! throws
            // if it is null.
            val loverPersonality = partner.loverPersonality!!

            val cellTitle = SpannableStringBuilder()
            cellTitle.appendBold(
                partner.title.plus(": ")
            )
            cellTitle.appendNormal(
                partner.fullName
            )

            val cellDetail = SpannableStringBuilder()
            cellDetail.appendNormal(
                Utils.getString(R.string.identity_name_age).plus(": ")
                    .plus(partner.ageInYears)
            )

            val nameRow = LeftRightCellViewModel(
                "RomanceNameAndAge",
                TextLabelViewModel(cellTitle),
                TextLabelViewModel(cellDetail)
            )

            viewModels.add(nameRow)

            val modifiersString = SpannableStringBuilder()

            // If partnerModifiers is null, the modifiers text stays empty and the right side of
            // the personality row is blank unless a cost follows.
            partner.partnerModifiers?.let {
                modifiersString.appendAttributesString(it)
            }

            partner.partnerCost?.let {
                // The cost is shown only when its toInt value is nonzero, and the leading space
                // keeps it apart from any modifiers text before it.
                if (it.toInt() != 0) {
                    modifiersString.append(" ")
                    modifiersString.appendMoney(BigInteger.valueOf(it.toLong()))
                }
            }

            val loverTitle = SpannableStringBuilder()
            loverTitle.appendBold(
                Utils.getString(R.string.Alert_Love_YouMetSomeone_Personality).plus(": ")
            )
            loverTitle.appendNormal(
                loverPersonality.getTitle()
            )

            val personalityRow = LeftRightCellViewModel(
                "LovePersonality",
                TextLabelViewModel(loverTitle),
                TextLabelViewModel(modifiersString)
            )
            viewModels.add(personalityRow)

            // The partner supplies its own relation descriptor and progress bar rows, and these
            // close the partner block.
            viewModels.addAll(partner.getRelationDescriptorAndProgressBarViewModels())
        }

        // Which love events apply depends on the player's state; each one becomes an action cell,
        // and there may be none.
        val events = LoveEvent.eventsForPlayer(GameStateManager.personState)
        for (event in events) {
            viewModels.add(
                ActionCellSingleViewModel.initWithActionDescriptor(
                    event
                )
            )
        }

        return viewModels
    }

    private fun getParentsViewModels(): List<BaseViewModel> {
        val viewModels = ArrayList<BaseViewModel>()
        viewModels.add(HeaderTitleViewModel(Utils.getString(R.string.HelpSection_Parents)))

        val player = GameStateManager.personState
        val parents = player.familyState.parents
        // With no parents the section is only the header and a message, and the early return also
        // leaves out the allowance row and the road trip action.
        if (parents.size == 0) {
            viewModels.add(
                SingleLabelCellViewModel(
                    "NoParentLabel",
                    Utils.getString(R.string.YouHaveNoParents_Message)
                )
            )
            return viewModels
        }

        val titleString = SpannableStringBuilder()
        titleString.appendBold(
            Utils.getString(R.string.Family_AllowanceLabel).plus(": ")
        )
        // Allowance text checks cases in order: parents dead first, then too old for support,
        // otherwise the current allowance amount shown in green.
        if (!player.familyState.parentsStillLiving) {
            titleString.appendNormal(
                Utils.getString(R.string.FamilyEvent_ParentsDead)
            )
        } else if (!player.canBeSupportedByFamily) {
            titleString.appendNormal(
                Utils.getString(R.string.FamilyEvent_TooOldForAllowance)
            )
        } else {
            titleString.appendNormal(
                player.currentAllowance.numberDisplayString(),
                R.color.flatGreen
            )
        }

        viewModels.add(
            LeftRightCellViewModel(
                "ParentAllowance",
                titleString
            )
        )

        for (parent in parents) {
            // - parent name/age cell
            val cell = parent.getPersonNameAndAgeInfoViewModel()
            // Dead parents stay in the list with their progress bar but get no click handler.
            if (parent.isAlive) {
                cell.onClick = {
                    Utils.navigateTo(
                        GenericListType.parentDetails,
                        parent.id
                    )
                }
            }
            viewModels.add(cell)
            // - parent progress bar
            viewModels.add(
                parent.getProgressBarViewModel()
            )
        }

        // The road trip action is added only when at least one parent exists, because the empty
        // case returned earlier.
        viewModels.add(
            ActionCellSingleViewModel.initWithActionDescriptor(
                PersonInteraction.roadTrip
            )
        )

        return viewModels
    }
}
