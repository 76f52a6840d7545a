/*
 * Binding only hands the row view to the progress action model's configure method.
 */
package Adapters

import Models.ActionProgressViewModel

import android.view.View

class ActionCellWithProgressViewHolder(itemView: View) : BaseViewHolder<ActionProgressViewModel>(itemView) {
    override fun bind(item: ActionProgressViewModel) {
        item.configure(itemView)
    }
}
