/*
 * Tells DiffUtil how two BaseViewModel lists relate. Rows with equal identifier values count as
 * the same item, possibly moved, and such an item is left unrebound only when the two models are
 * equal under their equals method.
 */
package Adapters

import Models.BaseViewModel

import androidx.recyclerview.widget.DiffUtil

class ViewModelsDiffCallback constructor(oldList: List<BaseViewModel>, newList: List<BaseViewModel>): DiffUtil.Callback() {

    private var oldViewModelsList: List<BaseViewModel?>? = oldList
    private var newViewModelsList: List<BaseViewModel?>? = newList

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldViewModelsList?.get(oldItemPosition)?.identifier == newViewModelsList?.get(newItemPosition)?.identifier
    }

    override fun getOldListSize(): Int {
        return oldViewModelsList?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newViewModelsList?.size ?: 0
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // With default equals, only the same instance counts as unchanged, so a rebuilt model with
        // equal fields is rebound unless its class overrides equals.
        return oldViewModelsList?.get(oldItemPosition) == newViewModelsList?.get(newItemPosition)
    }
}
