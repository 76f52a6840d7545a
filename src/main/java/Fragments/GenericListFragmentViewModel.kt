/*
 * Bundles content, header and footer view-model lists, and appends another bundle's lists onto
 * this one's.
 */
package Fragments

import Models.BaseViewModel

data class GenericListFragmentViewModel(
    val contentViewModels: ArrayList<BaseViewModel>,
    val headerViewModels: ArrayList<BaseViewModel>? = null,
    var footerViewModels: ArrayList<BaseViewModel>? = null
) {
    fun addFromModel(model: GenericListFragmentViewModel) {
        contentViewModels.addAll(model.contentViewModels)

        model.headerViewModels?.let {
            // Skipped when this list is null, so incoming headers are dropped.
            headerViewModels?.addAll(it)
        }

        model.footerViewModels?.let {
            footerViewModels?.addAll(it)
        }
    }

}
