package Controllers

import Fragments.GenericListFragmentViewModel

// Interface for VC View Model Generator, a class which encapsulate all the logic to generate list view models for
// a VC, gets current state from managers, transform models into view models
interface IViewModelGenerator {
    // generate view models using current game state
    fun generateViewModels(): GenericListFragmentViewModel
}
