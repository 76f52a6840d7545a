/*
 * Binds a row by passing its item view to the model's configure method; the holder keeps no state.
 */
package Adapters

import Models.ActionCellMultipleOptionsViewModel

import android.view.View

class ActionCellMultipleOptionsViewHolder(itemView: View) : BaseViewHolder<ActionCellMultipleOptionsViewModel>(itemView) {
    override fun bind(item: ActionCellMultipleOptionsViewModel) {
        item.configure(itemView)
    }
}
