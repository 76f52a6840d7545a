/*
 * Builds the rows of the education screen's list from the shared completable action state, in
 * three headed sections: education actions, non-language skills, then language skills. Skills are
 * a single completable type split by their type's isLanguage flag, so each skill lands in exactly
 * one of the last two sections.
 */
package Controllers

import Enums.CompletableActionType

import Fragments.GenericListFragmentViewModel

import Managers.GameStateManager

import Models.BaseViewModel
import Models.HeaderTitleViewModel

import Utils.Utils

import com.ralvarel.lifesimulator.R

class EducationModelGenerator : IViewModelGenerator {

    fun getEducationViewModels(): List<BaseViewModel> {
        val viewModels = mutableListOf<BaseViewModel>()

        viewModels.add(
                HeaderTitleViewModel(Utils.getString(R.string.tab_name_education))
        )

        val actions = GameStateManager.personState.completableActionState.getStates(CompletableActionType.education)

        actions.forEach {
            viewModels.add(it.getViewModel())
        }

        return viewModels
    }

    fun getSkillsViewModels() : List<BaseViewModel> {

        val viewModels = mutableListOf<BaseViewModel>()

        viewModels.add(
                HeaderTitleViewModel(Utils.getString(R.string.SectionHeader_Skills))
        )

        // Keeps only non-language skills; getLanguagesViewModels takes the complementary filter on
        // the same list.
        val skills = GameStateManager.personState.completableActionState.getStates(CompletableActionType.skill)
                .filter { !it.type.isLanguage }
        skills.forEach {
            viewModels.add(it.getViewModel())
        }
        return viewModels
    }

    fun getLanguagesViewModels() : List<BaseViewModel> {

        val viewModels = mutableListOf<BaseViewModel>()

        viewModels.add(HeaderTitleViewModel(Utils.getString(R.string.SectionHeader_Language)))

        val skills = GameStateManager.personState.completableActionState.getStates(CompletableActionType.skill)
                .filter { it.type.isLanguage }
        skills.forEach {
            viewModels.add(it.getViewModel())
        }
        return viewModels
    }

    /**
     * Section order here fixes the on-screen order, and a section with no entries still shows its
     * header.
     */
    override fun generateViewModels(): GenericListFragmentViewModel {
        val viewModels = arrayListOf<BaseViewModel>()

        viewModels.addAll(getEducationViewModels())
        viewModels.addAll(getSkillsViewModels())
        viewModels.addAll(getLanguagesViewModels())

        return GenericListFragmentViewModel(viewModels)
    }
}
