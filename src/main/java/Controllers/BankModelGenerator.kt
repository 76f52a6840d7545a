/*
 * Builds the rows of the bank screen's list from the shared game state: a bank header with one
 * multi-button cell per bank action, then a philanthropy header with one row per philanthropy
 * completable action. generateViewModels joins the two sections in that order and wraps them for
 * the generic list fragment. Button labels, enabled flags and lock icons are read when the list is
 * built, and each button's callback calls into the person state only when tapped, so the list must
 * be generated again to show the result.
 */
package Controllers

import Enums.BankAction
import Enums.BankActionAmount
import Enums.CompletableActionType

import Fragments.GenericListFragmentViewModel

import Managers.GameStateManager

import Models.ActionCellMultipleOptionsViewModel
import Models.BaseViewModel
import Models.ButtonViewModel
import Models.HeaderTitleViewModel
import Models.TextLabelViewModel

import Utils.Utils

import com.ralvarel.lifesimulator.R

class BankModelGenerator : IViewModelGenerator {

    fun getPhilanthropyViewModels(): List<BaseViewModel> {
        val viewModels = mutableListOf<BaseViewModel>()

        viewModels.add(
            HeaderTitleViewModel(Utils.getString(R.string.SectionHeader_Philanthropy))
        )

        val actions = GameStateManager.personState.completableActionState.getStates(CompletableActionType.philanthrophy)

        actions.forEach {
            viewModels.add(it.getViewModel())
        }

        return viewModels
    }

    fun getBankActionViewModels() : List<BaseViewModel> {

        val viewModels = mutableListOf<BaseViewModel>()

        viewModels.add(
            HeaderTitleViewModel(Utils.getString(R.string.SectionHeader_Bank))
        )

        // Each bank action gives one cell with one button per BankActionAmount value, so 3 actions
        // and 4 amounts give 3 cells holding 12 buttons.
        BankAction.values().forEach {
            var buttonviewModels = mutableListOf<ButtonViewModel>()

            // Every button of an action shows the lock icon when the action has a lock reason, and
            // each callback captures its own action and amount pair.
            BankActionAmount.values().forEach { itx ->
                buttonviewModels.add(
                    ButtonViewModel(title = itx.buttonText(it), enabled = itx.buttonEnabled(it), showLock = it.getLockedString() != null, action = {GameStateManager.personState.bankAction(it,itx)})
                )
            }

            var comment = TextLabelViewModel("", stringBuilder = it.getSubtitle())
            // A locked action shows its lock reason in place of the subtitle
            it.getLockedString()?.let { lockedString -> comment = TextLabelViewModel(lockedString) }

            // The footer always uses the action's decorator, whether or not the action is locked.
            val footer = TextLabelViewModel("", stringBuilder = it.getDecorator())

            val model = ActionCellMultipleOptionsViewModel(
                    it.getImageId(),
                    it.getTitle(),
                    comment,
                    footer,
                    buttonviewModels.toTypedArray()
                )
            viewModels.add(model)
        }

        return viewModels
    }

    override fun generateViewModels(): GenericListFragmentViewModel {

        val viewModels = arrayListOf<BaseViewModel>()

        viewModels.addAll(getBankActionViewModels())
        viewModels.addAll(getPhilanthropyViewModels())

        return GenericListFragmentViewModel(viewModels)
    }
}
