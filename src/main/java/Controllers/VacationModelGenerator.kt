/*
 * Builds the vacation screen list from the global game state as a leisure section followed by a
 * travel section. Each section starts with a title row and is filled with action cells made from
 * descriptors. Leisure.getLeisureOptions picks leisure options for the current player, while
 * travel options leave out the player's own country.
 */
package Controllers

import Enums.Leisure

import Fragments.GenericListFragmentViewModel

import Managers.GameStateManager

import Models.ActionCellSingleViewModel
import Models.BaseViewModel
import Models.HeaderTitleViewModel

import Utils.Utils

import com.ralvarel.lifesimulator.R

public class VacationModelGenerator(

) : IViewModelGenerator {
    override fun generateViewModels(): GenericListFragmentViewModel {
        var viewModels = ArrayList<BaseViewModel>()

        viewModels.addAll(getLeisureViewModels())
        viewModels.addAll(getTravelViewModels())

        return GenericListFragmentViewModel(viewModels)
    }

    private fun getLeisureViewModels(): List<BaseViewModel> {
        val viewModels = ArrayList<BaseViewModel>()

        viewModels.add(HeaderTitleViewModel(Utils.getString(R.string.SectionHeader_Leisure)))

        val player = GameStateManager.personState
        for (descriptor in Leisure.getLeisureOptions(player)) {
            viewModels.add(
                ActionCellSingleViewModel.initWithActionDescriptor(
                    descriptor
                )
            )
        }

        return viewModels
    }

    private fun getTravelViewModels(): List<BaseViewModel> {
        val viewModels = ArrayList<BaseViewModel>()

        viewModels.add(HeaderTitleViewModel(Utils.getString(R.string.SectionHeader_Travel)))

        val player = GameStateManager.personState
        // Destinations equal to player.country are filtered out, and the remaining ones keep the
        // order of Leisure.travelEvents.
        for (travelEvent in Leisure.travelEvents.filter { it.travelCountry != player.country }) {
            val cell = ActionCellSingleViewModel.initWithActionDescriptor(
                travelEvent
            )
            // Travel action buttons have their animation turned off, while leisure cells keep the
            // setting that initWithActionDescriptor gives them.
            cell.actionButton.shouldShowAnimation = false
            viewModels.add(
                cell
            )
        }

        return viewModels
    }
}
