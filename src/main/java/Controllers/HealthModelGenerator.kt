/*
 * Builds the list of cell view models for the health screen, reading the current person from
 * GameStateManager fresh on every call. generateViewModels joins two sections in a fixed order:
 * first the health section, then the diet section. The health section holds a header, an age cell,
 * a health status cell and one action cell per available health event. The diet section holds a
 * header, the current diet and, depending on housing, the menu choice. Nothing is cached, so the
 * list reflects the state at the moment it is built.
 */
package Controllers

import Enums.HealthEvent
import Enums.Housing
import Enums.PersonAttribute

import Fragments.GenericListFragmentViewModel

import Managers.GameStateManager
import Managers.Modifiers

import Models.ActionCellSingleViewModel
import Models.BaseViewModel
import Models.HeaderTitleViewModel
import Models.LeftRightCellViewModel
import Models.SingleLabelCellViewModel
import Models.TextLabelViewModel

import Utils.appendAttributesString
import Utils.appendBold
import Utils.appendNormal
import Utils.Utils

import android.text.SpannableStringBuilder

import com.ralvarel.lifesimulator.R

class HealthModelGenerator : IViewModelGenerator {
    override fun generateViewModels(): GenericListFragmentViewModel {

        val viewModels = arrayListOf<BaseViewModel>()

        val healthViewModelList = getHealthViewModels()
        viewModels.addAll(healthViewModelList)

        val dietViewModels = getDietViewModels()
        viewModels.addAll(dietViewModels)

        return GenericListFragmentViewModel(viewModels)
    }

    fun getHealthViewModels(): MutableList<BaseViewModel> {
        val personState = GameStateManager.personState
        val healthStatus = personState.healthStatus

        val viewModels = mutableListOf<BaseViewModel>()
        viewModels.add(HeaderTitleViewModel(Utils.getString(R.string.tab_name_health)))

        val ageCellModel = SingleLabelCellViewModel(identifier = "HealthAgeModel", label = TextLabelViewModel("", stringBuilder = SpannableStringBuilder().appendBold(Utils.getString(R.string.identity_name_age) + ": ").appendNormal(personState.ageInYears.toString())))
        // The left label shows the status title colored by the status's color id. The right label
        // shows the status's health modifier per week, passed as a Modifiers with only its first
        // value set and the other two zero, with health as the forced attribute.
        val healthStatusModel = LeftRightCellViewModel(identifier = "HealthStatusModel", leftLabel = TextLabelViewModel("", stringBuilder = SpannableStringBuilder().appendBold(Utils.getString(R.string.Health_Header_Health) + ": ").appendNormal(healthStatus.getTitle(), personState.healthStatus.getColorId())), rightLabel = TextLabelViewModel("", stringBuilder = SpannableStringBuilder().appendAttributesString(modifiers = Modifiers(healthStatus.getHealthModifier(), 0.0, 0.0), forceShowAttribute = PersonAttribute.health).appendNormal("/" + Utils.getString(R.string.Common_Week))))
        viewModels.add(ageCellModel)
        viewModels.add(healthStatusModel)

        // Each event returned for this person becomes one action cell; an empty result leaves only
        // the header, age and status cells.
        val events = HealthEvent.eventsForPlayer(personState)
        for (event in events) {
            val eventCellModel = ActionCellSingleViewModel.initWithActionDescriptor(event)
            viewModels.add(eventCellModel)
        }

        return viewModels
    }

    fun getDietViewModels(): MutableList<BaseViewModel> {
        val person = GameStateManager.personState
        val viewModels = mutableListOf<BaseViewModel>()
        viewModels.add(HeaderTitleViewModel(Utils.getString(R.string.Common_Diet)))
        val dietModel = ActionCellSingleViewModel.initWithActionDescriptor(person.diet)
        // The current diet cell is shown only for information, so its action button is hidden.
        dietModel.actionButton.hidden = true
        viewModels.add(dietModel)

        // The menu-choice cell is added only when the current housing type is not parentsHouse.
        if (person.housingState.currentHousing().type != Housing.parentsHouse) {
            viewModels.add(ActionCellSingleViewModel.initWithActionDescriptor(HealthEvent.chooseMenu))
        }
        return viewModels
    }
}
