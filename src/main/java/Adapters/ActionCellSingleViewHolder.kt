/*
 * Binding only hands the row view to the single-action model's configure method.
 */
package Adapters

import Models.ActionCellSingleViewModel

import android.view.View

class ActionCellSingleViewHolder(itemView: View) : BaseViewHolder<ActionCellSingleViewModel>(itemView) {
    override fun bind(item: ActionCellSingleViewModel) {
        item.configure(itemView)
    }
}
